package com.bratevio.tus.ui.home.stops_favorites.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.databinding.RouteFavoriteStopListRowBinding
import com.bratevio.tus.model.domain.DepartureTime
import unnamed.isDark

class LinesFavoriteStopViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = RouteFavoriteStopListRowBinding.bind(view)

    private val defaultLineIdTextColors = binding.lineId.textColors

    fun render(line: DepartureTime, context: Context) {
        // An empty color clears the tint and restores the layout's text color, so a recycled row
        // does not keep the previous line's values. A non-empty value must be bare hex, e.g.
        // "FF0000", or parseColor throws.
        if (line.lineColor.isNotEmpty()) {
            binding.circleLine.setColorFilter(Color.parseColor("#" + line.lineColor))
            // White text on dark fills and black on light ones keeps the line id readable.
            if (Color.parseColor("#" + line.lineColor).isDark())
                binding.lineId.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            else
                binding.lineId.setTextColor(ContextCompat.getColor(context, android.R.color.black))
        } else {
            binding.circleLine.clearColorFilter()
            binding.lineId.setTextColor(defaultLineIdTextColors)
        }
        binding.lineId.text = line.lineName
    }

}
