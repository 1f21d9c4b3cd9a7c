/*
 * Binds one Line to a route row. It tints the circle with the line's colour and picks white or
 * black label text so the name contrasts with that tint. It fills the name and description, along
 * with spoken labels for accessibility, and forwards row clicks to the callback. Holders are
 * recycled, so both colour branches overwrite whatever an earlier line left behind.
 */
package com.bratevio.tus.ui.routes.routesList.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.databinding.RoutesListRowBinding
import com.bratevio.tus.model.domain.Line
import unnamed.isDark

class RoutesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = RoutesListRowBinding.bind(view)

    /**
     * Captured once, before any render changes the label, so the empty-colour branch can restore
     * the layout's own text colours on a reused row.
     */
    private val defaultLabelColors = binding.idLineLabel.textColors

    fun render(line: Line, onClick: (Line) -> Unit, context: Context) {
        val color = line.color

        // When the colour is empty, the circle tint and label text colour go back to their defaults.
        if (color.isNotEmpty()) {
            // No # is added here, so the colour must already be in a form Color.parseColor
            // accepts, such as #RRGGBB.
            binding.circleLine.setColorFilter(Color.parseColor(color))
            if (Color.parseColor(color).isDark()) {
                binding.idLineLabel.setTextColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.white
                    )
                )
            } else {
                binding.idLineLabel.setTextColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.black
                    )
                )
            }
        } else {
            binding.circleLine.clearColorFilter()
            binding.idLineLabel.setTextColor(defaultLabelColors)
        }
        binding.idLineLabel.text = line.name
        // The localized word for line is prefixed so a screen reader announces the label as that
        // word followed by the line name.
        binding.idLineLabel.contentDescription =  context.getString(R.string.line) + " " + line.name
        binding.nameLineLabel.text = line.description
        binding.nameLineLabel.contentDescription = context.getString(R.string.line_name) + " " + line.description
        itemView.setOnClickListener { onClick(line) }
    }
}
