/*
 * Holds the stops of one trajectory and binds each row through TrajectoryStopsViewHolder. It
 * passes the whole list to every row so the row can tell whether its stop is first, last or in
 * between. The listener and trajectoryColor must be assigned before the first bind, or reading
 * them throws UninitializedPropertyAccessException.
 */
package com.bratevio.tus.ui.routes.trajectory.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.model.domain.StopDirection
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class TrajectoryStopsAdapter @Inject constructor(@ApplicationContext private val context:Context)
    : RecyclerView.Adapter<TrajectoryStopsViewHolder>() {

    private val dataSet: MutableList<StopDirection> = mutableListOf()
    lateinit var listener: (StopDirection) -> Unit
    lateinit var trajectoryColor: String

    /**
     * Clears the rows and then appends the new ones, so the call fully replaces the list. An empty
     * list leaves zero rows.
     */
    fun setItems(items: List<StopDirection>) {
        dataSet.clear()
        addItems(items = items)
    }

    private fun addItems(items: List<StopDirection>){
        this.dataSet.addAll(items)
        // Redraws every row because the whole list may have changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrajectoryStopsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.trajectory_stops_list_row, parent, false)
        return TrajectoryStopsViewHolder(view)
    }

    override fun onBindViewHolder(holder: TrajectoryStopsViewHolder, position: Int) {
        // The application context is used only to load and tint the row's drawables.
        holder.render(dataSet[position], dataSet, listener, trajectoryColor, context)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }
}
