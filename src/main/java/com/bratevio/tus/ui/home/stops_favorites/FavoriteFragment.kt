/*
 * Shows the user's favorite stops as a vertical list and opens a stop's detail screen when one is
 * tapped. Once the view exists, it subscribes to three LiveData streams from FavoriteViewModel and
 * then asks that view model to load the favorites. Each emitted list gets a new adapter on the
 * RecyclerView, and taps on a row go back through the view model for tracking before navigating.
 */
package com.bratevio.tus.ui.home.stops_favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratevio.tus.databinding.SheetFragmentFavoriteStopsBinding
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.model.domain.toStopDirection
import com.bratevio.tus.ui.home.HomeFragmentDirections
import com.bratevio.tus.ui.home.stops_favorites.adapter.FavoriteStopsAdapter
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FavoriteFragment : Hilt_FavoriteFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SheetFragmentFavoriteStopsBinding

    private val viewModel: FavoriteViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SheetFragmentFavoriteStopsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are not
        // stacked when the view is recreated.
        viewModel.events.observe(viewLifecycleOwner, this::eventsHandle)
        viewModel.errorsEmiter.observe(viewLifecycleOwner, this::errorHandle)
        viewModel.favoriteStops.observe(viewLifecycleOwner, this::favoriteStopsHandle)
        // Requested only after the observers are registered, so the loaded list reaches
        // favoriteStopsHandle.
        viewModel.getFavoriteStops()
    }

    private fun eventsHandle(stopsFragmentViewModelEvents: FavoriteViewModel.FavoriteStopsEvents) {
        when (stopsFragmentViewModelEvents) {
            FavoriteViewModel.FavoriteStopsEvents.HideLoading -> {

            }
            FavoriteViewModel.FavoriteStopsEvents.ShowLoading -> {

            }
        }
    }

    private fun errorHandle(errors: FavoriteViewModel.Errors) {
        when (errors) {
            FavoriteViewModel.Errors.ShowErrorGetStops -> {
            }
            is FavoriteViewModel.Errors.ServerErrors -> {
            }
        }
    }

    /**
     * A null list changes nothing; each non-null list builds a fresh adapter whose click callback
     * receives the tapped Stop as it.
     */
    private fun favoriteStopsHandle(favoriteStops: List<Stop>?) {
        favoriteStops?.let {
            val adapter = FavoriteStopsAdapter(requireContext(), favoriteStops) {
                // Tracked before navigating, so the event is recorded even if navigation then
                // fails.
                viewModel.trackScreen(EventBuilder.buildEvent(EventType.HOME_FAVORITE_STOP_CLICKED))
                try {
                    // Uses the home screen's action, which navigate rejects with
                    // IllegalArgumentException when the current destination is elsewhere.
                    findNavController().navigate(
                        HomeFragmentDirections.actionHomeFragmentToStopDetailFragment(
                            it.toStopDirection(),
                            null
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    // Ignored when the action is not available from the current destination
                }
            }
            binding.listSheetFavorites.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.listSheetFavorites.adapter = adapter
        }
    }
}
