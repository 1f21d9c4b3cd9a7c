/*
 * Renders one line chip for a stop and lets the user toggle it. A click flips the departure's
 * isActivated flag, reports the departure through onClick, then repaints the chip. An active chip
 * is tinted with the line colour, with white or black text chosen by darkness; an inactive chip is
 * tinted gray.
 */
package com.bratevio.tus.ui.routes.stopDetail.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.databinding.StopConnectionListRowBinding
import com.bratevio.tus.model.domain.DepartureTime
import unnamed.isDark

class StopConnectionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = StopConnectionListRowBinding.bind(view)

    fun render(route: DepartureTime, onClick: (DepartureTime) -> Unit, context: Context) {
        binding.lineId.text = route.lineName
        checkIsActivated(route, context)
        itemView.setOnClickListener {
            // The flag is flipped on the DepartureTime object itself before the callback runs, so
            // onClick already sees the new state.
            route.isActivated = !route.isActivated
            onClick(route)
            checkIsActivated(route, context)
        }
    }

    private fun checkIsActivated(route: DepartureTime, context: Context) {
        if (route.isActivated) {
            val lineColor = route.lineColor
            // lineColor is expected without a leading #, which is prepended here; for example,
            // 1A2B3C becomes #1A2B3C.
            binding.circleLine.setColorFilter(Color.parseColor("#$lineColor"))
            if (Color.parseColor("#$lineColor").isDark()){
                binding.lineId.setTextColor(
                    ContextCompat.getColor(context, android.R.color.white)
                )
            } else {
                binding.lineId.setTextColor(
                    ContextCompat.getColor(context, android.R.color.black)
                )
            }
        } else {
            binding.circleLine.setColorFilter(Color.GRAY)
        }
    }
}
