/*
 * Shows a vertical list of points of sale and, when one is tapped, opens a dialog with its title,
 * address, hours and text. The list comes from the view model. The fragment subscribes to three
 * streams (loading events, errors and loaded points) and then asks for the data. Loaded items go
 * into the injected adapter. Taps on rows come back through the adapter's listener. Screen views,
 * row clicks, popup views and map clicks are each reported to the view model as tracking events.
 */
package com.bratevio.tus.ui.pointsOfSale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratevio.tus.databinding.FragmentPointsOfSaleBinding
import com.bratevio.tus.model.domain.PointOfSales
import com.bratevio.tus.ui.custom_views.PointsOfSaleDialog
import com.bratevio.tus.ui.pointsOfSale.adapter.PointsOfSaleAdapter
import com.bratevio.tus.utils.DialogUtils
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.openGoogleMaps

@AndroidEntryPoint
class PointsOfSaleFragment : Hilt_PointsOfSaleFragment() {
    private val viewModel: PointsOfSaleViewModel by viewModels()

    /**
     * Assigned in onCreateView, so any method touching binding must run after that, or the
     * lateinit access throws.
     */
    private lateinit var binding: FragmentPointsOfSaleBinding

    /**
     * Supplied by injection; its click listener is wired in setupRecyclerView.
     */
    @Inject
    lateinit var pointsOfSaleAdapter: PointsOfSaleAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPointsOfSaleBinding.inflate(inflater, container, false)
        // Must come after binding is inflated, because it reaches into binding for the list view.
        setupRecyclerView()
        return binding.root
    }

    private fun setupRecyclerView() {
        binding.trajectoryStopList.adapter = pointsOfSaleAdapter
        pointsOfSaleAdapter.listener = {
            onItemClicked(it)
        }
        binding.trajectoryStopList.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
    }

    /**
     * The dialog gets only the four text fields of the tapped item. The anonymous listener
     * captures that same item, so a later map action opens the place that was tapped.
     */
    private fun onItemClicked(pointOfSale: PointOfSales) {
        viewModel.trackEvent(EventBuilder.buildEvent(EventType.SALEPOINTS_ITEM_CLICKED))
        DialogUtils.showPointOfSaleDialog(
            parentFragmentManager,
            pointOfSale.titulo,
            pointOfSale.direccion,
            pointOfSale.horario,
            pointOfSale.texto,
            object : PointsOfSaleDialog.PointOfSaleDialogListener {
                override fun doAction() {
                    viewModel.trackEvent(EventBuilder.buildEvent(EventType.SALEPOINTS_POPUP_MAP_CLICKED))
                    this@PointsOfSaleFragment.openGoogleMaps(pointOfSale)
                }

                override fun onScreenViewed() {
                    viewModel.trackEvent(EventBuilder.buildEvent(EventType.SALEPOINTS_POPUP_VIEWED))
                }
            },
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed,
        // so handlers never touch a binding whose views are gone.
        viewModel.events.observe(viewLifecycleOwner) {
            eventsHandle(it)
        }
        viewModel.errorsEmiter.observe(viewLifecycleOwner) {
            errorHandle(it)
        }
        viewModel.pointOfSale.observe(viewLifecycleOwner) {
            pointsOfSaleHandler(it)
        }

        // Runs on every view creation, so returning from the back stack loads the list again.
        viewModel.getPointsOfSale()
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not only the first display.
        viewModel.trackScreen(EventBuilder.buildEvent(EventType.SALEPOINTS_SCREEN_VIEWED))
    }

    private fun eventsHandle(pointsOfSaleViewModelEvents: PointsOfSaleViewModel.PointsOfSaleViewModelEvents) {
        when (pointsOfSaleViewModelEvents) {
            is PointsOfSaleViewModel.PointsOfSaleViewModelEvents.HideLoading -> {
                binding.loadingView.stopLoading()
            }
            is PointsOfSaleViewModel.PointsOfSaleViewModelEvents.ShowLoading -> {
                binding.loadingView.startLoading()
            }
        }
    }

    private fun errorHandle(errors: PointsOfSaleViewModel.Errors) {
        when (errors) {
            is PointsOfSaleViewModel.Errors.ServerErrors -> {
            }

            is PointsOfSaleViewModel.Errors.ShowErrorGetPointsOfSale -> {
            }
        }
    }

    /**
     * The item list is replaced by whatever list the handler carries.
     */
    private fun pointsOfSaleHandler(pointOfSalesHandler: PointsOfSaleViewModel.PointsOfSaleHandler) {
        when (pointOfSalesHandler) {
            is PointsOfSaleViewModel.PointsOfSaleHandler.GetPointsOfSale -> {
                pointsOfSaleAdapter.setItems(pointOfSalesHandler.pointsOfSale)
            }
        }
    }
}
