/*
 * Exposes loading and error states to the trajectory screen through read-only LiveData and sends
 * analytics events through AnalyticsUseCase. Each tracking call starts a coroutine in
 * viewModelScope on the main dispatcher, so pending calls are cancelled when the view model is
 * cleared.
 */
package com.bratevio.tus.ui.routes.trajectory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratevio.tus.data.ErrorType
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrajectoryViewModel @Inject constructor(
    private val analyticsUseCase: AnalyticsUseCase
) :
    ViewModel() {

    /**
     * Signals the fragment observes to show or hide its loading indicator.
     */
    sealed class TrajectoryFragmentViewModelEvents {
        object ShowLoading : TrajectoryFragmentViewModelEvents()
        object HideLoading : TrajectoryFragmentViewModelEvents()
    }

    /**
     * An error is either the trajectory-specific case or a server failure that carries its
     * ErrorType for the view to interpret.
     */
    sealed class Errors {
        object ShowErrorTrajectory : Errors()
        data class ServerErrors(val type: ErrorType) : Errors()
    }

    /**
     * The mutable backing field is created on first access, and only the read-only events view is
     * public, so only this class can set values.
     */
    private val _events: MutableLiveData<TrajectoryFragmentViewModelEvents> by lazy {
        MutableLiveData<TrajectoryFragmentViewModelEvents>()
    }
    val events: LiveData<TrajectoryFragmentViewModelEvents>
        get() = _events

    private val _errorsEmiter = MutableLiveData<Errors>()
    val errorsEmiter: LiveData<Errors>
        get() = _errorsEmiter


    /**
     * Passes the prebuilt model to the use case unchanged, which is the same path trackEvent
     * takes.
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

    fun trackMapLayerChanged(typeMap: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // Builds the model from the map-layer-changed event type plus the layer name the user
            // picked.
            val model = EventBuilder.trackMapLayerChanged(EventType.DIRECTION_DETAIL_MAP_LAYER_CHANGED, typeMap)
            analyticsUseCase.trackEvent(model)
        }
    }
}
