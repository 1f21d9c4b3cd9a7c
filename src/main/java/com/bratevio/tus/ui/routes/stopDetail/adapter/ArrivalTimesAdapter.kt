/*
 * Shows the departures for a stop. updateItems keeps only entries whose isActivated flag is set
 * and orders them by departureTime before redrawing. Every row gets the same no-argument listener,
 * which must be assigned before binding.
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

class ArrivalTimesAdapter @Inject constructor(
    @ApplicationContext private val context: Context
) : RecyclerView.Adapter<TimetableViewHolder>() {

    private var dataSet: MutableList<DepartureTime> = mutableListOf()

    fun updateItems(items: List<DepartureTime>) {
        dataSet.clear()
        dataSet.addAll(items)
        // filter returns a new list, so dataSet is reassigned rather than edited in place; the
        // list cleared and refilled just above is discarded here.
        dataSet = dataSet.filter {
            it.isActivated
        }.toMutableList()
        if (dataSet.size > 1) dataSet.sortBy { it.departureTime }
        notifyDataSetChanged()
    }

    lateinit var listener: () -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimetableViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return TimetableViewHolder(layoutInflater.inflate(R.layout.timetable_route_list_row, parent, false))
    }

    override fun onBindViewHolder(holder: TimetableViewHolder, position: Int) {
        holder.render(dataSet[position], context, listener)
    }

    override fun getItemCount(): Int = dataSet.size
}
