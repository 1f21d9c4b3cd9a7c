/*
 * Shows a list of alerts in a RecyclerView. setItems replaces the whole backing list and redraws
 * every row. Each bound row receives the shared moreInfoClickListener, which callers must assign
 * before the first bind.
 */
package com.bratevio.tus.ui.alerts.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.model.domain.Alert
import javax.inject.Inject

class AlertsAdapter @Inject constructor() : RecyclerView.Adapter<AlertsViewHolder>() {
    val dataSet = mutableListOf<Alert>()

    /**
     * Must be set before any row is bound, since onBindViewHolder reads it and an unset lateinit
     * property throws.
     */
    lateinit var moreInfoClickListener: (Alert) -> Unit

    fun setItems(items: List<Alert>) {
        dataSet.clear()
        addItems(items)
    }

    private fun addItems(items: List<Alert>) {
        dataSet.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.alerts_list_row, parent, false)
        return AlertsViewHolder(view,parent.context)
    }

    override fun onBindViewHolder(holder: AlertsViewHolder, position: Int) {
        holder.render(dataSet[position], moreInfoClickListener)
    }

    override fun getItemCount(): Int = dataSet.size
}
