/*
 * Keeps the stop list for a stop search screen and turns user actions into screen events. Stops
 * are loaded through StopsUseCase into the private listStops cache. After that, getStops filters
 * the cache instead of loading again, and getStopToOpenDetail reuses the cache while the stops
 * LiveData is non-empty. Loading signals and detail requests go out through events, and the
 * filtered list goes out through stops.
 */
package com.bratevio.tus.ui.stop_seach

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.model.domain.toStopCodeAndName
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.usercases.StopsUseCase
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class StopSearchViewModel @Inject constructor(
    private val stopsUseCase: StopsUseCase,
    private val analyticsUseCase: AnalyticsUseCase
) : ViewModel() {

    /**
     * Holds the full unfiltered list from the last successful load. stops only ever gets this list
     * or a filtered copy of it, so a non-empty stops value means this cache is set.
     */
    private var listStops: List<Stop>? = null

    private val _events: MutableLiveData<StopSearchEvents> by lazy { MutableLiveData() }
    private val _stops: MutableLiveData<List<Stop>> by lazy { MutableLiveData() }

    val events: LiveData<StopSearchEvents> get() = _events
    val stops: LiveData<List<Stop>> get() = _stops

    /**
     * Posts GoToStopDetail for the stop whose id text equals stopId. The load path below fills
     * listStops but not stops, so each call loads again until getStops publishes a list.
     */
    fun getStopToOpenDetail(stopId: String) {
        if (stops.value.isNullOrEmpty().not()) {
            // The cache is matched on the stop id as text, as the freshly loaded path below is; a
            // null stop tells the screen that no stop has that id.
            val stop = listStops!!.firstOrNull { stop -> stop.id.toString() == stopId }
            _events.postValue(StopSearchEvents.GoToStopDetail(stop))
        } else {
            viewModelScope.launch {
                stopsUseCase.getStops()
                    .onStart {
                        _events.postValue(StopSearchEvents.ShowLoading)
                    }
                    .collect { result ->
                        _events.postValue(StopSearchEvents.HideLoading)
                        when (result) {
                            is UIResult.Failure -> _stops.postValue(emptyList())
                            is UIResult.Loading -> {}
                            is UIResult.Success -> {
                                // A Success with null data posts no GoToStopDetail at all.
                                result.data?.let { allStops ->
                                    listStops = allStops
                                    val stop = allStops.firstOrNull { it.id.toString() == stopId }
                                    _events.postValue(StopSearchEvents.GoToStopDetail(stop))
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Publishes the stops whose code-and-name text contains filterText, ignoring case; the default
     * empty text matches every stop. A load runs only while stops is null or empty, so a failed
     * load, or one whose filter matched nothing, makes the next call load again.
     */
    fun getStops(filterText: String = "") {
        if (stops.value.isNullOrEmpty()) {
            viewModelScope.launch {
                stopsUseCase.getStops()
                    .onStart {
                        _events.postValue(StopSearchEvents.ShowLoading)
                    }
                    .collect { result ->
                        _events.postValue(StopSearchEvents.HideLoading)
                        when (result) {
                            is UIResult.Failure -> _stops.postValue(emptyList())
                            is UIResult.Loading -> {}
                            is UIResult.Success -> {
                                result.data?.let { allStops ->
                                    listStops = allStops
                                    // For example, filterText "cen" keeps a stop whose
                                    // code-and-name text contains "Central", while an empty filter
                                    // publishes the whole list.
                                    if (filterText.isNotEmpty()) listStops?.filter {
                                        it.toStopCodeAndName().contains(filterText, true)
                                    }?.let { _stops.value = it }
                                    else listStops?.let { _stops.value = it }
                                }
                            }
                        }
                    }
            }
        } else {
            // Cached path: filters listStops locally, with no new load and no loading events.
            val listStop =
                listStops?.filter { it.toStopCodeAndName().contains(filterText, true) }
            listStop?.let { _stops.value = it }
        }
    }

    /**
     * Does the same as trackEvent and forwards the model unchanged.
     */
    fun trackScreen(eventModel: EventBuilder.EventModel) {
        viewModelScope.launch(Dispatchers.Main) { analyticsUseCase.trackEvent(eventModel) }
    }

    fun trackEvent(eventModel: EventBuilder.EventModel) {
        viewModelScope.launch(Dispatchers.Main) { analyticsUseCase.trackEvent(eventModel) }
    }

    fun trackInputTextSearched(status: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // Builds a SEARCH_INPUTTEXT_SEARCHED event that carries status.
            val event = EventBuilder.trackInputTextSearched(EventType.SEARCH_INPUTTEXT_SEARCHED, status)
                analyticsUseCase.trackEvent(event)
        }
    }

    /**
     * ShowLoading and HideLoading bracket each load, and GoToStopDetail carries the matched stop,
     * if any.
     */
    sealed class StopSearchEvents {
        object ShowLoading : StopSearchEvents()
        object HideLoading : StopSearchEvents()
        data class GoToStopDetail(val stop: Stop?) : StopSearchEvents()
    }
}
