/*
 * Shows a titled spinner of options loaded from a string-array resource and reports the chosen
 * index to the listener when accept is pressed, then dismisses. newInstance sets the title id,
 * array id and listener as plain fields. onCreateDialog reads them and falls back to a default
 * array when no array id is present. The companion shown flag is true from creation until
 * dismissal.
 */
package com.bratevio.tus.ui.custom_views

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bratevio.tus.R
import com.bratevio.tus.databinding.SpinnerDialogBinding
import com.bratevio.tus.utils.functions.GeneralUtils

class SpinnerDialog : DialogFragment() {
    private var spinnerAdapter: ArrayAdapter<CharSequence>? = null
    var titleTextId: Int? = null
    var arrayOptionsId: Int? = null

    interface SpinnerDialogListener {
        fun onOptionSelected(optionPosition: Int)
    }

    var listener: SpinnerDialogListener? = null

    companion object {
        var shown = false

        fun newInstance(
            titleTextId: Int,
            arrayOptionsId: Int,
            listener: SpinnerDialogListener?
        ): SpinnerDialog {
            val dialog = SpinnerDialog()
            dialog.listener = listener
            dialog.titleTextId = titleTextId
            dialog.arrayOptionsId = arrayOptionsId
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        shown = true

        val builder = AlertDialog.Builder(requireActivity())
        val view = layoutInflater.inflate(R.layout.spinner_dialog, null)
        val binding = SpinnerDialogBinding.bind(view)

        builder.setView(view)

        // With no title id, the layout's own title text stays.
        this.titleTextId?.let { binding.titleSpinnerDialog.text = requireContext().getString(it) }

        val spinner = binding.spinnerLanguage

        spinnerAdapter = ArrayAdapter.createFromResource(
            requireContext(),
            this.arrayOptionsId ?: R.array.spinner_options,
            R.layout.simple_spinner_item_line
        )

        spinnerAdapter?.setDropDownViewResource(R.layout.simple_dropdown_item_line)
        spinner.adapter = spinnerAdapter

        val dialog = this
        binding.bAccept.setOnClickListener {
            // This is a zero-based index into the string array; for example, it is 1 for the
            // second option.
            val selectedItemPosition = spinner.selectedItemPosition
            listener?.onOptionSelected(selectedItemPosition)
            dialog.dismiss()
        }

        spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // The first child of the spinner is the view showing the current choice, built from
            // simple_spinner_item_line, which must be a TextView for this cast. It is recolored
            // with the theme's app_text_color on every selection.
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                (parent.getChildAt(0) as TextView).setTextColor(GeneralUtils.getColorAttr(requireContext(),R.attr.app_text_color))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        shown = false
        super.onDismiss(dialog)
    }
}
