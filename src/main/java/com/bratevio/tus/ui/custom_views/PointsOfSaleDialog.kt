/*
 * Shows a point-of-sale card with name, direction, schedule and sell text read from four argument
 * keys. Its accept button runs the optional listener's doAction and then dismisses. The listener's
 * onScreenViewed fires on every resume, so it can fire more than once per dialog if the host goes
 * to the background and back. The companion shown flag is true from dialog creation until
 * dismissal and is shared by all instances.
 */
package com.bratevio.tus.ui.custom_views

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bratevio.tus.R
import com.bratevio.tus.databinding.PointOfSaleDialogBinding

class PointsOfSaleDialog : DialogFragment() {

    interface PointOfSaleDialogListener {
        fun doAction()
        fun onScreenViewed()
    }

    var listener: PointOfSaleDialogListener? = null

    companion object {
        /**
         * Each key fills one text view in onCreateDialog, and the caller puts all four strings
         * into the arguments bundle.
         */
        const val DIALOG_NAME_MSG_KEY = "DIALOG_NAME_MSG_KEY"
        const val DIALOG_DIRECTION_MSG_KEY = "DIALOG_DIRECTION_MSG_KEY"
        const val DIALOG_SCHEDULE_MSG_KEY = "DIALOG_SCHEDULE_MSG_KEY"
        const val DIALOG_SELL_MSG_KEY = "DIALOG_SELL_MSG_KEY"
        var shown = false

        fun newInstance(listener: PointOfSaleDialogListener?): PointsOfSaleDialog {
            val dialog = PointsOfSaleDialog()
            dialog.listener = listener
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = this
        shown = true

        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.point_of_sale_dialog, null)
        val binding =  PointOfSaleDialogBinding.bind(view)
        binding.bAccept.setOnClickListener{
            listener?.doAction()
            dialog.dismiss()
        }

        val builder = AlertDialog.Builder(activity as Context?)

        binding.pointOfSaleName.text = arguments?.getString(DIALOG_NAME_MSG_KEY)
        binding.pointOfSaleDirection.text = arguments?.getString(DIALOG_DIRECTION_MSG_KEY)
        binding.pointOfSaleSchedule.text = arguments?.getString(DIALOG_SCHEDULE_MSG_KEY)
        binding.pointOfSaleSell.text = arguments?.getString(DIALOG_SELL_MSG_KEY)

        builder.setView(view)
        val pointOfSaleDialog = builder.create()
        pointOfSaleDialog.window?.decorView?.setBackgroundResource(R.drawable.rounded_gray_background)

        // Width: 80% of the visible display frame
        pointOfSaleDialog.window?.attributes?.apply {
            val rect = Rect()
            pointOfSaleDialog.window?.decorView?.getWindowVisibleDisplayFrame(rect)
            // The height passed is the window's existing layout height from the apply receiver, so
            // only the width is set, to 80 percent; for example, a 720-pixel frame gives 576.
            pointOfSaleDialog.window?.setLayout((rect.width() * 0.8f).toInt(), height)
        }
        return pointOfSaleDialog
    }

    override fun onResume() {
        super.onResume()
        listener?.onScreenViewed()
    }

    override fun onDismiss(dialog: DialogInterface) {
        shown = false
        super.onDismiss(dialog)
    }
}
