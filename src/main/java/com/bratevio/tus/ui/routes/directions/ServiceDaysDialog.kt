/*
 * Shows a modal dialog for one transit line with its name, its colour and three buttons for
 * workdays, Saturdays and holidays, each enabled only when that service exists. A tap passes the
 * matching DirectionsViewModel.ClickTypes to onClick and then closes the dialog, and each
 * dismissal through onDismiss calls the onDismiss callback. All inputs are held in constructor
 * properties rather than fragment arguments, so a copy rebuilt from saved state has none of them,
 * and onCreate drops that copy before any dialog is built.
 */
package com.bratevio.tus.ui.routes.directions

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.bratevio.tus.R
import com.bratevio.tus.databinding.DialogServiceDaysBinding
import unnamed.isDark

class ServiceDaysDialog(
    val color: String,
    val lineName: String,
    val lineNameCons: String,
    val workdaysAvailable: Boolean,
    val saturdaysAvailable: Boolean,
    val holidaysAvailable: Boolean,
    val onClick: (DirectionsViewModel.ClickTypes) -> Unit,
    val onDismiss: () -> Unit
) : DialogFragment() {

    /**
     * After a rotation or a process restore the fragment manager rebuilds this dialog through this
     * constructor, without its line and callbacks, so that copy goes at once in onCreate; the
     * directions screen shows a new one.
     */
    constructor() : this("", "", "", false, false, false, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment manager recreated this fragment. Turning off
        // showsDialog keeps onCreateDialog from running on the placeholder values, and the
        // state-loss variant does not throw if state is already saved.
        if (savedInstanceState != null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_service_days, null)
        val binding = DialogServiceDaysBinding.bind(view)
        binding.lineName.text = lineName
        binding.lineNameCons.text = lineNameCons
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse, so color must be a valid colour
        // string.
        binding.circleLine.setColorFilter(Color.parseColor(color))
        // Text over the tinted circle is white when isDark reports the line colour as dark, and
        // black otherwise.
        if (Color.parseColor(color).isDark()) {
            binding.lineNameCons.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.white
                )
            )
        } else {
            binding.lineNameCons.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.black
                )
            )
        }

        binding.btnWorkdays.isEnabled = workdaysAvailable
        binding.btnSaturdays.isEnabled = saturdaysAvailable
        binding.btnHolidays.isEnabled = holidaysAvailable

        // Only the first matching branch runs, so the order picks the message. With all three days
        // off, the first branch wins; with workdays on but Saturdays and holidays off, the second;
        // with only holidays off, the third. If only workdays or only Saturdays are missing, no
        // branch touches tvUnavailable.
        when {
            !workdaysAvailable && !saturdaysAvailable -> {
                binding.tvUnavailable.visibility = View.VISIBLE
                binding.tvUnavailable.text =
                    getString(R.string.no_working_days_saturdays)
            }

            !saturdaysAvailable && !holidaysAvailable -> {
                binding.tvUnavailable.visibility = View.VISIBLE
                binding.tvUnavailable.text =
                    getString(R.string.no_holidays_no_saturdays)
            }

            !holidaysAvailable -> {
                binding.tvUnavailable.visibility = View.VISIBLE
                binding.tvUnavailable.text = getString(R.string.no_holidays)
            }
        }

        // Each button reports its choice before calling dismiss, so onClick runs ahead of the
        // onDismiss callback.
        binding.btnWorkdays.setOnClickListener {
            onClick(DirectionsViewModel.ClickTypes.WORKDAYS)
            dismiss()
        }
        binding.btnSaturdays.setOnClickListener {
            onClick(DirectionsViewModel.ClickTypes.SATURDAYS)
            dismiss()
        }
        binding.btnHolidays.setOnClickListener {
            onClick(DirectionsViewModel.ClickTypes.HOLIDAYS)
            dismiss()
        }

        val builder = AlertDialog.Builder(activity)
        builder.setView(view)

        val dialog = builder.create()
        dialog.window?.decorView?.setBackgroundResource(R.drawable.rounded_gray_background)
        // Back presses and taps outside the dialog do not close it.
        isCancelable = false

        // Set dialog width to 80% of the visible display width
        dialog.window?.attributes?.let { params ->
            val displayRectangle = Rect()
            // For example, a visible frame 1080 px wide gives a width of 864 px, and the height
            // from the current window attributes is kept.
            dialog.window?.decorView?.getWindowVisibleDisplayFrame(displayRectangle)
            dialog.window?.setLayout(
                (displayRectangle.width() * 0.8f).toInt(),
                params.height
            )
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismiss.invoke()
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(
            context: Context,
            color: String,
            lineName: String,
            lineNameCons: String,
            workdaysAvailable: Boolean,
            saturdaysAvailable: Boolean,
            holidaysAvailable: Boolean,
            onClick: (DirectionsViewModel.ClickTypes) -> Unit,
            onDismiss: () -> Unit
        ): ServiceDaysDialog {
            return ServiceDaysDialog(
                color,
                lineName,
                lineNameCons,
                workdaysAvailable,
                saturdaysAvailable,
                holidaysAvailable,
                onClick,
                onDismiss
            )
        }
    }
}
