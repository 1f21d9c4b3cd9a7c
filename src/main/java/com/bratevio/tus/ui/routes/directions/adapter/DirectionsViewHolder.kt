/*
 * Fills one directions row with a RouteDirection's cleaned description and makes the whole row
 * report that direction to the given click callback.
 */
package com.bratevio.tus.ui.routes.directions.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.databinding.DirectionsListRowBinding
import com.bratevio.tus.model.domain.RouteDirection

class DirectionsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    private val binding = DirectionsListRowBinding.bind(v)

    fun render(
        direction: RouteDirection,
        onClick: (RouteDirection) -> Unit
    ) {

        val description = direction.description.orEmpty()
        // Every literal "(fn)" and "(ds)" is removed but nearby spaces stay, so "Centro (fn)"
        // shows as "Centro ". A null description shows as an empty label.
        val cleanDescription =
            description.replace("(fn)", "")
                .replace("(ds)", "")

        binding.directionNameLabel.text = cleanDescription

        this.itemView.setOnClickListener { onClick(direction) }
    }
}
