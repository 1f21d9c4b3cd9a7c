/*
 * Loads the user's favorite stops and exposes them, with loading events and errors, as read-only
 * LiveData views of internal mutable fields; it also forwards analytics events. getFavoriteStops
 * collects the use case's flow in viewModelScope: ShowLoading is set before the first item, and
 * each item first sets HideLoading, then routes a Failure to errorsEmiter, a Success's data to
 * favoriteStops, and Loading back to ShowLoading.
 */
package com.bratevio.tus.ui.home.stops_favorites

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
import kotlinx.coroutines.flow.onStart

class FavoriteViewModel @Inject constructor(
    private val stopsUseCase: StopsUseCase,
    private val analyticsUseCase: AnalyticsUseCase
) : ViewModel() {

    internal val _events: MutableLiveData<FavoriteStopsEvents> by lazy {
        MutableLiveData<FavoriteStopsEvents>()
    }
    internal val _favoriteStops: MutableLiveData<List<Stop>> by lazy {
        MutableLiveData<List<Stop>>()
    }
    internal val _errorsEmiter: MutableLiveData<Errors> = MutableLiveData<Errors>()
    val errorsEmiter: LiveData<Errors> = _errorsEmiter
    val events: LiveData<FavoriteStopsEvents>
        get() = _events

    val favoriteStops: LiveData<List<Stop>>
        get() = _favoriteStops

    // Renamed on the JVM to avoid clashing with the favoriteStops getter
    @JvmName("loadFavoriteStops")
    fun getFavoriteStops() {
        // viewModelScope cancels this collection when the ViewModel is cleared, and each call
        // starts its own collector writing to the same LiveData.
        viewModelScope.launch {
            stopsUseCase.getFavoriteStops()
                .onStart { _events.value = FavoriteStopsEvents.ShowLoading }
                .collect {
                    // Set synchronously before the branch, so a Loading item yields HideLoading
                    // immediately, followed by a posted ShowLoading.
                    _events.value = FavoriteStopsEvents.HideLoading
                    when (it) {
                        is UIResult.Failure -> {
                            // The failure's details are dropped, and only the fixed
                            // ShowErrorGetStops signal reaches observers.
                            _errorsEmiter.postValue(Errors.ShowErrorGetStops)
                        }
                        is UIResult.Success -> {
                            _favoriteStops.postValue(it.data)
                        }
                        is UIResult.Loading -> _events.postValue(FavoriteStopsEvents.ShowLoading)
                    }
                }
        }
    }

    fun trackScreen(eventModel: EventBuilder.EventModel) {
        // trackEvent is started on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            analyticsUseCase.trackEvent(eventModel)
        }
    }

    sealed class FavoriteStopsEvents {
        object ShowLoading : FavoriteStopsEvents()
        object HideLoading : FavoriteStopsEvents()
    }

    sealed class Errors {
        data class ServerErrors(val type: ErrorType) : Errors()
        object ShowErrorGetStops : Errors()
    }
}
