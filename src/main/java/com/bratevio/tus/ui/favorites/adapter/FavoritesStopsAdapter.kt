/*
 * Lists favorite stops in a RecyclerView. Each inflated row gets one FavoritesStopViewHolder,
 * which is handed the stop at its position, the click callback and the injected application
 * context. The stop list is fixed at construction, and nothing here replaces it or notifies
 * changes.
 */
package com.bratevio.tus.ui.favorites.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bratevio.tus.R
import com.bratevio.tus.model.domain.Stop

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class FavoritesStopsAdapter @Inject constructor(
    @ApplicationContext private val context: Context,
    val stops: List<Stop>,
    private var listenerClick: (Stop) -> Unit
) : RecyclerView.Adapter<FavoritesStopViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesStopViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return FavoritesStopViewHolder(
            layoutInflater.inflate(
                R.layout.favorites_stop_sheet_list_row,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: FavoritesStopViewHolder, position: Int) {
        val item = stops[position]
        // The application context, not the parent's, is what reaches the nested line adapter.
        holder.render(item, listenerClick, context)
    }

    override fun getItemCount(): Int {
        return stops.size
    }
}
