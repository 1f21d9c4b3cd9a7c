/*
 * Sets the model to Content the first time it is read. When the activity sees Content, it calls
 * startTimer, which later posts the NavigateToHome event.
 */
package com.bratevio.tus.ui.splashscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashScreenViewModel : ViewModel() {


    sealed class UiModel {
        object Content: UiModel()
    }

    sealed class SplashViewModelEvents {
        object NavigateToHome : SplashViewModelEvents()
    }

    private val _model = MutableLiveData<UiModel>()

    /**
     * Reading the getter while the value is null launches the coroutine that sets Content. The
     * getter returns before that value is set, so observers receive Content once the coroutine
     * runs.
     */
    val model: LiveData<UiModel>
        get() {
            if (_model.value == null){
                defaultUiModel()
            }
            return _model
        }

    private val _events: MutableLiveData<SplashViewModelEvents> by lazy {
        MutableLiveData<SplashViewModelEvents>()
    }

    val events: LiveData<SplashViewModelEvents>
        get() = _events

    private fun defaultUiModel() {
        viewModelScope.launch {
            _model.value = UiModel.Content
        }
    }

    fun startTimer() {
        // Keep the splash screen visible for two seconds before leaving it
        viewModelScope.launch {
            // The delay is cancelled if the view model is cleared, so no navigation event is
            // posted.
            delay(2000)
            hideScreen()
        }
    }

    private fun hideScreen() {
        _events.value = SplashViewModelEvents.NavigateToHome
    }

}
