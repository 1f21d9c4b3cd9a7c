/*
 * Shows the directions of one transit line, passed in through navigation arguments, split into a
 * one-way list and a return list for the service day the user picks. The service day lives in the
 * ViewModel's typeSelected. When it is unset, a dialog asks for it, stores it and asks the
 * ViewModel to load directions. The loaded list arrives through the observed directionList and is
 * filtered by the "(fn)" or "(ds)" marker in each description. It is then divided by isMainRoute
 * between two injected adapters, and tapping a row opens the trajectory screen for that direction.
 */
package com.bratevio.tus.ui.routes.directions

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratevio.tus.R
import com.bratevio.tus.databinding.FragmentDirectionsBinding
import com.bratevio.tus.model.domain.RouteDirection
import com.bratevio.tus.ui.routes.directions.DirectionsViewModel.ClickTypes
import com.bratevio.tus.ui.routes.directions.adapter.DirectionsOneWayAdapter
import com.bratevio.tus.ui.routes.directions.adapter.DirectionsReturnAdapter
import com.bratevio.tus.utils.DialogUtils
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.invisible
import unnamed.isDark
import unnamed.isMainRoute
import unnamed.visible

@AndroidEntryPoint
class DirectionsFragment : Hilt_DirectionsFragment() {

    private val viewModel: DirectionsViewModel by viewModels()
    private val fragmentArgs: DirectionsFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView and read by observers tied to viewLifecycleOwner, so it is only
     * touched while a view exists.
     */
    lateinit var binding: FragmentDirectionsBinding

    @Inject
    lateinit var directionsOneWayAdapter: DirectionsOneWayAdapter

    @Inject
    lateinit var directionsReturnAdapter: DirectionsReturnAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDirectionsBinding.inflate(inflater, container, false)
        binding.oneWayDirectionsListView.requestFocus()
        setupView()
        return binding.root
    }

    private fun setupView() {
        // The ViewModel is retained across configuration changes, so a day chosen earlier skips
        // the dialog when the view is rebuilt.
        viewModel.typeSelected ?: showDialogSelector()
        // An empty color string skips tinting, so Color.parseColor is never called with an empty
        // value and the label keeps its layout colors.
        fragmentArgs.line.color
            .takeIf { it.isNotEmpty() }
            ?.let { color ->
                binding.circleLine.setColorFilter(Color.parseColor(color))

                // The label sits on the tinted circle, so its text is white when isDark returns
                // true for the line color and black otherwise.
                val isDarkColor = Color.parseColor(color).isDark()

                if (isDarkColor) {
                    binding.routeIdLabel.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            android.R.color.white
                        )
                    )
                } else {
                    binding.routeIdLabel.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            android.R.color.black
                        )
                    )
                }
            }

        binding.routeIdLabel.text = fragmentArgs.line.name
        binding.nameRouteLineLabel.text = fragmentArgs.line.description
    }

    private fun showDialogSelector() {
        viewModel.trackEvent(EventBuilder.buildEvent(EventType.DIRECTIONS_DAYS_POPUP_VIEWED))
        // Availability comes from the line's data: workdays need a route description containing
        // "(fn)", Saturdays one containing "(ds)", and holidays need an "F" in the line name.
        val hasFnRoutes = fragmentArgs.line.routes.any { it.routeDescription.contains("(fn)") }
        val hasDsRoutes = fragmentArgs.line.routes.any { it.routeDescription.contains("(ds)") }
        val nameHasF = fragmentArgs.line.name.contains("F")

        ServiceDaysDialog(
            color = fragmentArgs.line.color,
            lineName = fragmentArgs.line.description,
            lineNameCons = fragmentArgs.line.name,
            workdaysAvailable = hasFnRoutes,
            saturdaysAvailable = hasDsRoutes,
            holidaysAvailable = nameHasF,
            onClick = { typeSelected ->
                when (typeSelected) {
                    // Each branch stores the type before calling getDirections, because
                    // updateDirections filters on typeSelected and ignores results while it is
                    // null.
                    ClickTypes.WORKDAYS -> {
                        viewModel.trackServiceDayClicked("WORKDAYS")
                        viewModel.typeSelected = ClickTypes.WORKDAYS
                        viewModel.getDirections(fragmentArgs.line.name)
                    }

                    ClickTypes.SATURDAYS -> {
                        viewModel.trackServiceDayClicked("SATURDAYS")
                        viewModel.typeSelected = ClickTypes.SATURDAYS
                        viewModel.getDirections(fragmentArgs.line.name)
                    }

                    ClickTypes.HOLIDAYS -> {
                        viewModel.trackServiceDayClicked("HOLIDAYS")
                        viewModel.typeSelected = ClickTypes.HOLIDAYS
                        viewModel.getDirections(fragmentArgs.line.name)
                    }

                    else -> { /* Do nothing */
                    }
                }
            },
            onDismiss = {
                if (viewModel.typeSelected == null) {
                    // Dismissing the dialog with no day chosen leaves this screen, since there
                    // would be nothing to filter by.
                    findNavController().popBackStack()
                } else {
                    viewModel.getDirections(fragmentArgs.line.name)
                }
            }
        ).show(requireActivity().supportFragmentManager, "ServiceDaysDialog")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three observers use viewLifecycleOwner, so callbacks stop when the view is destroyed
        // and binding is never used without a view.
        viewModel.events.observe(viewLifecycleOwner, ::updateUI)
        viewModel.errorsEmiter.observe(viewLifecycleOwner, ::handleErrors)
        viewModel.directionList.observe(viewLifecycleOwner, ::updateDirections)
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreen(EventBuilder.buildEvent(EventType.DIRECTIONS_SCREEN_VIEWED))
    }

    /**
     * Only the loading events change the UI; any other event is ignored.
     */
    private fun updateUI(model: DirectionsViewModel.DirectionsFragmentViewModelEvents) {
        when (model) {
            is DirectionsViewModel.DirectionsFragmentViewModelEvents.ShowLoading -> binding.loadingView.startLoading()
            is DirectionsViewModel.DirectionsFragmentViewModelEvents.HideLoading -> binding.loadingView.stopLoading()
            else -> { /* Do nothing */
            }
        }
    }

    private fun updateDirections(routeDirections: List<RouteDirection>) {
        // Results that arrive before a day is chosen are dropped.
        viewModel.typeSelected?.let { type ->

            val result = when (type) {
                // The "== true" checks drop directions with a null description. For descriptions
                // "Centro (fn)" and "Centro (ds)", WORKDAYS keeps the first, SATURDAYS keeps the
                // second and HOLIDAYS keeps both.
                ClickTypes.WORKDAYS -> routeDirections.filter {
                    it.description?.contains("(fn)") == true
                }

                ClickTypes.SATURDAYS -> routeDirections.filter {
                    it.description?.contains("(ds)") == true
                }

                ClickTypes.HOLIDAYS -> routeDirections
            }

            // An empty result only shows a message, so any lists already displayed stay as they
            // were.
            if (result.isEmpty()) {
                DialogUtils.showMessageDialog(
                    requireActivity().supportFragmentManager,
                    getString(R.string.no_directions),
                    null
                )
            } else {
                // Everything is made visible first so that setupSecondaryRoutesRecyclerView can
                // hide the return section again when its share of the list is empty; reversing
                // these steps would leave an empty return section shown.
                binding.apply {
                    clDirections.visible()
                    titleReturn.visible()
                    returnDirectionsListView.visible()
                    oneWayDirectionsListView.visible()
                }

                setupMainRoutesRecyclerView(result)
                setupSecondaryRoutesRecyclerView(result)
            }
        }
    }

    /**
     * Rebinds the adapter, click listener and layout manager on every load, then passes the
     * adapter the directions for which isMainRoute returns true for the current day, sorted by
     * code.
     */
    private fun setupMainRoutesRecyclerView(model: List<RouteDirection>?) {
        with(binding.oneWayDirectionsListView) {
            adapter = directionsOneWayAdapter
            directionsOneWayAdapter.listener = ::onItemClicked
            layoutManager = LinearLayoutManager(
                this@DirectionsFragment.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            val list = model
                ?.filter { it.isMainRoute(viewModel.typeSelected) }
                ?.sortedBy { it.code } ?: emptyList()
            loadDirectionsMainRoutesList(list)
        }
    }

    /**
     * Takes the complement of the main-route filter, so each direction of the filtered list goes
     * to exactly one of the two lists.
     */
    private fun setupSecondaryRoutesRecyclerView(model: List<RouteDirection>?) {
        with(binding.returnDirectionsListView) {
            adapter = directionsReturnAdapter
            directionsReturnAdapter.listener = ::onItemClicked
            layoutManager = LinearLayoutManager(
                this@DirectionsFragment.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            val list = model
                ?.filter { !it.isMainRoute(viewModel.typeSelected) }
                ?.sortedBy { it.code } ?: emptyList()
            if (list.isEmpty()) {
                binding.titleReturn.invisible()
                binding.returnDirectionsListView.invisible()
            }
            loadDirectionsSecondaryRoutesList(list)
        }
    }

    /**
     * The analytics flag records whether the tapped row counts as a main route for the selected
     * day.
     */
    internal fun onItemClicked(direction: RouteDirection) {
        if (direction.isMainRoute(viewModel.typeSelected)) {
            viewModel.trackDirectionRouteClicked("true")
        } else {
            viewModel.trackDirectionRouteClicked("false")
        }
        try {
            // The trajectory screen receives a copy of the line whose description is the
            // direction's description with the markers removed; "Centro (fn)" becomes "Centro "
            // with its space kept, and a null description becomes "". Navigation throws
            // IllegalArgumentException when the current destination has no such action, for
            // example on a second quick tap after leaving.
            findNavController().navigate(
                DirectionsFragmentDirections.actionDirectionsFragmentToTrajectoryFragment(
                    direction,
                    fragmentArgs.line.copy(
                        description = direction.description?.replace("(fn)", "")
                            ?.replace("(ds)", "") ?: ""
                    )
                )
            )
        } catch (e: IllegalArgumentException) {
            // Navigation failures are ignored
        }
    }

    /**
     * Both loaders pass the list unchanged; the filtering and sorting happen in the setup methods.
     */
    private fun loadDirectionsMainRoutesList(lines: List<RouteDirection>) {
        directionsOneWayAdapter.setItems(lines)
    }

    private fun loadDirectionsSecondaryRoutesList(lines: List<RouteDirection>) {
        directionsReturnAdapter.setItems(lines)
    }

    /**
     * Only ShowErrorDirections shows a dialog; ServerErrors is received but produces no visible
     * response.
     */
    private fun handleErrors(error: DirectionsViewModel.Errors) {
        when (error) {
            is DirectionsViewModel.Errors.ShowErrorDirections -> {
                DialogUtils.showMessageDialog(
                    requireActivity().supportFragmentManager,
                    getString(R.string.error_directions),
                    null
                )
            }

            is DirectionsViewModel.Errors.ServerErrors -> {
            }
        }
    }
}
