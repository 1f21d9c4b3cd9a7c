/*
 * Shows point-of-sale records in a RecyclerView: setItems replaces the whole list and redraws the
 * rows, and each bound row forwards card taps to listener.
 */
package com.bratevio.tus.ui.pointsOfSale.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.model.domain.PointOfSales
import javax.inject.Inject

class PointsOfSaleAdapter @Inject constructor() : RecyclerView.Adapter<PointOfSaleViewHolder>() {

    private val dataSet = mutableListOf<PointOfSales>()
    /**
     * This must be assigned before the first row is bound, or reading it in onBindViewHolder
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: (PointOfSales) -> Unit

    fun setItems(items: List<PointOfSales>) {
        dataSet.clear()
        addItems(items)
    }

    private fun addItems(items: List<PointOfSales>) {
        dataSet.addAll(items)
        // This is a full refresh with no diffing, so all visible rows are rebound even if few
        // changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointOfSaleViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies layout params.
        return PointOfSaleViewHolder(
            layoutInflater.inflate(
                R.layout.points_of_sale_row,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: PointOfSaleViewHolder, position: Int) {
        holder.render(dataSet[position], listener)
    }

    override fun getItemCount(): Int = dataSet.size
}
