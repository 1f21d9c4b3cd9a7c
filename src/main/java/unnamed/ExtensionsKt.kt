/*
 * Shared extension helpers for views, fragments, route directions, colours and sizes. The view
 * helpers set visibility, underline text, or forward clicks to the map's own location button.
 * openGoogleMaps tries the maps app first, falls back to a web URL, and shows a toast if either
 * launch throws. isMainRoute decides from the day type and the ending of a route code.
 */
package unnamed

import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.bratevio.tus.R
import com.bratevio.tus.model.domain.PointOfSales
import com.bratevio.tus.model.domain.RouteDirection
import com.bratevio.tus.ui.routes.directions.DirectionsViewModel
import com.google.android.gms.maps.SupportMapFragment
import kotlin.math.ceil

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.showLocationOnClick(supportMapFragment: SupportMapFragment, onButtonClick: () -> Unit) {
    // Hides the map's built-in location button and forwards clicks on this view to it
    val buttonView: View? = supportMapFragment.view?.findViewById<View?>(0x2)
        ?.also { v -> v.visibility = View.GONE }

    // The map button's click runs before the caller's callback; if the button was not found, only
    // the callback runs.
    setOnClickListener {
        buttonView?.callOnClick()
        onButtonClick()
    }
}

fun Fragment.openGoogleMaps(pointOfSale: PointOfSales) {
    val gmmIntentUri =
        Uri.parse("geo:" + pointOfSale.lat + "," + pointOfSale.lon + "?q=" + pointOfSale.lat + "," + pointOfSale.lon)
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
        setPackage("com.google.android.apps.maps")
    }

    try {
        // resolveActivity returns null when no installed app handles this package-bound intent, so
        // the browser URL is used instead.
        if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(mapIntent)
        } else {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/maps?q=" + pointOfSale.lat + "," + pointOfSale.lon)
            )
            startActivity(intent)
        }
    } catch (_: Exception) {
        // Catches a failure from either startActivity call, for example when nothing can open the
        // web intent.
        Toast.makeText(requireContext(), getString(R.string.error_open_google_maps), Toast.LENGTH_SHORT).show()
    }
}

fun TextView.underline() {
    this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun RouteDirection.isMainRoute(typeSelected: DirectionsViewModel.ClickTypes?): Boolean {
    return when (typeSelected) {
        DirectionsViewModel.ClickTypes.WORKDAYS -> {
            lineId == 978 && (code.last() == '1' || code.last() == '2' || code.last() == '3') ||
            code.last() == '1' || code.last() == '2'
        }
        DirectionsViewModel.ClickTypes.SATURDAYS -> {
            // substring needs a code of at least 2 characters here and 3 in the holiday branch, or
            // it throws.
            code.substring(code.length - 2) == "11" || code.substring(code.length - 2) == "12"
        }
        DirectionsViewModel.ClickTypes.HOLIDAYS -> {
            lineId == 990 || code.substring(code.length - 3) == "101" || code.substring(code.length - 3) == "102"
        }
        // No day type selected means no route is main.
        null -> false
    }
}

fun @receiver:ColorInt Int.isDark(): Boolean {
    // Luminance runs from 0 to 1, so black (0.0) is dark and white (1.0) is not.
    return ColorUtils.calculateLuminance(this) < 0.5
}

val Int.dp: Int
    get() = if (this == 0) 0 else ceil(this * Resources.getSystem().displayMetrics.density).toInt()
