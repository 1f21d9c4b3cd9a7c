/*
 * Fills one row from a point-of-sale record and makes a tap on its card hand that same record to
 * the given callback.
 */
package com.bratevio.tus.ui.pointsOfSale.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.databinding.PointsOfSaleRowBinding
import com.bratevio.tus.model.domain.PointOfSales

class PointOfSaleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = PointsOfSaleRowBinding.bind(view)

    fun render(pointOfSales: PointOfSales, onClick: (PointOfSales) -> Unit) {
        binding.pointOfSaleName.text = pointOfSales.titulo
        binding.pointOfSaleDirection.text = pointOfSales.direccion
        binding.pointOfSaleSchedule.text = pointOfSales.horario
        binding.pointOfSaleSell.text = pointOfSales.texto
        // Setting the listener again on each rebind replaces the old one, so a recycled row
        // reports only its current record.
        binding.cardView.setOnClickListener {
            onClick(pointOfSales)
        }
    }
}
