/*
 * Shows the app's dialogs on a given FragmentManager, each guarded by that dialog class's static
 * shown flag so that a request made while one is already showing is dropped. Text values travel to
 * the dialog in an argument Bundle under fixed string keys.
 */
package com.bratevio.tus.utils

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.bratevio.tus.R
import com.bratevio.tus.ui.custom_views.GenericDialog
import com.bratevio.tus.ui.custom_views.PointsOfSaleDialog
import com.bratevio.tus.ui.custom_views.SpinnerDialog

object DialogUtils {

    fun showMessageDialog(
        supportFragmentManager: FragmentManager,
        errorMsg: String,
        listener: GenericDialog.GenericMessageDialogListener?
    ) {
        if (!GenericDialog.shown) {
            val dialog = GenericDialog.newInstance(listener)
            // Unlike the other dialogs, this one is not cancelable, so a back press or an outside
            // touch does not dismiss it.
            dialog.isCancelable = false
            val bundle = Bundle()
            bundle.putString("DIALOG_MSG_KEY", errorMsg)
            dialog.arguments = bundle
            // The tag lets the FragmentManager look up this dialog by name later.
            dialog.show(supportFragmentManager, "GenericMessageDialog")
        }
    }

    fun showLanguageDialog(
        supportFragmentManager: FragmentManager,
        listener: SpinnerDialog.SpinnerDialogListener?
    ) {
        if (!SpinnerDialog.shown) {
            // The language and accessibility pickers share the SpinnerDialog class, its shown flag
            // and the DialogSpinner tag, so while either is open the other cannot open; they
            // differ only in their title and option array resources.
            val dialog = SpinnerDialog.newInstance(R.string.select_language, R.array.spinner_options, listener)
            dialog.isCancelable = true
            dialog.show(supportFragmentManager, "DialogSpinner")
        }
    }

    fun showPointOfSaleDialog(
        supportFragmentManager: FragmentManager,
        pointOfSaleName: String,
        pointOfSaleDirection: String,
        pointOfSaleSchedule: String,
        pointOfSaleSell: String,
        listener: PointsOfSaleDialog.PointOfSaleDialogListener?,
    ) {
        if (!PointsOfSaleDialog.shown) {
            val dialog = PointsOfSaleDialog.newInstance(listener)
            dialog.isCancelable = true
            val bundle = Bundle()
            // Each of the four values is stored under its own key exactly as given, with no
            // formatting or null handling here.
            bundle.putString("DIALOG_NAME_MSG_KEY", pointOfSaleName)
            bundle.putString("DIALOG_DIRECTION_MSG_KEY", pointOfSaleDirection)
            bundle.putString("DIALOG_SCHEDULE_MSG_KEY", pointOfSaleSchedule)
            bundle.putString("DIALOG_SELL_MSG_KEY", pointOfSaleSell)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "PointOfSaleMessageDialog")
        }
    }

    fun showAccessibilityDialog(
        supportFragmentManager: FragmentManager,
        listener: SpinnerDialog.SpinnerDialogListener?
    ) {
        if (!SpinnerDialog.shown) {
            val dialog = SpinnerDialog.newInstance(R.string.select_theme, R.array.spinner_accessibility_themes, listener)
            dialog.isCancelable = true
            dialog.show(supportFragmentManager, "DialogSpinner")
        }
    }
}
