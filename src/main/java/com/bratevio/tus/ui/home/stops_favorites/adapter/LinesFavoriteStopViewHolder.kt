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

    fun render(line: DepartureTime, context: Context) {
        // An empty color leaves the tint and text color as they were. A non-empty value must be
        // bare hex, e.g. "FF0000", or parseColor throws.
        if (line.lineColor.isNotEmpty()) {
            binding.circleLine.setColorFilter(Color.parseColor("#" + line.lineColor))
            // White text on dark fills and black on light ones keeps the line id readable.
            if (Color.parseColor("#" + line.lineColor).isDark())
                binding.lineId.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            else
                binding.lineId.setTextColor(ContextCompat.getColor(context, android.R.color.black))
        }
        binding.lineId.text = line.lineName
    }

}
