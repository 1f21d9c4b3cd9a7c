/*
 * Loads points of sale through the use case's flow and publishes the outcome to the UI over three
 * LiveData streams: loading events, the loaded list and errors. getPointsOfSale collects the flow
 * in viewModelScope, sends ShowLoading when collection starts and HideLoading before handling each
 * emitted result. The tracking methods pass event models to the analytics use case on the main
 * dispatcher.
 */
package com.bratevio.tus.ui.pointsOfSale

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bratevio.tus.data.ErrorType
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.model.domain.PointOfSales
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.usercases.PointsOfSaleUseCase
import com.bratevio.tus.utils.analytics.EventBuilder

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PointsOfSaleViewModel @Inject constructor(
    private val pointsOfSaleUseCase: PointsOfSaleUseCase,
    private val analyticsUseCase: AnalyticsUseCase

) : ViewModel() {

    /**
     * Lazy, so the LiveData is created on first access of events or on the first emitted event.
     */
    private val _events: MutableLiveData<PointsOfSaleViewModelEvents> by lazy { MutableLiveData() }
    val events: LiveData<PointsOfSaleViewModelEvents> get() = _events

    private val _pointsOfSale: MutableLiveData<PointsOfSaleHandler> by lazy { MutableLiveData() }
    val pointOfSale: LiveData<PointsOfSaleHandler> get() = _pointsOfSale

    private val _errorsEmiter: MutableLiveData<Errors> = MutableLiveData()
    val errorsEmiter: LiveData<Errors> get() = _errorsEmiter

    fun getPointsOfSale() {
        viewModelScope.launch {
            pointsOfSaleUseCase().onStart {
                _events.value = PointsOfSaleViewModelEvents.ShowLoading
            }.collect {
                // Sent for every emitted item, so a flow that emits several results sends
                // HideLoading each time.
                _events.value = PointsOfSaleViewModelEvents.HideLoading
                // Results other than Failure or Success only hide loading and change no other
                // state.
                when (it) {
                    is UIResult.Failure -> {
                        // postValue queues the change for the main thread, so observers get the
                        // error after the HideLoading set synchronously above.
                        _errorsEmiter.postValue(Errors.ShowErrorGetPointsOfSale)
                    }

                    is UIResult.Success -> {
                        _pointsOfSale.value =
                            PointsOfSaleHandler.GetPointsOfSale(it.data)
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Runs the same analytics call as trackEvent below.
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

    sealed class Errors {
        data class ServerErrors(val type: ErrorType) : Errors()
        object ShowErrorGetPointsOfSale : Errors()
    }

    sealed class PointsOfSaleViewModelEvents {
        object ShowLoading : PointsOfSaleViewModelEvents()
        object HideLoading : PointsOfSaleViewModelEvents()
    }

    sealed class PointsOfSaleHandler {
        data class GetPointsOfSale(val pointsOfSale: List<PointOfSales>) :
            PointsOfSaleHandler()
    }
}
