/*
 * Loads alerts for display and exposes them, along with loading events, through two LiveData
 * streams, and forwards analytics events. getAlerts collects the use case's flow in
 * viewModelScope, so collection stops when the view model is cleared. Loading is shown when the
 * flow starts, and each result becomes a list state.
 */
package com.bratevio.tus.ui.alerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.model.domain.Alert
import com.bratevio.tus.usercases.AlertsUseCase
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.utils.analytics.EventBuilder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AlertsViewModel @Inject constructor(
    private val alertsUseCase: AlertsUseCase,
    private val analyticsUseCase: AnalyticsUseCase
) : ViewModel() {

    /**
     * What the alerts observer receives: the list to show, or an error marker that carries no
     * detail.
     */
    sealed class AlertsListHandler {
        data class GetAlerts(val alerts: List<Alert>) : AlertsListHandler()
        object GetAlertsListError : AlertsListHandler()
    }

    sealed class AlertsEvents {
        object ShowLoading : AlertsEvents()
        object HideLoading : AlertsEvents()
    }

    private val _events: MutableLiveData<AlertsEvents> by lazy { MutableLiveData<AlertsEvents>() }
    val events: LiveData<AlertsEvents> get() = _events

    private val _alerts: MutableLiveData<AlertsListHandler> by lazy { MutableLiveData<AlertsListHandler>() }
    val alerts: LiveData<AlertsListHandler> get() = _alerts

    fun getAlerts() {
        viewModelScope.launch {
            // HideLoading is posted on every emission, while ShowLoading is posted only once,
            // before collection starts.
            alertsUseCase.invoke()
                .onStart { _events.postValue(AlertsEvents.ShowLoading) }
                .collect {
                    _events.postValue(AlertsEvents.HideLoading)
                    when (it) {
                        is UIResult.Failure -> {
                            _alerts.postValue(AlertsListHandler.GetAlertsListError)
                        }
                        is UIResult.Success -> {
                            // Success is set directly rather than posted. asReversed gives a
                            // reversed view, so [a, b, c] is shown as [c, b, a]. Other results
                            // change nothing.
                            _alerts.value = run {
                                it.data.let { alerts ->
                                    AlertsListHandler.GetAlerts(alerts.asReversed())
                                }
                            }
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * Both tracking methods hand the model to analyticsUseCase.trackEvent on the main dispatcher
     * without waiting for it.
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
