/*
 * Shows the user's saved stops in a vertical list, or an empty-state panel that leads to the
 * routes screen when there are none. On view creation it subscribes to three LiveData streams from
 * the view model, then asks it to load the stops, so results arriving after the load are received.
 * Each new list rebuilds the adapter, and tapping a stop logs an analytics event and opens stop
 * detail. Error and loading events are matched in when blocks whose branches take no action.
 */
package com.bratevio.tus.ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.databinding.FragmentFavoritesBinding
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.model.domain.toStopDirection
import com.bratevio.tus.ui.favorites.adapter.FavoritesStopsAdapter
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FavoritesFragment : Hilt_FavoritesFragment() {
    /**
     * The viewModels() delegate scopes the view model to this fragment, so it survives
     * configuration changes.
     */
    private val viewModel: FavoritesViewModel by viewModels()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentFavoritesBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner detaches these handlers when the view is destroyed, so
        // they never touch a binding from an old view.
        viewModel.events.observe(viewLifecycleOwner, ::eventsHandle)
        viewModel.getErrorsEmiter().observe(viewLifecycleOwner, ::errorHandle)
        viewModel.favoriteStops.observe(viewLifecycleOwner, ::favoriteStopsHandle)
        // Called after the observers are registered so the loaded list reaches
        // favoriteStopsHandle.
        viewModel.loadFavoriteStops()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from stop detail logs another screen view.
        viewModel.trackScreen(EventBuilder.buildEvent(EventType.FAVORITES_SCREEN_VIEWED))
    }

    private fun favoriteStopsHandle(favoriteStops: List<Stop>?) {
        // A null list and an empty list both show the empty-state panel.
        if (!favoriteStops.isNullOrEmpty()) {
            val favoritesAdapter = FavoritesStopsAdapter(context = requireContext(),
                stops = favoriteStops,
                listenerClick = {
                    viewModel.trackScreen(EventBuilder.buildEvent(EventType.FAVORITES_ITEM_CLICKED))
                    try {
                        // A second quick tap can call navigate after the destination has already
                        // changed, which throws IllegalArgumentException; it is caught and
                        // ignored.
                        findNavController().navigate(
                            FavoritesFragmentDirections.actionFavoritesFragmentToStopDetailFragment(
                                it.toStopDirection(),
                                null
                            )
                        )
                    } catch (ignore: IllegalArgumentException) {
                    }
                })
            // Each emission installs a new layout manager and adapter rather than updating the
            // existing adapter.
            binding.listSheetFavorites.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.listSheetFavorites.adapter = favoritesAdapter
            binding.listSheetFavorites.visibility = View.VISIBLE
            binding.clNoFavs.visibility = View.GONE
        } else {
            binding.listSheetFavorites.visibility = View.GONE
            binding.clNoFavs.visibility = View.VISIBLE
            // Setting the listener again on each empty emission replaces the previous one, so only
            // one handler is ever active.
            binding.clNoFavs.setOnClickListener {
                try {
                    findNavController().navigate(
                        FavoritesFragmentDirections.actionFavoritesFragmentToRoutesFragment()
                    )
                } catch (ignore: java.lang.IllegalArgumentException) {
                }
            }
        }
    }

    private fun errorHandle(errors: FavoritesViewModel.Errors?) {
        when (errors) {
            is FavoritesViewModel.Errors.ServerErrors -> {
            }
            FavoritesViewModel.Errors.ShowErrorDeleteStop -> {
            }
            FavoritesViewModel.Errors.ShowErrorGetStops -> {
            }
            null -> {
            }
        }
    }

    private fun eventsHandle(stopsFragmentViewModelEvents: FavoritesViewModel.FavoritesStopsEvents) {
        when (stopsFragmentViewModelEvents) {
            FavoritesViewModel.FavoritesStopsEvents.HideLoading -> {
            }
            FavoritesViewModel.FavoritesStopsEvents.ShowLoading -> {
            }
        }
    }
}
