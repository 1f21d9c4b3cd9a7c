/*
 * Application class for Hilt; on start it stores itself in a private static field and initializes
 * the shared preference repository with the application context.
 */
package com.bratevio.tus

import com.bratevio.tus.provider.preferences.PreferenceRepository

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class TUSSabadellApp : Hilt_TUSSabadellApp() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        val preferenceRepository = PreferenceRepository.getInstance()
        preferenceRepository.initialize(applicationContext)
    }

    companion object {
        private var instance: TUSSabadellApp? = null
    }
}
