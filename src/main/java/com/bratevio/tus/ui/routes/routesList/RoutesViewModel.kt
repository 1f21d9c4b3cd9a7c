/*
 * Loads lines from the lines use case and exposes them to a screen through three LiveData streams:
 * loading events, errors and the sorted line list. getLines collects the use case's flow in
 * viewModelScope, so collection ends when the ViewModel is cleared. The three tracking methods
 * each launch a coroutine on the main dispatcher that passes an event model to the analytics use
 * case.
 */
package com.bratevio.tus.ui.routes.routesList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratevio.tus.data.ErrorType
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.model.domain.Line
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.usercases.LinesUseCase
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class RoutesViewModel @Inject constructor(
    private val routesUseCase: LinesUseCase,
    private val analyticsUseCase: AnalyticsUseCase
) : ViewModel() {

    private val _events: MutableLiveData<RoutesFragmentViewModelEvents> by lazy {
        MutableLiveData<RoutesFragmentViewModelEvents>()
    }

    private val _errorsEmiter: MutableLiveData<Errors> = MutableLiveData()
    val errorsEmiter: LiveData<Errors> = _errorsEmiter

    private val _linesList: MutableLiveData<LinesList> = MutableLiveData()
    val routesList: LiveData<LinesList> = _linesList

    val events: LiveData<RoutesFragmentViewModelEvents>
        get() = _events

    sealed class RoutesFragmentViewModelEvents {
        object ShowLoading : RoutesFragmentViewModelEvents()
        object HideLoading : RoutesFragmentViewModelEvents()
    }

    sealed class Errors {
        data class ServerErrors(val type: ErrorType) : Errors()
        object ShowErrorRoutes : Errors()
    }

    sealed class LinesList {
        data class ShowLinesList(val lines: List<Line>?) : LinesList()
    }

    fun getLines() {
        viewModelScope.launch {
            // onStart shows the loader before the first emission. Each emission then sets
            // HideLoading synchronously, so a Loading result's posted ShowLoading arrives
            // afterwards and leaves the loader visible.
            routesUseCase()
                .onStart { _events.value = RoutesFragmentViewModelEvents.ShowLoading }
                .collect { response ->
                    _events.value = RoutesFragmentViewModelEvents.HideLoading
                    when (response) {
                        is UIResult.Success -> {
                            // setOrder must run on every line before sorting, because sortedBy
                            // reads order; for orders 3, 1, 2 the list becomes 1, 2, 3, and equal
                            // orders keep their incoming sequence. Null data gives
                            // ShowLinesList(null).
                            response.data?.forEach { it.setOrder() }
                            _linesList.value = LinesList.ShowLinesList(response.data?.sortedBy { it.order })
                        }

                        is UIResult.Failure -> {
                            // The failure's details are dropped; the screen always receives
                            // ShowErrorRoutes, after HideLoading has already been set.
                            _errorsEmiter.postValue(Errors.ShowErrorRoutes)
                        }

                        is UIResult.Loading -> _events.postValue(RoutesFragmentViewModelEvents.ShowLoading)
                    }
                }
        }
    }

    /**
     * Behaves the same as trackEvent; both forward the model unchanged.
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
     * Builds the event from a fixed search event type plus the given status string.
     */
    fun trackInputTextSearched(status: String){
        viewModelScope.launch(Dispatchers.Main) {
            analyticsUseCase.trackEvent(
                EventBuilder.trackInputTextSearched(
                    EventType.LINES_SEARCH_INPUTSEARCH_SEARCHED,
                    status
                )
            )
        }
    }
}
