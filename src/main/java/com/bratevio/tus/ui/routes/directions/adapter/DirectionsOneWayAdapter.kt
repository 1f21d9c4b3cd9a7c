package com.bratevio.tus.ui.routes.directions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.model.domain.RouteDirection
import javax.inject.Inject

/**
 * listener must be assigned before the first bind, or reading the lateinit property throws
 * UninitializedPropertyAccessException.
 */
class DirectionsOneWayAdapter @Inject constructor(): RecyclerView.Adapter<DirectionsViewHolder>() {

    private val dataSet = mutableListOf<RouteDirection>()
    lateinit var listener: (RouteDirection) -> Unit

    /**
     * Replaces the whole list. An empty list clears the rows. Elements are copied into dataSet, so
     * later changes to the caller's list do not show until the next call.
     */
    fun setItems(items: List<RouteDirection>) {
        dataSet.clear()
        addItems(items)
    }

    private fun addItems(items: List<RouteDirection>) {
        dataSet.addAll(items)
        // Rebinds every row rather than reporting single changes.
        notifyDataSetChanged()
    }

    // Inflate the view and return the ViewHolder. This function is called by the RecyclerView. Inflates the corresponding layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectionsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.directions_list_row, parent, false)
        return DirectionsViewHolder(itemView)
    }

    // Render each item. This function is called by the RecyclerView.
    override fun onBindViewHolder(holder: DirectionsViewHolder, position: Int) {
        // listener is read at bind time, so a new listener applies only to rows bound after it is
        // set.
        holder.render(dataSet[position], listener)
    }

    // Returns the size of the list. This function is called by the RecyclerView.
    override fun getItemCount() = dataSet.size
}
