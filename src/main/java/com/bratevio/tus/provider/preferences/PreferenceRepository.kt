/*
 * Keeps the login session and user settings in one private SharedPreferences file behind a lazily
 * created singleton. Callers must run initialize with a Context before any other member, because
 * every accessor reads the lateinit myprefs field. Each setter goes through editMe, which opens an
 * editor, applies one change and writes it back; setLogin chains five setters and logout wipes the
 * file.
 */
package com.bratevio.tus.provider.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferences wrapper
 */
class PreferenceRepository private constructor() {

    companion object {
        // Lazily created singleton
        val instance: PreferenceRepository by lazy {
            PreferenceRepository()
        }

        // The callers' form of the property above (its getter already holds the JVM name getInstance)
        @JvmName("instanceOf")
        fun getInstance(): PreferenceRepository = instance
    }

    /**
     * Within this class only initialize assigns these; reading either before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var myprefs: SharedPreferences

    // Vars
    private val SHARED_PREFERENCES_NAME = "SHARED_PREFERENCES_ACTIOBIKE"
    /**
     * These strings are the keys on disk; renaming one leaves values saved under the old key
     * unread, so the getter returns its default.
     */
    private val PREF_IS_ONBOARDING_DONE = "PREF_IS_ONBOARDING_DONE"
    private val PREF_IS_LOGGED = "PREF_IS_LOGGED"
    private val PREF_TOKEN = "PREF_TOKEN"
    private val PREF_REFRESH_TOKEN = "PREF_REFRESH_TOKEN"
    private val PREF_CUSTOMER_ID = "PREF_CUSTOMER_ID"
    private val PREF_EMAIL = "PREF_EMAIL"
    private val PREF_ACCESSIBILITY_THEME = "PREF_ACCESSIBILITY_THEME"
    private val PREF_LANGUAGE = "PREF_LANGUAGE"
    private val PREF_NO_PERMISSION_ALLOWED= "PREF_NO_PERMISSION_ALLOWED"

    fun initialize(ctxt: Context) {
        mContext = ctxt
        myprefs = mContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * function to edit preferences
     */
    private fun SharedPreferences.editMe(operation: (SharedPreferences.Editor) -> Unit) {
        val editMe = edit()
        operation(editMe)
        // apply updates the in-memory copy at once, so a following get sees the value, while the
        // disk write runs in the background and reports no failure.
        editMe.apply()
    }

    /**
     * Token
     */
    fun setToken(token: String?) = myprefs.editMe { it.putString(PREF_TOKEN, token) }

    /**
     * A missing key yields "" rather than null; putString with null removes the key, so
     * setToken(null) then getToken() also returns "".
     */
    fun getToken(): String? = myprefs.getString(PREF_TOKEN, "")

    fun setRefreshToken(refreshToken: String?) = myprefs.editMe { it.putString(PREF_REFRESH_TOKEN, refreshToken) }

    fun getRefreshToken(): String? = myprefs.getString(PREF_REFRESH_TOKEN, "")

    fun setCustomerId(customerId: String?) = myprefs.editMe { it.putString(PREF_CUSTOMER_ID, customerId) }

    fun getCustomerId(): String? = myprefs.getString(PREF_CUSTOMER_ID, "")

    fun setEmail(email: String?) = myprefs.editMe { it.putString(PREF_EMAIL, email) }

    fun getEmail(): String? = myprefs.getString(PREF_EMAIL, "")

    fun setOnboardingDone(isOnboardingDone: Boolean) = myprefs.editMe { it.putBoolean(PREF_IS_ONBOARDING_DONE, isOnboardingDone) }

    fun isOnboardingDone(): Boolean = myprefs.getBoolean(PREF_IS_ONBOARDING_DONE, false)

    fun setLogged(isLogged: Boolean) = myprefs.editMe { it.putBoolean(PREF_IS_LOGGED, isLogged) }

    fun isLogged(): Boolean = myprefs.getBoolean(PREF_IS_LOGGED, false)

    fun setAccessibilityTheme(theme: Int) = myprefs.editMe { it.putInt(PREF_ACCESSIBILITY_THEME, theme) }

    fun getAccessibilityTheme(): Int = myprefs.getInt(PREF_ACCESSIBILITY_THEME, 0)

    fun setLanguage(language: String?) = myprefs.editMe { it.putString(PREF_LANGUAGE, language) }

    fun getLanguage(): String? = myprefs.getString(PREF_LANGUAGE, "")

    var isNoPermissionAllowed: Boolean
        get() = myprefs.getBoolean(PREF_NO_PERMISSION_ALLOWED, false)
        set(noPermission) = myprefs.editMe { it.putBoolean(PREF_NO_PERMISSION_ALLOWED, noPermission) }

    /**
     * Each setter applies its own editor, so these are five separate edits in this order, with the
     * logged flag set before the email.
     */
    fun setLogin(token: String, refreshToken: String, customerId: String, email: String) {
        setToken(token)
        setRefreshToken(refreshToken)
        setCustomerId(customerId)
        setLogged(true)
        setEmail(email)
    }

    fun logout() {
        // clear drops every key in the file, so onboarding, theme, language and the no-permission
        // flag also return to their defaults.
        myprefs.edit().clear().apply()
    }

}
