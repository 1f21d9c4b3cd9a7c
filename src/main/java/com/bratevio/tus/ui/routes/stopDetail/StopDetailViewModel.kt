/*
 * Loads data for a stop's detail screen and reports screen actions to analytics. Each public
 * method starts a coroutine in viewModelScope that collects a StopsUseCase flow or calls
 * AnalyticsUseCase. Results reach the UI only through the LiveData pairs, where a private mutable
 * holder is exposed as a read-only getter. Favourite stops, departure times, loading events and
 * errors are each held separately, so observers subscribe to each one on its own.
 */
package com.bratevio.tus.ui.routes.stopDetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bratevio.tus.data.ErrorType
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.model.domain.DepartureTime
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.usercases.StopsUseCase
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class StopDetailViewModel @Inject constructor(
    private val stopsUseCase: StopsUseCase,
    private val analyticsUseCase: AnalyticsUseCase
) : ViewModel(){

    /**
     * Both are lateinit and are never assigned in this class, so a read before a caller sets them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var linesStop : List<DepartureTime>
    lateinit var stop : Stop

    /**
     * Only getDepartureTimes writes here, posting ServerErrors(ServerError) for every Failure it
     * receives.
     */
    private val _errorsEmiter = MutableLiveData<Errors>()
    val errorsEmiter : LiveData<Errors>
        get() = _errorsEmiter

    /**
     * The wrapped stopsList is passed through exactly as the use case returns it, so it may be
     * null.
     */
    private val _stops = MutableLiveData<FavoritesStopsHandler>()
    val stops : LiveData<FavoritesStopsHandler>
        get() = _stops

    /**
     * The holder is created on first access, whether that comes from a post or from an observer
     * reading events.
     */
    private val _events: MutableLiveData<StopDetailEvents> by lazy { MutableLiveData() }

    private val _stopDepartureTimes = MutableLiveData<List<DepartureTime>>()
    val stopDepartureTimes: LiveData<List<DepartureTime>>
        get() = _stopDepartureTimes

    val events: LiveData<StopDetailEvents> get() = _events

    /**
     * Collection runs on Dispatchers.IO, which is why postValue is used instead of setValue.
     */
    fun getFavoriteStops() {
        viewModelScope.launch(Dispatchers.IO) {
            stopsUseCase.getFavoriteStops().collect {
                if (it is UIResult.Failure) {

                } else if (it is UIResult.Success) {
                    val stops = it.data
                    _stops.postValue(FavoritesStopsHandler.GetFavoritesStops(stops))
                }
            }
        }
    }

    /**
     * ShowLoading is posted once when collection starts, and HideLoading is posted before each
     * emission is handled. Because postValue coalesces pending values, a fast response may deliver
     * only HideLoading to observers.
     */
    fun getDepartureTimes(stopCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            stopsUseCase.getStopDepartureTimes(stopCode)
                .onStart {
                    _events.postValue(StopDetailEvents.ShowLoading)
                }
                .collect {
                    _events.postValue(StopDetailEvents.HideLoading)
                    if (it is UIResult.Failure) {
                        _errorsEmiter.postValue(Errors.ServerErrors(ErrorType.ServerError))
                    } else if (it is UIResult.Success) {
                        val stops = it.data
                        // A Success whose departureTimes is null publishes an empty list, so
                        // observers never receive null from here.
                        _stopDepartureTimes.postValue(stops.departureTimes ?: emptyList())
                    } else if (it is UIResult.Loading) {

                    }
                }
        }
    }

    /**
     * This runs on viewModelScope's default Main dispatcher, and its result is not posted to any
     * LiveData.
     */
    fun saveFavoriteStop(stop: Stop) {
        viewModelScope.launch {
            stopsUseCase.saveFavoriteStop(stop).collect {
                if (it is UIResult.Success) {
                    it.data
                } else if (it is UIResult.Failure) {

                }
            }
        }
    }

    /**
     * Like saveFavoriteStop, it exposes no outcome to observers.
     */
    fun deleteFavoriteStop(stop: Stop) {
        viewModelScope.launch {
            stopsUseCase.deleteFavoriteStop(stop).collect {
                if (it is UIResult.Success) {
                    it.data
                } else if (it is UIResult.Failure) {

                }
            }
        }
    }

    /**
     * This has the same body as trackEvent and forwards the model unchanged on Main.
     */
    fun trackScreen(eventModel: EventBuilder.EventModel) {
        viewModelScope.launch(Dispatchers.Main) {
            analyticsUseCase.trackEvent(eventModel = eventModel)
        }
    }

    fun trackEvent(eventModel: EventBuilder.EventModel) {
        viewModelScope.launch(Dispatchers.Main) {
            analyticsUseCase.trackEvent(eventModel = eventModel)
        }
    }

    /**
     * Wraps the layer name in an event of type STOP_DETAIL_MAP_LAYER_CHANGED.
     */
    fun trackMapLayerChanged(typeMap: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val eventModel =
                EventBuilder.trackMapLayerChanged(
                    type = EventType.STOP_DETAIL_MAP_LAYER_CHANGED,
                    typeMap = typeMap
                )
            analyticsUseCase.trackEvent(eventModel = eventModel)
        }
    }

    /**
     * isActivated travels as a String inside a STOP_DETAIL_LINE_CLICKED event.
     */
    fun trackCorrespondenceClicked(isActivated: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val eventModel =
                EventBuilder.trackCorrespondenceClicked(
                    type = EventType.STOP_DETAIL_LINE_CLICKED,
                    isActivated = isActivated
                )
            analyticsUseCase.trackEvent(eventModel = eventModel)
        }
    }

    sealed class Errors {
        data class ServerErrors(val type: ErrorType): Errors()
    }

    sealed class FavoritesStopsHandler {
        data class GetFavoritesStops(val stopsList: List<Stop>?) : FavoritesStopsHandler()
    }

    /**
     * ShowLoading and HideLoading are singletons, so observers can compare them by identity.
     */
    sealed class StopDetailEvents() {
        object ShowLoading : StopDetailEvents()
        object HideLoading : StopDetailEvents()
    }
}
