/*
 * Bridges the stop, alert and analytics use cases to LiveData that a screen observes. getStops
 * emits loading events and then either a stop-detail navigation or a QR error, depending on
 * whether the loaded stops contain the requested code. getAlerts turns the alerts flow into a list
 * or an error state. The toolbar model is filled in lazily with a default header the first time it
 * is read.
 */
package com.bratevio.tus.ui

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratevio.tus.R
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.model.domain.Alert
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.usercases.AlertsUseCase
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.usercases.StopsUseCase
import com.bratevio.tus.utils.analytics.EventBuilder
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val stopsUseCase: StopsUseCase,
    private val analyticsUseCase: AnalyticsUseCase,
    private val alertsUseCase: AlertsUseCase
) : ViewModel() {

    sealed class MainViewModelEvents {
        object ShowLoading : MainViewModelEvents()
        object HideLoading : MainViewModelEvents()
    }

    sealed class StopsListHandler {
        data class GoToStopDetail(val stop: Stop?) : StopsListHandler()
        object ShowStopErrorQR : StopsListHandler()
    }

    sealed class AlertsListHandler {
        data class GetAlerts(val alerts: List<Alert>) : AlertsListHandler()
        object GetAlertsListError : AlertsListHandler()
    }

    /**
     * setHeader always replaces mustShowProfileDataButton with true, so whatever value a caller
     * passes for it never reaches the emitted model.
     */
    data class HeaderConfig(
        val mustShowBackButton: Boolean = false,
        val mustShowProfileDataButton: Boolean = true,
        val mustShown: Boolean = true,
        val headerVisible: Boolean = true
    )

    sealed class MainViewModelUI {
        data class ToolbarHeader(
            val headerConfig: HeaderConfig,
            @DrawableRes val logoDrawableId: Int = -1
        ) : MainViewModelUI()
    }

    /**
     * Created on first access. Events from getStops arrive only as ShowLoading and then
     * HideLoading.
     */
    private val _events by lazy { MutableLiveData<MainViewModelEvents>() }
    val events: LiveData<MainViewModelEvents>
        get() = _events

    private val _stops by lazy { MutableLiveData<StopsListHandler>() }
    val stops: LiveData<StopsListHandler>
        get() = _stops

    private val _model: MutableLiveData<MainViewModelUI?> = MutableLiveData()
    val model: LiveData<MainViewModelUI?>
        get() {
            // The first read with no value installs the default header through setValue. With the
            // current defaults that is: back button shown, mustShown false, profile button shown,
            // header visible. Because it uses setValue, this getter must be first read on the main
            // thread.
            if (_model.value == null) {
                getDefaultUiModel()
            }
            return _model
        }

    private val _alerts by lazy { MutableLiveData<AlertsListHandler>() }
    val alerts: LiveData<AlertsListHandler>
        get() = _alerts

    fun getStops(stopId: String) {
        // HideLoading is posted only for Failure or Success. Loading emissions keep the indicator
        // showing until a terminal result arrives.
        _events.postValue(MainViewModelEvents.ShowLoading)

        viewModelScope.launch {
            stopsUseCase.getStops().collect { result ->
                when (result) {
                    is UIResult.Failure -> {
                        _events.postValue(MainViewModelEvents.HideLoading)
                        _stops.postValue(StopsListHandler.ShowStopErrorQR)
                    }
                    is UIResult.Success -> {
                        _events.postValue(MainViewModelEvents.HideLoading)
                        // The loaded list is searched by code. A null list or no match gives a
                        // null stop. For example, stopId "42" with codes "41" and "43" leads to
                        // ShowStopErrorQR.
                        val stop = result.data?.find { it.code == stopId }
                        if (stop != null) {
                            // setValue runs immediately on the collecting main-thread coroutine.
                            // The HideLoading above is posted, so observers may receive
                            // GoToStopDetail before it.
                            _stops.value = StopsListHandler.GoToStopDetail(stop)
                        } else {
                            _stops.postValue(StopsListHandler.ShowStopErrorQR)
                        }
                    }
                    is UIResult.Loading -> {}
                }
            }
        }
    }

    fun sendEvent(eventModel: EventBuilder.EventModel) {
        // Fire-and-forget. The tracking call is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            analyticsUseCase.trackEvent(eventModel)
        }
    }

    private fun getDefaultUiModel() {
        setHeader(HeaderConfig(mustShown = false, mustShowBackButton = true))
    }

    private fun setHeader(headerConfig: HeaderConfig) {
        _model.value = MainViewModelUI.ToolbarHeader(
            headerConfig.copy(mustShowProfileDataButton = true),
            R.drawable.ic_launcher_background
        )
    }

    fun getAlerts() {
        viewModelScope.launch {
            alertsUseCase.invoke().onStart {
            }.collect { result ->
                when (result) {
                    is UIResult.Failure -> {
                        // Loading results are ignored, so observers only ever see a list or this
                        // error.
                        _alerts.postValue(AlertsListHandler.GetAlertsListError)
                    }

                    is UIResult.Success -> {
                        _alerts.value = AlertsListHandler.GetAlerts(result.data)
                    }

                    is UIResult.Loading -> {}
                }
            }
        }
    }
}
