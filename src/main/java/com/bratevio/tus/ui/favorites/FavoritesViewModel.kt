/*
 * Holds the favorites screen state and fills LiveData the UI observes with the user's favorite
 * stops from the stops use case. loadFavoriteStops collects a flow of UIResult values and turns
 * each one into a loading event, a stop list or an error, each on its own stream. The two tracking
 * methods pass event models to the analytics use case.
 */
package com.bratevio.tus.ui.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratevio.tus.data.ErrorType
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.usercases.StopsUseCase
import com.bratevio.tus.utils.analytics.EventBuilder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

class FavoritesViewModel @Inject constructor(
    private val stopsUseCase: StopsUseCase,
    private val analyticsUseCase: AnalyticsUseCase
) : ViewModel() {
    sealed class FavoritesStopsEvents {
        object ShowLoading : FavoritesStopsEvents()
        object HideLoading : FavoritesStopsEvents()
    }
    sealed class Errors {
        object ShowErrorGetStops : Errors()
        object ShowErrorDeleteStop : Errors()
        data class ServerErrors(val type: ErrorType) : Errors()
    }

    private val _events by lazy { MutableLiveData<FavoritesStopsEvents>() }

    private val _favoriteStops by lazy { MutableLiveData<List<Stop>>() }

    /**
     * Internal and mutable so code in the same module can push errors; the UI reads them through
     * getErrorsEmiter.
     */
    internal val _errorsEmiter: MutableLiveData<Errors> = MutableLiveData()
    private val errorsEmiter: LiveData<Errors> = _errorsEmiter



    /**
     * Each call starts a new collector in viewModelScope, which is cancelled when the ViewModel is
     * cleared; repeated calls run collectors side by side.
     */
    fun loadFavoriteStops() {
        viewModelScope.launch {
            val favoriteStopsFlow = stopsUseCase.getFavoriteStops().onStart {
                // Set directly on the main dispatcher of viewModelScope, so the spinner shows
                // before the first emission.
                _events.value = (FavoritesStopsEvents.ShowLoading)
            }
            favoriteStopsFlow.collect { stopsState ->
                _events.value = (FavoritesStopsEvents.HideLoading)
                when (stopsState) {
                    is UIResult.Failure -> {
                        _errorsEmiter.postValue(Errors.ShowErrorGetStops)
                    }
                    is UIResult.Success -> {
                        _favoriteStops.postValue(stopsState.data)
                    }
                    is UIResult.Loading -> _events.postValue(FavoritesStopsEvents.ShowLoading)
                }
            }
        }
    }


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


    val events: LiveData<FavoritesStopsEvents>
        get() = _events

    val favoriteStops: LiveData<List<Stop>>
        get() = _favoriteStops

    fun getErrorsEmiter(): LiveData<Errors> = errorsEmiter
}
