/*
 * Shows a vertical, swipe-to-refresh list of alerts and opens an alert's link in another app when
 * its "more info" action is tapped. When the view is created, the fragment asks the view model for
 * alerts and observes two streams: the alert results, which fill the adapter or show a dialog, and
 * the loading events, which toggle a loading view. Every click and screen view is reported through
 * the view model's tracking calls. The binding is assigned in onCreateView, and every later step
 * reads it.
 */
package com.bratevio.tus.ui.alerts

import android.content.ActivityNotFoundException
import android.net.Uri
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.startActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratevio.tus.R
import com.bratevio.tus.databinding.FragmentAlertsBinding
import com.bratevio.tus.model.domain.Alert
import com.bratevio.tus.ui.alerts.adapter.AlertsAdapter
import com.bratevio.tus.utils.DialogUtils
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AlertsFragment : Hilt_AlertsFragment() {

    /**
     * Set only in onCreateView, so no method that touches views may run before it.
     */
    lateinit var binding: FragmentAlertsBinding
    private val viewModel: AlertsViewModel by viewModels()
    @Inject
    lateinit var noticesAdapter: AlertsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAlertsBinding.inflate(layoutInflater)
        // This must follow the binding assignment because it wires views held by the binding.
        setupAlertsRecyclerView()
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.sae_primary
            )
        )
        return binding.root
    }

    private fun setupAlertsRecyclerView() {
        binding.alertsListView.adapter = noticesAdapter
        // The adapter calls back into this fragment through a function reference for each "more
        // info" tap.
        noticesAdapter.moreInfoClickListener = ::onMoreInfoClickListener
        binding.alertsListView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        // A swipe requests the alerts again, and the spinner it starts is turned off only in
        // updateUI when a result arrives.
        binding.swipeRefresh.setOnRefreshListener { viewModel.getAlerts() }
    }

    private fun onMoreInfoClickListener(alert: Alert) {
        viewModel.trackEvent(EventBuilder.buildEvent(EventType.ALERTS_ITEM_URL_CLICKED))
        // The test is a substring match, so a link such as "files/pdf/notice" also takes the PDF
        // path, not only links ending in ".pdf".
        if (alert.link.contains("pdf")) {
            try {
                // Relative links are resolved against the site root
                val uri = Uri.parse(
                    if (alert.link.contains("http://") || alert.link.contains("https://")) {
                        alert.link
                    } else {
                        "http://www.transit.example/${alert.link}"
                    }
                )
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Setting the data and the PDF MIME type together makes the resolver look for an
                // app that views PDFs.
                intent.setDataAndType(uri, "application/pdf")
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // When no app handles the typed intent, the code falls back to a plain view intent
                // without a type, which a browser can usually open.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(requireContext(), intent, null)
                } else {
                    // If this fallback also finds no app, the catch below absorbs the
                    // ActivityNotFoundException and nothing opens.
                    val browserIntent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(requireContext(), browserIntent, null)
                }
            } catch (e: ActivityNotFoundException) {
            }
        } else {
            // Non-PDF links are resolved with the same absolute-or-relative rule and opened with
            // an untyped view intent.
            val uri = Uri.parse(
                if (alert.link.contains("http://") || alert.link.contains("https://")) {
                    alert.link
                } else {
                    "http://www.transit.example/${alert.link}"
                }
            )
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(requireContext(), intent, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is made before the observers are attached, but LiveData delivers its latest
        // value when observation starts, so the result is not missed.
        viewModel.getAlerts()
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so updateUI
        // only runs while the binding's views exist.
        viewModel.alerts.observe(viewLifecycleOwner, ::updateUI)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvents)
    }

    override fun onResume() {
        super.onResume()
        // Because this runs in onResume, every return to the screen logs a new view event.
        viewModel.trackScreen(EventBuilder.buildEvent(EventType.ALERTS_SCREEN_VIEWED))
    }

    private fun updateUI(model: AlertsViewModel.AlertsListHandler) {
        // The spinner is cleared for every outcome, including errors, so a swipe never leaves it
        // spinning.
        binding.swipeRefresh.isRefreshing = false
        when (model) {
            is AlertsViewModel.AlertsListHandler.GetAlerts -> {
                if (model.alerts.isNotEmpty()) {
                    loadNotices(model.alerts)
                } else {
                    // An empty result only shows a dialog, and the adapter keeps whatever items it
                    // already had.
                    DialogUtils.showMessageDialog(
                        parentFragmentManager,
                        getString(R.string.no_alerts),
                        null
                    )
                }
            }

            is AlertsViewModel.AlertsListHandler.GetAlertsListError -> {
                DialogUtils.showMessageDialog(
                    parentFragmentManager,
                    getString(R.string.error_alerts),
                    null
                )
            }
        }
    }

    private fun loadNotices(notices: List<Alert>) {
        noticesAdapter.setItems(notices)
    }

    private fun handleEvents(model: AlertsViewModel.AlertsEvents) {
        when (model) {
            is AlertsViewModel.AlertsEvents.ShowLoading -> {
                binding.loadingView.startLoading()
            }

            is AlertsViewModel.AlertsEvents.HideLoading -> {
                binding.loadingView.stopLoading()
            }
        }
    }
}
