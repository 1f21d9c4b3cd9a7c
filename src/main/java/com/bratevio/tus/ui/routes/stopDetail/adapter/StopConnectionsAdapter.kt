/*
 * Lists the lines serving a stop, one row per DepartureTime, and passes each row click to listener
 * with that departure. updateItems clears the list, then linesItems groups the entries by routeId
 * and sorts them by the number in the line name. If anything in that step throws, the error is
 * printed and whatever was added so far stays on screen.
 */
package com.bratevio.tus.ui.routes.stopDetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.model.domain.DepartureTime
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StopConnectionsAdapter @Inject constructor(
    @ApplicationContext private val context: Context
) : RecyclerView.Adapter<StopConnectionsViewHolder>() {

    private var dataSet: MutableList<DepartureTime> = mutableListOf()

    fun updateItems(items: List<DepartureTime>) {
        dataSet.clear()
        linesItems(items)
        notifyDataSetChanged()
    }

    private fun linesItems(items: List<DepartureTime>) {
        try {
            // mutableMapOf keeps insertion order, so entries of one route stay together and routes
            // appear in first-seen order; no entry is dropped.
            val map = mutableMapOf<String, MutableList<DepartureTime>>()
            items.forEach { entry ->
                entry.let { item ->
                    map.getOrPut(item.routeId) { mutableListOf() }.add(item)
                }
            }
            map.forEach {
                dataSet.addAll(it.value)
            }

            // The sort key removes every L and F and parses the rest as an integer, so L3 sorts
            // before F12 (3 < 12). A name containing other characters throws
            // NumberFormatException, which is caught below and leaves the grouped order.
            if (dataSet.size > 1) dataSet.sortBy { it.lineName.replace("L", "").replace("F", "").toInt() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        notifyDataSetChanged()
    }

    lateinit var listener: (DepartureTime) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopConnectionsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return StopConnectionsViewHolder(layoutInflater.inflate(R.layout.stop_connection_list_row, parent, false))
    }

    override fun onBindViewHolder(holder: StopConnectionsViewHolder, position: Int) {
        holder.render(dataSet[position], listener, context)
    }

    override fun getItemCount(): Int = dataSet.size
}
