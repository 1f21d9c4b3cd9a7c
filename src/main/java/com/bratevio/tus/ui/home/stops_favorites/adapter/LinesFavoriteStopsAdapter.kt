/*
 * Adapter for the horizontal strip of line badges inside a favorite-stop row. It binds each
 * DepartureTime through LinesFavoriteStopViewHolder.render with the injected context.
 */
package com.bratevio.tus.ui.home.stops_favorites.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.model.domain.DepartureTime
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class LinesFavoriteStopsAdapter @Inject constructor(@ApplicationContext private val context: Context, private val listLines: List<DepartureTime?>?) :
        RecyclerView.Adapter<LinesFavoriteStopViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinesFavoriteStopViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return LinesFavoriteStopViewHolder(layoutInflater.inflate(R.layout.route_favorite_stop_list_row, parent, false))
    }

    override fun getItemCount(): Int {
        // A null list shows no badges instead of failing.
        return listLines?.size ?: 0
    }

    override fun onBindViewHolder(holder: LinesFavoriteStopViewHolder, position: Int) {
        // A null entry is rendered as a default DepartureTime() instead of being skipped, so the
        // count and positions stay aligned.
        holder.render(listLines?.get(position) ?: DepartureTime(), context)
    }

}
