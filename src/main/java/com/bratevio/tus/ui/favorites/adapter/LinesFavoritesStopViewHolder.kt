/*
 * Draws one line badge: a circle tinted with the line's color, with the line name on top in white
 * or black. The text is white when isDark reports the color as dark, and black otherwise.
 */
package com.bratevio.tus.ui.favorites.adapter

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bratevio.tus.databinding.RouteFavoriteStopListRowBinding
import com.bratevio.tus.model.domain.DepartureTime

import unnamed.isDark

class LinesFavoritesStopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding: RouteFavoriteStopListRowBinding

    init {
        binding = RouteFavoriteStopListRowBinding.bind(view)
    }

    /**
     * This runs after the init block, so binding is already set. It keeps the layout's original
     * text colors so the empty-color branch can restore them.
     */
    private val defaultLineIdTextColors = binding.lineId.textColors

    fun render(line: DepartureTime, context: Context) {
        val lineColor = line.lineColor
        // With an empty color, the tint is cleared and the layout's text color is restored, so a
        // recycled row does not keep the previous line's values.
        if (lineColor.isNotEmpty()) {
            // The stored color has no leading hash, so for example "1A2B3C" is parsed as
            // "#1A2B3C".
            binding.circleLine.setColorFilter(Color.parseColor("#$lineColor"))
            if(Color.parseColor("#$lineColor").isDark()) {
                binding.lineId.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            } else {
                binding.lineId.setTextColor(ContextCompat.getColor(context, android.R.color.black))
            }
        } else {
            binding.circleLine.clearColorFilter()
            binding.lineId.setTextColor(defaultLineIdTextColors)
        }
        binding.lineId.text = line.lineName
    }
}
