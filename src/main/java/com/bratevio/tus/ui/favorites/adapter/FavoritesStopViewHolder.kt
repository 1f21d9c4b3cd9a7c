/*
 * Binds one favorite stop row: a code-and-name heading, a horizontal list of the lines serving the
 * stop, and a click on the row content that hands the stop back. Each bind builds a fresh line
 * list and adapter, so a recycled row keeps nothing from its previous stop.
 */
package com.bratevio.tus.ui.favorites.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bratevio.tus.databinding.FavoritesStopSheetListRowBinding
import com.bratevio.tus.model.domain.DepartureTime
import com.bratevio.tus.model.domain.Stop

class FavoritesStopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding: FavoritesStopSheetListRowBinding
    private var dataSet: MutableList<DepartureTime> = mutableListOf()

    init {
        binding = FavoritesStopSheetListRowBinding.bind(view)
    }

    fun render(stop: Stop, onClick: (Stop) -> Unit, context: Context) {
        binding.textLineName.text = "${stop.code} - ${stop.name}"

        // Keeps one entry per line name, the first found, so a line with several departures shows
        // one badge; null departures give an empty list.
        dataSet = stop.departureTimes?.distinctBy { it.lineName }?.toMutableList() ?: mutableListOf()
        if (dataSet.size > 1) {
            // Order by line number, ignoring the "L" and "F" markers in the name
            dataSet.sortBy {
                it.lineName.replace("L", "").replace("F", "").toInt()
            }
        }

        binding.listLines.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.listLines.adapter = LinesFavoritesStopsAdapter(context, dataSet)
        binding.lineContent.setOnClickListener {
            onClick(stop)
        }
    }
}
