/*
 * Hosts the app's navigation graph. It wires the bottom tabs, the toolbar menu and a custom back
 * icon to one NavController, and it reacts to LiveData from MainViewModel. onCreate builds the UI,
 * requests alerts, then subscribes to loading events, stop lookups and alerts. Alert results set
 * hasAlerts and invalidate the menu, so onPrepareOptionsMenu swaps the bell icon. Tab and toolbar
 * taps also send analytics events through the view model. While started, the activity is
 * registered with MainActivityNavigator.
 */
package com.bratevio.tus.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.bratevio.tus.R
import com.bratevio.tus.databinding.MainActivityBinding
import com.bratevio.tus.model.domain.toStopDirection
import com.bratevio.tus.provider.preferences.PreferenceRepository
import com.bratevio.tus.ui.stop_seach.StopSearchFragment
import com.bratevio.tus.utils.DialogUtils
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import com.bratevio.tus.utils.functions.GeneralUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import unnamed.gone
import unnamed.visible

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), MainActivityInterface {
    private val mainViewModel: MainViewModel by viewModels()
    /**
     * Assigned in onCreate after setContentView, because findNavController needs the nav host view
     * to exist in the hierarchy.
     */
    private lateinit var navController: NavController
    lateinit var binding: MainActivityBinding

    /**
     * Written by handleAlerts and read by onPrepareOptionsMenu to pick the bell icon.
     */
    private var hasAlerts = false

    override fun onStart() {
        super.onStart()
        // Registration spans onStart to onStop, so the navigator holds this activity only while it
        // is started.
        MainActivityNavigator.registerHandler(this)
    }

    override fun onStop() {
        super.onStop()
        MainActivityNavigator.unregisterHandler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PreferenceRepository.instance.initialize(applicationContext)

        GeneralUtils.loadAccessibilityTheme(this)
        GeneralUtils.loadLanguage(this)
        binding = MainActivityBinding.inflate(layoutInflater)
        // On this path no view, navigation or observer is set up; only the else branch builds the
        // UI.
        if(isDarkModeEnabled()) {
            // Dark mode is not supported: switch the app to light mode
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            setContentView(binding.root)

            navController = Navigation.findNavController(this, R.id.main_navigation)

            binding.bottomNavigation.setupWithNavController(navController)
            // Each tab tap first pops back to the graph's start destination, which is kept because
            // inclusive is false. It then navigates to the destination whose id equals the menu
            // item id, so menu ids must match nav destination ids.
            binding.bottomNavigation.setOnItemSelectedListener { item ->
                val id = item.itemId
                navController.popBackStack(navController.graph.startDestinationId, false)
                // Skips navigating when the pop already left the tapped destination on top, for
                // example when tapping the start tab, so no duplicate copy is stacked.
                if (navController.currentDestination == null || navController.currentDestination!!.id != id) {
                    navController.navigate(id)
                }
                when(item.itemId) {
                    R.id.homeFragmentNavigation -> mainViewModel.sendEvent(EventBuilder.buildEvent(EventType.MAIN_HOME_TAB_CLICKED))
                    R.id.routesFragmentNavigation -> mainViewModel.sendEvent(EventBuilder.buildEvent(EventType.MAIN_LINES_TAB_CLICKED))
                    R.id.favoritesFragmentNavigation -> mainViewModel.sendEvent(EventBuilder.buildEvent(EventType.MAIN_FAVORITES_TAB_CLICKED))
                    R.id.howToGetThereFragmentNavigation -> mainViewModel.sendEvent(EventBuilder.buildEvent(EventType.MAIN_HOWTOGET_TAB_CLICKED))
                    R.id.moreFragmentNavigation -> mainViewModel.sendEvent(EventBuilder.buildEvent(EventType.MAIN_MORE_TAB_CLICKED))
                }
                // Returning true lets the bottom bar show the tapped item as selected.
                true
            }

            setSupportActionBar(binding.mainBar)
            setupActionBarWithNavController(navController)

            binding.iconBack.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            // The five tab destinations hide the custom back icon and any other destination, such
            // as stop detail, shows it. The action bar's own up arrow stays off in both cases.
            navController.addOnDestinationChangedListener { _, destination, _ ->
                if (destination.id != R.id.homeFragmentNavigation && destination.id != R.id.routesFragmentNavigation && destination.id != R.id.favoritesFragmentNavigation && destination.id != R.id.howToGetThereFragmentNavigation && destination.id != R.id.moreFragmentNavigation) {
                    supportActionBar?.setDisplayHomeAsUpEnabled(false)
                    binding.iconBack.visible()
                } else {
                    supportActionBar?.setDisplayHomeAsUpEnabled(false)
                    binding.iconBack.gone()
                }
            }

            // Requested before the observers below attach; LiveData still hands its latest value
            // to handleAlerts once observed.
            mainViewModel.getAlerts()

            mainViewModel.events.observe(this) { handleEvents(it) }
            mainViewModel.stops.observe(this) { handleStops(it) }
            mainViewModel.alerts.observe(this) { handleAlerts(it) }
        }
    }

    private fun handleEvents(event: MainViewModel.MainViewModelEvents) {
        when(event) {
            is MainViewModel.MainViewModelEvents.ShowLoading -> {
                binding.loadingView.startLoading()
            }
            is MainViewModel.MainViewModelEvents.HideLoading -> {
                binding.loadingView.stopLoading()
            }
        }
    }

    private fun handleStops(stop: MainViewModel.StopsListHandler) {
        when (stop) {
            is MainViewModel.StopsListHandler.GoToStopDetail -> {
                val bundle = Bundle()
                // A null stop is stored as a null extra under the StopDirection key; navigation
                // still happens.
                bundle.putSerializable("StopDirection", stop.stop?.toStopDirection() as Serializable?)
                navController.navigate(R.id.stopDetailFragmentNavigation, bundle)
            }
            is MainViewModel.StopsListHandler.ShowStopErrorQR -> {
                DialogUtils.showMessageDialog(
                    supportFragmentManager,
                    getString(R.string.stop_selected_no_exist_msg),
                    null
                )
            }
        }
    }

    private fun handleAlerts(handler: MainViewModel.AlertsListHandler) {
        hasAlerts = when(handler) {
            is MainViewModel.AlertsListHandler.GetAlerts -> handler.alerts.isNotEmpty()
            is MainViewModel.AlertsListHandler.GetAlertsListError -> false
        }
        // Makes the menu get prepared again so onPrepareOptionsMenu sees the new hasAlerts value.
        invalidateOptionsMenu()
    }

    private fun isDarkModeEnabled(): Boolean {
        // Masks uiMode down to its night bits, so a configuration with UI_MODE_NIGHT_YES plus any
        // type bits still matches the first case; every other value counts as not night.
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up handling when the NavController has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.app_bar_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val itemBell: MenuItem = menu.findItem(R.id.item_bell)
        if (hasAlerts) {
            itemBell.setIcon(R.drawable.ic_alert_badget)
        }
        else {
            itemBell.setIcon(R.drawable.ic_alert_toolbar)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_search -> {
                mainViewModel.sendEvent(EventBuilder.buildEvent(EventType.MAIN_SEARCH_TOOLBAR_CLICKED))
                navController.navigate(R.id.searchStopFragmentNavigation)
            }
            R.id.item_qr -> {
                mainViewModel.sendEvent(EventBuilder.buildEvent(EventType.MAIN_QR_TOOLBAR_CLICKED))
                // Search and QR open the same search screen; only the QR item adds AUTO_OPEN_QR =
                // true to the arguments.
                navController.navigate(R.id.searchStopFragmentNavigation, bundleOf(StopSearchFragment.AUTO_OPEN_QR to true))
            }
            R.id.item_bell -> {
                mainViewModel.sendEvent(EventBuilder.buildEvent(EventType.MAIN_NOTIFICATIONS_TOOLBAR_CLICKED))
                navController.navigate(R.id.alertFragmentNavigation)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Handled items report true so the event goes no further; unknown ids go to the
        // superclass.
        return true
    }
}
