/*
 * Binds one departure to a timetable row: the line name in a circle tinted with the line colour,
 * the destination trip name and the rounded departure time. A row click calls the callback shared
 * by all rows. The text is white on dark tints and black on light ones. When no colour is given,
 * the saved default colours come back.
 */
package com.bratevio.tus.ui.routes.stopDetail.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.databinding.TimetableRouteListRowBinding
import com.bratevio.tus.model.domain.DepartureTime
import unnamed.isDark

class TimetableViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val binding = TimetableRouteListRowBinding.bind(view)

    /**
     * Captured before render changes the label, so a reused row with an empty colour can return to
     * the layout's original text colours.
     */
    private val defaultLineIdTextColors = binding.lineId.textColors

    fun render(arrivalTimes: DepartureTime, context: Context, onItemClickListener: () -> Unit) {
        binding.lineId.text = arrivalTimes.lineName
        val color = arrivalTimes.lineColor
        // When the colour is empty, the tint and text colour return to the layout defaults.
        if (color.isNotEmpty()) {
            binding.circleLine.setColorFilter(Color.parseColor("#$color"))
            if (Color.parseColor("#$color").isDark()){
                binding.lineId.setTextColor(
                    ContextCompat.getColor(context, android.R.color.white)
                )
            } else {
                binding.lineId.setTextColor(
                    ContextCompat.getColor(context, android.R.color.black)
                )
            }
        } else {
            binding.circleLine.clearColorFilter()
            binding.lineId.setTextColor(defaultLineIdTextColors)
        }

        binding.destination.text = arrivalTimes.tripName
        // The literal Now is replaced by the localized value_now string; any other value is shown
        // unchanged.
        if (arrivalTimes.roundedDepartureTime == "Now") {
            binding.time.text = view.context.getString(R.string.value_now)
        }else {
            binding.time.text = arrivalTimes.roundedDepartureTime
        }

        itemView.setOnClickListener {
            onItemClickListener()
        }
    }
}
