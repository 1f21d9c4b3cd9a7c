/*
 * Feeds the line badges inside one favorite stop row, with one LinesFavoritesStopViewHolder per
 * departure entry, each rendered with the injected context. A null list shows no badges.
 */
package com.bratevio.tus.ui.favorites.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bratevio.tus.R
import com.bratevio.tus.model.domain.DepartureTime

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class LinesFavoritesStopsAdapter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val listLines: MutableList<DepartureTime>?
) : RecyclerView.Adapter<LinesFavoritesStopViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinesFavoritesStopViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return LinesFavoritesStopViewHolder(
            layoutInflater.inflate(
                R.layout.route_favorites_stop_list_row,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: LinesFavoritesStopViewHolder, position: Int) {
        // With a null list getItemCount returns 0, so no position is bound; the default
        // DepartureTime is only a fallback.
        val item = listLines?.get(position) ?: DepartureTime()
        holder.render(item, context)
    }

    override fun getItemCount(): Int {
        return listLines?.size ?: 0
    }
}
