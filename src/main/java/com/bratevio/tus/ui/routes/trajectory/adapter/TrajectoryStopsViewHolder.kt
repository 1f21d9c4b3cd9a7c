/*
 * Renders one stop row. The label reads "code - name", the icon depends on where the stop sits in
 * the list and is tinted with the trajectory colour, and a click hands the stop to the listener.
 */
package com.bratevio.tus.ui.routes.trajectory.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bratevio.tus.R
import com.bratevio.tus.databinding.TrajectoryStopsListRowBinding
import com.bratevio.tus.model.domain.StopDirection

class TrajectoryStopsViewHolder(private val view: View): RecyclerView.ViewHolder(view) {
    private val binding = TrajectoryStopsListRowBinding.bind(view)

    fun render(trajectoryStop: StopDirection, listStops: List<StopDirection>, onClick: (StopDirection) -> Unit, trajectoryColor: String, context: Context) {
        // For example, code 12 and name Plaza give "12 - Plaza".
        binding.stopName.text = "${trajectoryStop.code} - ${trajectoryStop.name}"
        getTrajectoryImage(trajectoryStop, listStops, trajectoryColor, context)
        // The listener is set again on each bind, so a recycled view reports its current stop.
        itemView.setOnClickListener{
            onClick(trajectoryStop)
        }

    }


    private fun getTrajectoryImage(trajectoryStop: StopDirection, listStops: List<StopDirection>, trajectoryColor: String, context: Context) {

        val(initDrawable, lastDrawable, middleDrawable) = setDrawablesColor(context, trajectoryColor)

            // Matches stops by equality, and the first branch wins. A single-stop list therefore
            // shows the start icon, and any stop equal to the first entry does too.
            when(trajectoryStop) {
                listStops.first() -> binding.img.setImageDrawable(initDrawable)
                listStops.last() -> binding.img.setImageDrawable(lastDrawable)
                else -> {binding.img.setImageDrawable(middleDrawable)}
            }
    }

    /**
     * Creates three fresh drawables on every bind. mutate gives each one its own state, so the
     * tint does not leak into other uses of the same resource. Color.parseColor throws
     * IllegalArgumentException for strings it cannot read, such as a value without "#". If create
     * returns null, the image is cleared.
     */
    private fun setDrawablesColor(context: Context, trajectoryColor: String): Triple<VectorDrawableCompat?, VectorDrawableCompat?, VectorDrawableCompat?> {
        val initDrawable = VectorDrawableCompat.create(context.resources, R.drawable.ic_init_trajectory, null)
        val lastDrawable = VectorDrawableCompat.create(context.resources, R.drawable.ic_end_trajectory, null)
        val middleDrawable = VectorDrawableCompat.create(context.resources, R.drawable.ic_middle_trajectory, null)

        initDrawable?.mutate()?.setTint(Color.parseColor(trajectoryColor))
        lastDrawable?.mutate()?.setTint(Color.parseColor(trajectoryColor))
        middleDrawable?.mutate()?.setTint(Color.parseColor(trajectoryColor))

        return Triple(initDrawable, lastDrawable, middleDrawable)
    }


}
