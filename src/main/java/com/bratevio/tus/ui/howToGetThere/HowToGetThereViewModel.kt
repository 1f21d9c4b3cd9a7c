/*
 * Turns typed search text into address suggestions for an origin or destination field, published
 * as GeocodingList values through geocodingList. Input is debounced: startDelay posts a lookup on
 * the main looper after one second, and stopDelay drops every pending post. Calling stopDelay
 * before each startDelay leaves only the last text to run. Each lookup collects the use case's
 * flow and maps its results onto that UI state. Analytics calls are forwarded to AnalyticsUseCase
 * in viewModelScope.
 */
package com.bratevio.tus.ui.howToGetThere

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratevio.tus.data.ErrorType
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.model.domain.ResultGeocoding
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.usercases.HowToGetThereUseCase
import com.bratevio.tus.utils.analytics.EventBuilder
import com.google.android.libraries.places.api.model.AutocompletePrediction
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HowToGetThereViewModel @Inject constructor(
    private val howToGetThereUseCase: HowToGetThereUseCase,
    private val analyticsUseCase: AnalyticsUseCase
) : ViewModel() {
    /**
     * isOrigin tells the observer which field a result belongs to; getAddress emits only
     * GetGeocodingList and NotGeocodingResult.
     */
    sealed class GeocodingList {
        data class GetGeocodingList(
            val geocodingList: List<AutocompletePrediction>,
            val isOrigin: Boolean?
        ) : GeocodingList()
        data class OneGeocodingResult(
            val geocodingList: ResultGeocoding,
            val isOrigin: Boolean?
        ) : GeocodingList()
        data class NotGeocodingResult(val isOrigin: Boolean?) : GeocodingList()
    }

    sealed class HowToGetThereViewModelEvents {
        object ShowLoading : HowToGetThereViewModelEvents()
        object HideLoading : HowToGetThereViewModelEvents()
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Debounce window: text posted at t=0 is looked up at t=1000 ms unless stopDelay runs first.
     */
    private val delayMillis: Long = 1000
    private val _events: MutableLiveData<HowToGetThereViewModelEvents> by lazy { MutableLiveData<HowToGetThereViewModelEvents>() }
    val events: LiveData<HowToGetThereViewModelEvents> get() = _events

    sealed class Errors {
        data class ServerErrors(val type: ErrorType) : Errors()
        object ShowError : Errors()
    }

    private val _errorsEmiter = MutableLiveData<Errors>()
    val errorsEmiter: LiveData<Errors> get() = _errorsEmiter

    internal val _geocodingList = MutableLiveData<GeocodingList>()
    val geocodingList: LiveData<GeocodingList> get() = _geocodingList


    private fun getAddress(searchingText: String, isOrigin: Boolean) {
        viewModelScope.launch {
            howToGetThereUseCase.getAddress(searchingText).collect {
                if (it is UIResult.Success) {
                    // A Success with null data emits nothing and leaves the previous state in
                    // place; results other than Success and Failure are ignored as well.
                    it.data?.let { geocodingList ->
                        _geocodingList.value =
                            GeocodingList.GetGeocodingList(geocodingList, isOrigin)
                    }
                } else if (it is UIResult.Failure) {
                    _geocodingList.value = GeocodingList.NotGeocodingResult(isOrigin)
                }
            }
        }
    }

    /**
     * postDelayed does not cancel earlier posts, so two calls without stopDelay between them
     * trigger two lookups.
     */
    fun startDelay(text: String, isOrigin: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            handler.postDelayed(
                {
                    getAddress(text, isOrigin)
                },
                delayMillis
            )
        }
    }

    /**
     * The null token removes every callback and message this handler holds, not just the latest
     * lookup.
     */
    fun stopDelay() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Sends the screen event through the same AnalyticsUseCase.trackEvent call that trackEvent
     * uses.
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
}
