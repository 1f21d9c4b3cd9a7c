/*
 * Loads route directions for a given name through the directions use case and hands them to the UI
 * as LiveData, alongside loading and error events. getDirections collects the use case's flow in
 * viewModelScope, signals loading around each emission, and filters successful results before
 * publishing the list. The tracking methods forward analytics event models to the analytics use
 * case on the main dispatcher. typeSelected is mutable state for callers to set and read; no code
 * here reads it.
 */
package com.bratevio.tus.ui.routes.directions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bratevio.tus.data.ErrorType
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.model.domain.RouteDirection
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.usercases.DirectionsUseCase
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DirectionsViewModel @Inject constructor(
    private val directionsUseCase: DirectionsUseCase,
    private val analyticsUseCase: AnalyticsUseCase
) : ViewModel() {

    sealed class DirectionsFragmentViewModelEvents {
        object ShowLoading : DirectionsFragmentViewModelEvents()
        object HideLoading : DirectionsFragmentViewModelEvents()
    }

    sealed class Errors {
        object ShowErrorDirections : Errors()
        data class ServerErrors(val type: ErrorType) : Errors()
    }

    enum class ClickTypes {
        WORKDAYS,
        SATURDAYS,
        HOLIDAYS
    }

    /**
     * Stays null until a caller picks a day type.
     */
    var typeSelected: ClickTypes? = null

    /**
     * Created on first access, so the public getter and getDirections share the same instance.
     */
    private val _events by lazy { MutableLiveData<DirectionsFragmentViewModelEvents>() }
    val events: LiveData<DirectionsFragmentViewModelEvents> get() = _events

    private val _errorsEmiter = MutableLiveData<Errors>()
    val errorsEmiter: LiveData<Errors> = _errorsEmiter

    private val _directionList = MutableLiveData<List<RouteDirection>>()
    val directionList: LiveData<List<RouteDirection>> = _directionList

    fun getDirections(name: String) {
        viewModelScope.launch {
            // onStart runs before the first emission and writes with .value, which needs the main
            // thread; viewModelScope launches on Main by default.
            directionsUseCase.invoke(name).onStart {
                _events.value = DirectionsFragmentViewModelEvents.ShowLoading
            }.collect { result ->
                _events.value = DirectionsFragmentViewModelEvents.HideLoading
                // Each emission first hides loading, so a Loading result yields HideLoading at
                // once and then a posted ShowLoading.
                when (result) {
                    is UIResult.Failure -> _errorsEmiter.postValue(Errors.ShowErrorDirections)
                    is UIResult.Success -> {
                        // Keep routes whose description is longer than 7 characters, only the first one per code
                        _directionList.value = with(result.data) {
                            // The first call finds the earliest route with the same code, and a
                            // route passes only if it is that one. With codes A, A, B and long
                            // descriptions, the second A is dropped. "Centro" (6 chars) fails the
                            // length check; "Terminal Norte" passes.
                            this.routes.filter { route ->
                                route.description?.isNotEmpty() == true && route.description!!.length > 7 && this.routes.first { filterRoute ->
                                    filterRoute.code == route.code
                                } == route
                            }
                        }
                    }
                    is UIResult.Loading -> _events.postValue(DirectionsFragmentViewModelEvents.ShowLoading)
                }
            }
        }
    }

    /**
     * Does the same as trackEvent.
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
     * The flag is passed through as a String, unchanged.
     */
    fun trackDirectionRouteClicked(isMainRoute: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val eventModel = EventBuilder.trackDirectionRouteClicked(
                EventType.DIRECTIONS_ROUTE_CLICKED,
                isMainRoute
            )
            analyticsUseCase.trackEvent(eventModel)
        }
    }

    fun trackServiceDayClicked(serviceDayType: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val eventModel = EventBuilder.trackServiceDayClicked(
                EventType.DIRECTIONS_DAYS_POPUP_CLICKED,
                serviceDayType
            )
            analyticsUseCase.trackEvent(eventModel)
        }
    }
}
