/*
 * Shows the splash layout, initializes the shared preference repository, then reacts to two
 * LiveData streams from its view model. When the model reports Content, the activity asks the view
 * model to start its timer. When the NavigateToHome event arrives, it opens MainActivity and
 * finishes itself.
 */
package com.bratevio.tus.ui.splashscreen

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.bratevio.tus.databinding.ActivitySplashscreenBinding
import com.bratevio.tus.provider.preferences.PreferenceRepository
import com.bratevio.tus.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SplashScreenActivity : Hilt_SplashScreenActivity() {

    private val viewmodel : SplashScreenViewModel by viewModels ()

    lateinit var binding: ActivitySplashscreenBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Passes the application context, which outlives this activity.
        PreferenceRepository.getInstance().initialize(applicationContext)

        viewmodel.events.observe(this, ::handleEvents)
        viewmodel.model.observe(this, ::updateUI)
    }

    private fun updateUI(uiModel: SplashScreenViewModel.UiModel) {
        if (uiModel is SplashScreenViewModel.UiModel.Content) {
            viewmodel.startTimer()
        }
    }

    private fun handleEvents(event: SplashScreenViewModel.SplashViewModelEvents) {
        when (event) {
            SplashScreenViewModel.SplashViewModelEvents.NavigateToHome -> navigateToHome()
        }
    }

    private fun navigateToHome() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }
}
