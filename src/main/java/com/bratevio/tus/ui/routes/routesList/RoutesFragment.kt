/*
 * Shows a searchable list of Line items in a RecyclerView and opens a directions screen when one
 * is tapped. Creating the view asks the view model for lines, and the view model's three observed
 * streams drive the loading view, error dialogs and the list. When a ShowLinesList arrives, the
 * list and search field are wired up and every line is put into the adapter. Typing filters that
 * same list, and clearing the text restores it. The isFirstTimeWriting flag, shared across text
 * changes, limits start-of-typing analytics to once per typing session.
 */
package com.bratevio.tus.ui.routes.routesList

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratevio.tus.R
import com.bratevio.tus.databinding.FragmentRoutesBinding
import com.bratevio.tus.model.domain.Line
import com.bratevio.tus.ui.routes.routesList.RoutesViewModel.LinesList
import com.bratevio.tus.ui.routes.routesList.RoutesViewModel.RoutesFragmentViewModelEvents
import com.bratevio.tus.ui.routes.routesList.adapter.RoutesAdapter
import com.bratevio.tus.utils.DialogUtils
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RoutesFragment : Hilt_RoutesFragment() {

  private val viewModel: RoutesViewModel by viewModels()

  lateinit var binding: FragmentRoutesBinding

  /**
   * Stays true until non-blank text appears and goes back to true when the text is blank again, so
   * START_TYPING is tracked once per session.
   */
  var isFirstTimeWriting = true

  @Inject
  lateinit var routesAdapter: RoutesAdapter

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = FragmentRoutesBinding.inflate(inflater, container, false)
    // The result arrives through routesList, which is only observed in onViewCreated.
    viewModel.getLines()
    return binding.root
  }

  private fun onItemClicked(route: Line) {
    viewModel.trackEvent(EventBuilder.buildEvent(EventType.LINES_ITEM_CLICKED))
    // An IllegalArgumentException from navigate, raised when the current destination has no such
    // action, is swallowed, so the click only records the analytics event.
    try {
      findNavController().navigate(
          RoutesFragmentDirections.actionRoutesFragmentToDirectionsFragment(
              route,
          ),
      )
    } catch (exception: IllegalArgumentException) {
      // Navigation failures are ignored
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Tying observers to viewLifecycleOwner detaches them when the view is destroyed.
    viewModel.events.observe(viewLifecycleOwner, ::updateUI)
    viewModel.errorsEmiter.observe(viewLifecycleOwner, ::handleErrors)
    viewModel.routesList.observe(viewLifecycleOwner, ::updateRouteList)
  }

  override fun onResume() {
    super.onResume()
    viewModel.trackScreen(EventBuilder.buildEvent(EventType.LINES_SCREEN_VIEWED))
  }

  private fun updateUI(model: RoutesFragmentViewModelEvents) {
    when (model) {
      is RoutesFragmentViewModelEvents.ShowLoading -> binding.loadingView.startLoading()
      is RoutesFragmentViewModelEvents.HideLoading -> binding.loadingView.stopLoading()
    }
  }

  private fun updateRouteList(model: LinesList) {
    when (model) {
      is LinesList.ShowLinesList -> {

        val lines = model.lines

        // Only a non-null empty list shows the dialog; a null list takes the else branch and is
        // treated as empty.
        if ((lines != null) && (lines.isEmpty())) {
          DialogUtils.showMessageDialog(requireActivity().supportFragmentManager, getString(R.string.not_lines), null)
        } else {
          setupRecyclerView()
          // The watcher captures this model, so later searches filter this emission's lines.
          setUpSearchTextView(model)
        }

        // Runs in both branches, so the adapter is refreshed even when the dialog is shown.
        loadAllLines(model.lines ?: emptyList())
      }
    }
  }

  private fun setUpSearchTextView(model: LinesList.ShowLinesList){
    binding.searchText.addTextChangedListener(object: TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if ((isFirstTimeWriting) && (!s.isNullOrBlank())){
          isFirstTimeWriting = false
          viewModel.trackInputTextSearched("START_TYPING")
        }
        // For example, typing "a" and then deleting it tracks END_TYPING and reloads the full
        // list.
        if ((s.isNullOrBlank())){
          isFirstTimeWriting = true
          viewModel.trackInputTextSearched("END_TYPING")
          loadAllLines(model.lines ?: emptyList())
        } else {
          filterLines(s.toString(), model.lines ?: emptyList())
        }
      }

      override fun afterTextChanged(s: Editable?) {}
    })
  }

  private fun setupRecyclerView() {
    binding.linesListView.adapter = routesAdapter
    // Adapter clicks go through onItemClicked, which tracks the event before navigating.
    routesAdapter.listener = ::onItemClicked
    binding.linesListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
  }

  private fun filterLines(filter: String, lines: List<Line>){

    // Case-insensitive substring match on description or name, so the filter "cen" keeps a line
    // named "Centro".
    val filteredLines = lines.filter { line ->
      (line.description.lowercase().contains(filter.lowercase()) || (line.name.lowercase().contains(filter.lowercase())))
    }

    routesAdapter.setItems(filteredLines)

  }

  private fun loadAllLines(lines: List<Line>){
    routesAdapter.setItems(lines)
  }

  private fun handleErrors(error: RoutesViewModel.Errors) {
    when (error) {
      is RoutesViewModel.Errors.ShowErrorRoutes -> {
        DialogUtils.showMessageDialog(requireActivity().supportFragmentManager, getString(R.string.error_lines), null)
      }
      is RoutesViewModel.Errors.ServerErrors -> {
      }
    }
  }
}
