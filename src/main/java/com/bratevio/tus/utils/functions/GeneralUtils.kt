/*
 * Stateless helpers for maps, URLs and per-user display settings. Theme and language choices are
 * written to and read from the PreferenceRepository singleton. The load methods apply those stored
 * choices to a MainActivity, and getSliderLanguage uses the same stored language to pick banner
 * fields. The remaining helpers turn a drawable into a map marker icon, open a location in Maps,
 * read an id query parameter, and resolve a theme color attribute.
 */
package com.bratevio.tus.utils.functions

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.TypedValue

import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.bratevio.tus.R
import com.bratevio.tus.model.domain.Banner
import com.bratevio.tus.provider.preferences.PreferenceRepository
import com.bratevio.tus.ui.MainActivity
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import java.net.URL
import java.util.Locale

object GeneralUtils {
    fun BitmapDescFromDrawable(context: Context, imageID: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, imageID)
        // Bounds must be set before draw, or the drawable paints into an empty rectangle; the
        // bitmap below is sized to match, so the image is drawn at its intrinsic size.
        drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun openGoogleMaps(latitude: Double, longitude: Double, labelText: String, context: Context) {
        val mapIntentUri =
            Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude($labelText)")
        val mapIntent = Intent(Intent.ACTION_VIEW, mapIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        // A null result means no installed activity accepts this intent once it is limited to the
        // Maps package, so the fallback opens the same coordinates as a web search URL.
        if (mapIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(mapIntent)
        } else {
            val mapIntentUriWeb = Uri.parse("https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
            val mapIntentWeb = Intent(Intent.ACTION_VIEW, mapIntentUriWeb)
            context.startActivity(mapIntentWeb)
        }
    }

    /**
     * Returns the value of the first exact "id" pair in the query, e.g. a query "a=1&id=42" gives
     * "42". A malformed URL, or a URL with no query (uri.query is null and fails the non-null
     * assignment), throws into the catch and gives null. So does a pair like "id=a=b", which
     * splits into three parts.
     */
    fun getIdFromURL(url: String): String? {
        try {
            val uri = URL(url)
            val query: String = uri.query
            for (param in query.split("&")) {
                val splitParam = param.split("=")
                if (splitParam.size == 2 && splitParam[0] == "id") {
                    return splitParam[1];
                }
            }
        } catch (exc: Exception) {
        }
        return null
    }

    fun setAccessibilityTheme(themeId: Int) {
        PreferenceRepository.getInstance().setAccessibilityTheme(themeId)
    }

    private fun getAccessibilityTheme(): Int {
        return PreferenceRepository.getInstance().getAccessibilityTheme()
    }

    /**
     * Stored ids 0 to 3 select a theme, and any other value leaves the activity untouched.
     * setTheme runs before getColorAttr, so the status bar color is read from the newly chosen
     * theme. The default and green themes use dark status bar icons, and the yellow and violet
     * themes use light ones.
     */
    fun loadAccessibilityTheme(activity: MainActivity) {
        when (getAccessibilityTheme()) {
            0 -> {
                activity.setTheme(R.style.DefaultTheme)
                activity.window.apply {
                    WindowInsetsControllerCompat(
                        this,
                        this.decorView
                    ).isAppearanceLightStatusBars =
                        true
                    statusBarColor = getColorAttr(
                        activity,
                        R.attr.app_statusbar
                    )
                }
            }
            1 -> {
                activity.setTheme(R.style.GreenTheme)
                activity.window.apply {
                    WindowInsetsControllerCompat(
                        this,
                        this.decorView
                    ).isAppearanceLightStatusBars =
                        true
                    statusBarColor = getColorAttr(
                        activity,
                        R.attr.app_statusbar
                    )
                }
            }
            2 -> {
                activity.setTheme(R.style.YellowTheme)
                activity.window.apply {
                    WindowInsetsControllerCompat(
                        this,
                        this.decorView
                    ).isAppearanceLightStatusBars =
                        false
                    statusBarColor = getColorAttr(
                        activity,
                        R.attr.app_statusbar
                    )
                }
            }
            3 -> {
                activity.setTheme(R.style.VioletTheme)
                activity.window.apply {
                    WindowInsetsControllerCompat(
                        this,
                        this.decorView
                    ).isAppearanceLightStatusBars =
                        false
                    statusBarColor = getColorAttr(
                        activity,
                        R.attr.app_statusbar
                    )
                }
            }
        }
    }

    fun setLanguage(languageId: String) {
        PreferenceRepository.getInstance().setLanguage(languageId)
    }

    private fun getLanguage(): String? {
        return PreferenceRepository.getInstance().getLanguage()
    }

    /**
     * Only "ca", "es" and "en" change the locale; null or any other stored value keeps the current
     * one.
     */
    fun loadLanguage(activity: MainActivity) {
        when (getLanguage()) {
            "ca" -> activity.apply { setLocale(Locale("ca"), activity) }
            "es" -> activity.apply { setLocale(Locale("es"), activity) }
            "en" -> activity.apply { setLocale(Locale("en"), activity) }
        }
    }

    /**
     * Catalan image and link are used only when the stored language is "ca"; "es", "en" and null
     * all get the Spanish fields.
     */
    fun getSliderLanguage(banner: Banner): HashMap<String, String> {
        val map: HashMap<String, String> = HashMap()
        if (getLanguage() == "ca") {
            map["image"] = banner.image_cat
            map["link"] = banner.link_cat
        } else {
            map["image"] = banner.image_es
            map["link"] = banner.link_es
        }
        return  map
    }

    /**
     * Sets both the JVM default locale and the activity's resource configuration, so the new
     * locale applies to Locale-dependent formatting as well as to resource lookups.
     */
    private fun setLocale(newLocale: Locale, activity: MainActivity) {
        Locale.setDefault(newLocale)
        val configuration = Configuration()
        configuration.setLocale(newLocale)
        activity.resources.updateConfiguration(
            configuration,
            activity.resources.displayMetrics
        )
    }

    /**
     * resolveRefs is true, so an attribute pointing at a color resource yields the final color
     * int. If the attribute is missing from the theme, data keeps TypedValue's default of 0.
     */
    fun getColorAttr(context: Context, attrResId: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attrResId, typedValue, true)
        return typedValue.data
    }
}
