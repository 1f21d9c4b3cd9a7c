/*
 * Top-level adapter for the favorite stops list. It inflates one row per stop and binds it through
 * FavoriteStopViewHolder.render, passing the stop, the shared click callback and the injected
 * context, which the row reuses to build its nested lines adapter.
 */
package com.bratevio.tus.ui.home.stops_favorites.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.model.domain.Stop
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FavoriteStopsAdapter @Inject constructor(@ApplicationContext private val context: Context, listFavoriteStops: List<Stop>, listenerStop: (Stop) -> Unit) :
        RecyclerView.Adapter<FavoriteStopViewHolder>() {

    val stops = listFavoriteStops
    /**
     * render captures the callback when the row is bound. A new value set here only reaches rows
     * bound after that.
     */
    var listener = listenerStop

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteStopViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return FavoriteStopViewHolder(layoutInflater.inflate(R.layout.favorite_stop_sheet_list_row, parent, false))
    }

    override fun onBindViewHolder(holder: FavoriteStopViewHolder, position: Int) {
        holder.render(stops[position], listener, context)
    }

    override fun getItemCount(): Int {
        return stops.size
    }

}
