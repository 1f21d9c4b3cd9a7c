/*
 * An ArrayAdapter whose filter never narrows the list: for any constraint, the single KNoFilter
 * reports every entry of items and then only refreshes the views.
 */
package com.bratevio.tus.utils.customviews

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

class KArrayAdapter<T>(context: Context?, textViewResourceId: Int, objects: List<T>) :
    ArrayAdapter<T>(
        context!!,
        textViewResourceId,
        objects
    ) {
    /**
     * Only the filter reads this; assigning a new list here does not change the list the
     * ArrayAdapter itself shows.
     */
    var items: List<T> = objects
    private val filter: Filter = KNoFilter()

    override fun getFilter(): Filter {
        return filter
    }

    private inner class KNoFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            results.values = items
            results.count = items.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            notifyDataSetChanged()
        }
    }
}
