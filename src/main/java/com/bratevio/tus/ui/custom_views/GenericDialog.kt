/*
 * Shows a one-button message dialog whose text comes from the fragment arguments under
 * DIALOG_MSG_KEY. Pressing accept runs the optional listener and then dismisses the dialog. The
 * companion flag shown is set on creation and cleared on dismissal, and it is shared by every
 * instance of this class.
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
import com.bratevio.tus.databinding.GenericDialogBinding

class GenericDialog : DialogFragment(){

    interface GenericMessageDialogListener {
        fun doAction()
    }



    companion object {
        const val DIALOG_MSG_KEY = "DIALOG_MSG_KEY"
        var shown = false

        /**
         * The listener is stored only on the instance, not in the arguments, so the caller must
         * set the message bundle separately after creating the dialog.
         */
        fun newInstance(listener: GenericMessageDialogListener?): GenericDialog {
            val dialog = GenericDialog()
            dialog.listener = listener
            return dialog
        }
    }

    var listener: GenericMessageDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = this
        shown = true

        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.generic_dialog, null)
        val binding =  GenericDialogBinding.bind(view)
        binding.bAccept.setOnClickListener{
            listener?.doAction()
            dialog.dismiss()
        }

        val builder = AlertDialog.Builder(activity as Context?)

        binding.tvMsg.text = arguments?.getString(DIALOG_MSG_KEY)

        builder.setView(view)
        val genericDialog = builder.create()
        genericDialog.window?.decorView?.setBackgroundResource(R.drawable.rounded_gray_background)

        // Width: 80% of the visible display frame
        genericDialog.window?.attributes?.apply {
            val rect = Rect()
            genericDialog.window?.decorView?.getWindowVisibleDisplayFrame(rect)
            // Inside apply, height is the window's current layout height, so only the width
            // changes; for example, a 1080-pixel-wide frame gives a width of 864.
            genericDialog.window?.setLayout((rect.width() * 0.8f).toInt(), height)
        }
        return genericDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        shown = false
        super.onDismiss(dialog)
    }
}
