/*
 * Feeds a RecyclerView with Line items, inflating one routes_list_row per item and handing each
 * holder its Line, the click listener and the application context. The listener is lateinit, so it
 * must be assigned before the first row is bound. setItems replaces the whole list and redraws
 * every row.
 */
package com.bratevio.tus.ui.routes.routesList.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.model.domain.Line
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class RoutesAdapter @Inject constructor(
    @ApplicationContext private val context: Context
) : RecyclerView.Adapter<RoutesViewHolder>() {

    val dataSet = mutableListOf<Line>()

    fun setItems(items: List<Line>) {
        dataSet.clear()
        addItems(items)
    }

    private fun addItems(items: List<Line>) {
        dataSet.addAll(items)
        // A full data-set change is signalled, so every visible row rebinds even if only a few
        // items differ.
        notifyDataSetChanged()
    }

    lateinit var listener: (Line) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoutesViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return RoutesViewHolder(
            layoutInflater.inflate(
                R.layout.routes_list_row,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RoutesViewHolder, position: Int) {
        holder.render(dataSet[position], listener, context)
    }

    override fun getItemCount(): Int = dataSet.size
}
