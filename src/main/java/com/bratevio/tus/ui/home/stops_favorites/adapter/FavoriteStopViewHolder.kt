/*
 * Binds one favorite-stop row. It shows the stop's code and name, reduces the stop's departures to
 * one entry per line, sorts them by line number and feeds them to a horizontal nested list.
 * Tapping the row hands the stop to the caller's callback.
 */
package com.bratevio.tus.ui.home.stops_favorites.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.databinding.FavoriteStopSheetListRowBinding
import com.bratevio.tus.model.domain.DepartureTime
import com.bratevio.tus.model.domain.Stop

class FavoriteStopViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = FavoriteStopSheetListRowBinding.bind(view)
    private var dataSet: MutableList<DepartureTime> = ArrayList()

    fun render(stop: Stop, onClick: (Stop) -> Unit, context: Context) {
        binding.textLineName.text = "${stop.code} - ${stop.name}"
        // distinctBy keeps only the first departure seen for each line name. If a stop has null
        // departures, this yields an empty list and an empty badge strip.
        dataSet = stop.departureTimes?.distinctBy { it.lineName }?.toMutableList() ?: ArrayList()
        if (dataSet.size > 1) {
            // Order lines by their number, ignoring the "L" and "F" letters
            dataSet.sortBy { it.lineName.replace("L", "").replace("F", "").toInt() }
        }
        val adapter = LinesFavoriteStopsAdapter(context, dataSet)

        binding.listLines.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.listLines.adapter = adapter

        binding.lineContent.setOnClickListener {
            onClick(stop)
        }
    }

}
