/*
 * Fills one alert row from an Alert through view binding. The name and message go to text views,
 * and a fixed label stands in for the link; it is shown and made clickable only when the alert has
 * a link.
 */
package com.bratevio.tus.ui.alerts.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.databinding.AlertsListRowBinding
import com.bratevio.tus.model.domain.Alert
import unnamed.invisible
import unnamed.underline
import unnamed.visible

class AlertsViewHolder(view: View, val context: Context) : RecyclerView.ViewHolder(view) {
    private val binding = AlertsListRowBinding.bind(view)

    fun render(alert: Alert, moreInfoClickListener: (Alert) -> Unit) {
        binding.alertName.text = alert.name
        binding.alertText.text = alert.message
        binding.alertUrl.underline()
        binding.alertUrl.text = context.getString(R.string.url_label)

        // The link label is only shown when the alert has a link
        if (alert.link.isEmpty()) {
            binding.alertUrl.invisible()
        } else {
            binding.alertUrl.visible()
            // The click hands back the whole Alert, not just its link, so the caller decides what
            // to open.
            binding.alertUrl.setOnClickListener {
                moreInfoClickListener.invoke(alert)
            }
        }

    }
}
