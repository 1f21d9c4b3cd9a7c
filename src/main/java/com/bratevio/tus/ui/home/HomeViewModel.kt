/*
 * Loads stops, favourite stops, points of sale and banners for the home screen, and forwards
 * analytics events. Each get method launches a coroutine in viewModelScope that collects a
 * use-case flow of UIResult values. It maps each result onto LiveData the screen observes: data
 * lists, loading and empty-state events, and one shared error stream. The loaders do not depend on
 * each other and can be called in any order. Calling one again starts another collection alongside
 * any still running, and all of them are cancelled when the view model is cleared.
 */
package com.bratevio.tus.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratevio.tus.data.ErrorType
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.model.domain.Banner
import com.bratevio.tus.model.domain.PointOfSales
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.usercases.BannersUseCase
import com.bratevio.tus.usercases.PointsOfSaleUseCase
import com.bratevio.tus.usercases.StopsUseCase
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

class HomeViewModel @Inject constructor(
    private val stopsUseCase: StopsUseCase,
    private val pointsOfSaleUseCase: PointsOfSaleUseCase,
    private val analyticsUseCase: AnalyticsUseCase,
    private val bannersUseCase: BannersUseCase
) : ViewModel() {

    /**
     * The backing LiveData objects are created lazily on first access. LiveData keeps the latest
     * value, so a value set before anyone observes is delivered when an observer subscribes.
     */
    private val _events: MutableLiveData<StopsFragmentViewModelEvents> by lazy { MutableLiveData<StopsFragmentViewModelEvents>() }
    private val _stops: MutableLiveData<List<Stop>> by lazy { MutableLiveData<List<Stop>>() }
    private val _favoritesStops: MutableLiveData<List<Stop>> by lazy { MutableLiveData<List<Stop>>() }
    private val _pointsOfSale: MutableLiveData<PointsOfSaleViewModelEvents> by lazy { MutableLiveData<PointsOfSaleViewModelEvents>() }
    private val _banners: MutableLiveData<List<Banner>> by lazy { MutableLiveData<List<Banner>>() }

    /**
     * All four loaders share this stream and write to it with postValue, which delivers on the
     * main thread later. If several failures are posted before delivery, only the last one reaches
     * observers.
     */
    private val _errorsEmiter = MutableLiveData<Errors>()

    val events: LiveData<StopsFragmentViewModelEvents>
        get() = _events

    val stops: LiveData<List<Stop>>
        get() = _stops

    val favoritesStops: LiveData<List<Stop>>
        get() = _favoritesStops

    val pointOfSale: LiveData<PointsOfSaleViewModelEvents>
        get() = _pointsOfSale

    val banners: LiveData<List<Banner>>
        get() = _banners

    val errorsEmiter: LiveData<Errors> = _errorsEmiter

    /**
     * onStart shows the spinner before the flow emits anything. Every result then hides it before
     * the result is handled.
     */
    fun getStops() {
        viewModelScope.launch {
            stopsUseCase
                .getStops()
                .onStart {
                    _events.value = StopsFragmentViewModelEvents.ShowLoading
                }
                .collect { uiResult ->
                    _events.value = StopsFragmentViewModelEvents.HideLoading
                    // HideLoading and Loading are both set synchronously. A Loading result
                    // therefore shows the spinner again until the next result hides it.
                    when (uiResult) {
                        is UIResult.Success -> _stops.value = uiResult.data
                        is UIResult.Loading -> _events.value = StopsFragmentViewModelEvents.ShowLoading
                        is UIResult.Failure -> _errorsEmiter.postValue(Errors.ShowErrorGetStops)
                    }
                }
        }
    }

    /**
     * Unlike getStops, this sends no loading events. A Success whose data is null is skipped
     * without any update.
     */
    fun getFavoritesStops() {
        viewModelScope.launch {
            stopsUseCase
                .getFavoriteStops()
                .collect { uiResult ->
                    when (uiResult) {
                        is UIResult.Success ->
                            uiResult.data?.let {
                                // An empty list posts NoFavoritesStops and leaves favoritesStops
                                // holding whatever list it had before.
                                if (it.isEmpty()) _events.postValue(StopsFragmentViewModelEvents.NoFavoritesStops)
                                else _favoritesStops.value = it
                            }
                        is UIResult.Loading -> {
                        }
                        is UIResult.Failure -> _errorsEmiter.postValue(Errors.ShowErrorGetFavoritesStops)
                    }
                }
        }
    }

    /**
     * A Success is wrapped in a GetPointsOfSale event rather than stored as a plain list. Loading
     * results change nothing and show no spinner.
     */
    fun getPointsOfSale() {
        viewModelScope.launch {
            pointsOfSaleUseCase()
                .collect { uiResult ->
                    when (uiResult) {
                        is UIResult.Success -> _pointsOfSale.value =
                            PointsOfSaleViewModelEvents.GetPointsOfSale(uiResult.data)
                        is UIResult.Loading -> {
                        }
                        is UIResult.Failure -> _errorsEmiter.postValue(Errors.ShowErrorGetPointsOfSale)
                    }
                }
        }
    }

    /**
     * Only Success and Failure change state here. The empty onStart and the Loading branch do
     * nothing.
     */
    fun getBanners() {
        viewModelScope.launch {
            bannersUseCase()
                .onStart {
                }
                .collect { uiResult ->
                    when (uiResult) {
                        is UIResult.Success -> _banners.value = uiResult.data
                        is UIResult.Loading -> {
                        }
                        is UIResult.Failure -> _errorsEmiter.postValue(Errors.ShowErrorGetBanners)
                    }
                }
        }
    }

    /**
     * Sends the model unchanged to the analytics use case, the same path trackEvent takes.
     */
    fun trackScreen(eventModel: EventBuilder.EventModel) {
        viewModelScope.launch(Dispatchers.Main) {
            analyticsUseCase.trackEvent(eventModel)
        }
    }

    fun trackEvent(eventModel: EventBuilder.EventModel) {
        viewModelScope.launch(Dispatchers.Main) {
            analyticsUseCase.trackEvent(eventModel)
        }
    }

    /**
     * Builds an event of type HOME_MAP_LAYER_CHANGED that carries typeMap exactly as the caller
     * passed it, then tracks that event.
     */
    fun trackMapLayerChanged(typeMap: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val tracking = EventBuilder.trackMapLayerChanged(EventType.HOME_MAP_LAYER_CHANGED, typeMap)
            analyticsUseCase.trackEvent(tracking)
        }
    }

    /**
     * Each loader has its own object, so the observer can tell which request failed. ServerErrors
     * instead carries an ErrorType.
     */
    sealed class Errors {
        object ShowErrorGetStops : Errors()
        object ShowErrorGetFavoritesStops : Errors()
        object ShowErrorGetPointsOfSale : Errors()
        object ShowErrorGetBanners : Errors()
        data class ServerErrors(val type: ErrorType) : Errors()
    }

    /**
     * Has a single subtype, which wraps the loaded list of points of sale.
     */
    sealed class PointsOfSaleViewModelEvents {
        data class GetPointsOfSale(val pointsOfSale: List<PointOfSales>) : PointsOfSaleViewModelEvents()
    }

    /**
     * ShowLoading and HideLoading come only from getStops. NoFavoritesStops comes only from
     * getFavoritesStops.
     */
    sealed class StopsFragmentViewModelEvents {
        object ShowLoading : StopsFragmentViewModelEvents()
        object HideLoading : StopsFragmentViewModelEvents()
        object NoFavoritesStops : StopsFragmentViewModelEvents()
    }
}
