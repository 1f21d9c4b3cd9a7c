/*
 * Shows one transit stop: its code and name, a horizontal list of the lines serving it, a vertical
 * list of departure times, a favorite toggle, and a map centered on the stop. onCreateView sets up
 * observers on the view model's favorites, loading events, departure times and errors, and builds
 * viewModel.stop from the navigation argument. onViewCreated then requests favorites and
 * departures for that stop. Tapping a line copies its activated flag onto every departure of that
 * line and refreshes the times list. When the map is ready, the stop marker is drawn and
 * markersBuilder collects the stop and, if within 500 metres, the user's position, so the camera
 * centers on those points.
 */
package com.bratevio.tus.ui.routes.stopDetail

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratevio.tus.R
import com.bratevio.tus.databinding.FragmentStopDetailBinding
import com.bratevio.tus.model.domain.DepartureTime
import com.bratevio.tus.model.domain.toStop
import com.bratevio.tus.model.domain.toStopCodeAndName
import com.bratevio.tus.provider.preferences.PreferenceRepository
import com.bratevio.tus.ui.routes.stopDetail.adapter.ArrivalTimesAdapter
import com.bratevio.tus.ui.routes.stopDetail.adapter.StopConnectionsAdapter
import com.bratevio.tus.utils.ConnectionsUtils
import com.bratevio.tus.utils.DialogUtils
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import com.bratevio.tus.utils.functions.GeneralUtils
import com.bratevio.tus.utils.location.GeoLocation
import com.bratevio.tus.utils.location.LocationDelegate
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.gone
import unnamed.visible

/**
 * Hilt fills the two injected adapters when the fragment attaches, so they exist before
 * onViewCreated binds them to the lists.
 */
@AndroidEntryPoint
class StopDetailFragment: Hilt_StopDetailFragment(), OnMapReadyCallback, LocationDelegate, GoogleMap.OnCameraMoveListener {

    @Inject
    lateinit var stopConnectionsAdapter: StopConnectionsAdapter
    @Inject
    lateinit var arrivalTimesAdapter: ArrivalTimesAdapter

    private val viewModel: StopDetailViewModel by viewModels()
    private val fragmentArgs: StopDetailFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView; reading it earlier throws, because it is lateinit.
     */
    lateinit var binding: FragmentStopDetailBinding
    private var googleMap: GoogleMap? = null
    /**
     * Assigned in onCreateView and used later by the permission result and the locate button.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Collects every point the camera should frame. It is never reset here, so later calls to
     * include add to the points already collected, and moveCamera centers on the middle of all of
     * them.
     */
    var markersBuilder = LatLngBounds.Builder()
    /**
     * Registered as a property initializer because Activity Result launchers must be registered
     * before the fragment is created. The callback receives a map from each requested permission
     * to whether it was granted.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.filter {
                it.key == Manifest.permission.ACCESS_FINE_LOCATION ||
                        it.key == Manifest.permission.ACCESS_COARSE_LOCATION
            }.let {
                // If either location permission is refused, the map is not updated. For example,
                // fine refused and coarse granted gives false here. The dialog appears only the
                // first time, because the preference flag is set before it is shown.
                if (it.values.contains(false)) {
                    if (!PreferenceRepository.instance.isNoPermissionAllowed) {
                        PreferenceRepository.instance.isNoPermissionAllowed = true
                        DialogUtils.showMessageDialog(requireActivity().supportFragmentManager, getString(R.string.error_location), null)
                    }
                } else {
                    // Both permissions granted, so try to add the user's position to the map
                    // framing.
                    updateMapLocations()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ConnectionsUtils.reset()
        binding = FragmentStopDetailBinding.inflate(inflater, container, false)
        // MapView needs its lifecycle forwarded by hand: onCreate here, then onResume, onPause and
        // onDestroy in the matching fragment callbacks. getMapAsync later calls onMapReady.
        binding.mapViewStopDetail.onCreate(savedInstanceState)
        binding.mapViewStopDetail.getMapAsync(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on each new view.
        viewModel.stops.observe(viewLifecycleOwner) {
            favoriteStopsHandler(it)
        }
        viewModel.events.observe(viewLifecycleOwner) {
            handleEvents(it)
        }
        viewModel.stopDepartureTimes.observe(viewLifecycleOwner) {
            handleDepartureTimes(it)
        }
        // Every error emission shows the same dialog; the emitted value is not read.
        viewModel.errorsEmiter.observe(viewLifecycleOwner) {
            DialogUtils.showMessageDialog(requireActivity().supportFragmentManager, getString(R.string.imposibledatos), null)
        }
        // Must run before onViewCreated, which reads stop.code. Each new view rebuilds the stop
        // from the argument, so its favorite flag stays unknown until the favorites result
        // arrives.
        viewModel.stop = fragmentArgs.stopDirection.toStop()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both results come back through the observers set up in onCreateView.
        viewModel.getFavoriteStops()
        viewModel.getDepartureTimes(viewModel.stop.code)
        binding.stopName.text = viewModel.stop.toStopCodeAndName()
        binding.timetableRouteListView.adapter = stopConnectionsAdapter
        stopConnectionsAdapter.listener = {
            onItemClicked(it)
        }
        binding.timetableRouteListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.stopsTimesListView.adapter = arrivalTimesAdapter
        arrivalTimesAdapter.listener = {
            onArrivalTimeClicked()
        }
        binding.stopsTimesListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.btnFavorite.setOnClickListener {
            viewModel.trackEvent(EventBuilder.buildEvent(EventType.STOP_DETAIL_FAVORITE_CLICKED))
            setFavoriteStop()
        }
        binding.btnRefresh.setOnClickListener {
            viewModel.trackEvent(EventBuilder.buildEvent(EventType.STOP_DETAIL_REFRESH_CLICKED))
            viewModel.getDepartureTimes(viewModel.stop.code)
        }
        binding.btnMap.setOnClickListener {
            viewModel.trackEvent(EventBuilder.buildEvent(EventType.STOP_DETAIL_MAP_CLICKED))
            GeneralUtils.openGoogleMaps(viewModel.stop.latitude, viewModel.stop.longitude, viewModel.stop.name, requireContext())
        }
    }

    /**
     * Copies the tapped item's flag onto the linesStop entry with the same lineName. Then every
     * departure takes the flag of its line's linesStop entry, or true if its line has no entry.
     * For example, L1 off and L2 on turns off all L1 departures and turns on all L2 departures.
     */
    fun onItemClicked(timetableRoute: DepartureTime) {
        viewModel.linesStop.firstOrNull { it.lineName == timetableRoute.lineName }?.let {
            it.isActivated = timetableRoute.isActivated
        }
        viewModel.stop.departureTimes?.forEach {
            it.isActivated = viewModel.linesStop.firstOrNull { time -> time.lineName == it.lineName }?.isActivated ?: true
        }
        // isActivated is nullable; null is tracked as "false".
        if (timetableRoute.isActivated == true) {
            viewModel.trackCorrespondenceClicked("true")
        } else {
            viewModel.trackCorrespondenceClicked("false")
        }
        viewModel.stop.departureTimes?.let {
            arrivalTimesAdapter.updateItems(it)
        }
    }

    fun onArrivalTimeClicked() {
        viewModel.trackEvent(EventBuilder.buildEvent(EventType.STOP_DETAIL_ITEM_FREQUENCY_CLICKED))
    }

    private fun handleDepartureTimes(departureTimes: List<DepartureTime>) {
        // toMutableList copies the list but not its items. Flags set later on departureTimes items
        // are therefore seen through stop.departureTimes too.
        viewModel.stop.departureTimes = departureTimes.toMutableList()
        // An empty result still updates both adapters below, which clears the lists.
        if (departureTimes.isEmpty()) {
            DialogUtils.showMessageDialog(requireActivity().supportFragmentManager, getString(R.string.no_departure_times), null)
        }
        // Keeps the first departure of each lineName. These are the same objects as in
        // departureTimes, so changing a line's flag also changes that first departure.
        viewModel.linesStop = departureTimes.distinctBy { it.lineName }
        if (fragmentArgs.lineSelected != null) {
            viewModel.linesStop.filter {
                it.lineNumber != fragmentArgs.lineSelected
            }.forEach { it.isActivated = false }
            viewModel.linesStop.firstOrNull { it.lineNumber == fragmentArgs.lineSelected }?.isActivated = true
            stopConnectionsAdapter.updateItems(viewModel.linesStop)
            departureTimes.filter {
                it.lineNumber != fragmentArgs.lineSelected
            }.forEach { it.isActivated = false }
            arrivalTimesAdapter.updateItems(departureTimes)
        } else {
            stopConnectionsAdapter.updateItems(viewModel.linesStop)
            arrivalTimesAdapter.updateItems(departureTimes)
        }

    }

    /**
     * ShowLoading shows the overlay and starts the loading animation; HideLoading does the
     * reverse.
     */
    private fun handleEvents(event: StopDetailViewModel.StopDetailEvents) {
        when (event) {
            StopDetailViewModel.StopDetailEvents.ShowLoading -> {
                binding.overlayView.visible()
                binding.loadingView.startLoading()
            }
            StopDetailViewModel.StopDetailEvents.HideLoading -> {
                binding.overlayView.gone()
                binding.loadingView.stopLoading()
            }
        }
    }

    private fun favoriteStopsHandler(model: StopDetailViewModel.FavoritesStopsHandler) {
        when (model) {
            is StopDetailViewModel.FavoritesStopsHandler.GetFavoritesStops -> {
                // Favorite if any saved stop has this stop's code; a null list counts as not
                // favorite.
                if (model.stopsList?.any { it.code == viewModel.stop.code } == true) {
                    setFavouriteIcon()
                } else {
                    setNotFavouriteIcon()
                }
            }
        }
    }

    /**
     * Decides from isFavoriteStop, which the two icon setters keep in step with the icon. The icon
     * changes at once, without waiting for the save or delete to finish.
     */
    private fun setFavoriteStop() {
        if (viewModel.stop.isFavoriteStop == true) {
            //remove favorite stop
            viewModel.trackEvent(EventBuilder.buildEvent(EventType.STOP_DETAIL_FAVORITE_REMOVED))
            viewModel.deleteFavoriteStop(viewModel.stop)
            setNotFavouriteIcon()
        } else {
            //add favorite stop
            viewModel.trackEvent(EventBuilder.buildEvent(EventType.STOP_DETAIL_FAVORITE_ADDED))
            viewModel.saveFavoriteStop(viewModel.stop)
            setFavouriteIcon()
        }
    }

    /**
     * Setting the flag here makes the next tap on the favorite button take the remove branch.
     */
    private fun setFavouriteIcon() {
        viewModel.stop.isFavoriteStop = true
        binding.imgCircleFavorite.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_selected)
    }

    private fun setNotFavouriteIcon() {
        viewModel.stop.isFavoriteStop = false
        binding.imgCircleFavorite.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_star)
    }

    /**
     * Order matters. The permission request is asynchronous, so getMyLocation only enables the
     * location layer if permission was already granted; the delegate callbacks call it again
     * later. paintStop comes last and also positions the camera.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        this.googleMap?.setOnCameraMoveListener(this)
        checkLocationPermissions()
        getMapLayers()
        getMyLocation()
        paintStop()
    }

    /**
     * If both the GPS and network providers are off, the system location settings open instead of
     * a location request. Otherwise one high-accuracy fix is requested. Any exception is ignored.
     */
    private fun updateMapLocations() {
        try {
            val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            } else {
                fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    null
                ).addOnCompleteListener {
                    (if (it.isSuccessful) it.result else null)?.let { location ->
                        val targetLocation = Location("target").apply {
                            latitude = viewModel.stop.latitude
                            longitude = viewModel.stop.longitude
                        }
                        // Only include the user's position when it is close to the stop
                        if (location.distanceTo(targetLocation) < 500) {
                            markersBuilder.include(LatLng(location.latitude, location.longitude))
                            moveCamera()
                        }
                    }
                }
            }
        } catch (exception: Exception) {}
    }

    /**
     * Checks only fine location, so a coarse-only grant leaves the my-location layer and locate
     * button inactive.
     */
    private fun isPermissionsGranted() =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Does nothing until the map exists. Each call builds a GeoLocation with this fragment as its
     * delegate and binds the locate button again.
     */
    private fun getMyLocation() {
        googleMap ?: return
        if (isPermissionsGranted()) {
            activity?.let { GeoLocation(it, this@StopDetailFragment) }
            googleMap?.isMyLocationEnabled = true
            binding.localize.setOnClickListener {
                viewModel.trackEvent(EventBuilder.buildEvent(EventType.STOP_DETAIL_MAP_LOCATION_CLICKED))
                // Animates over 800 ms to the last known location; if no location is available,
                // nothing happens.
                fusedLocationClient.lastLocation.addOnCompleteListener(requireActivity()) { task ->
                    val location: Location? = if (task.isSuccessful) task.result else null
                    location?.let {
                        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(
                            LatLng(it.latitude, it.longitude)), 800, null)
                    }
                }
            }
        }
    }

    /**
     * Switches between normal and satellite on each tap; any other map type is left unchanged.
     */
    private fun getMapLayers() {
        binding.layers.setOnClickListener {
            viewModel.trackEvent(EventBuilder.buildEvent(EventType.STOP_DETAIL_MAP_LAYER_CLICKED))
            when(googleMap?.mapType) {
                GoogleMap.MAP_TYPE_NORMAL -> {
                    viewModel.trackMapLayerChanged("SATELLITE")
                    googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
                }
                GoogleMap.MAP_TYPE_SATELLITE -> {
                    viewModel.trackMapLayerChanged("HYBRID")
                    googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
                }
            }
        }
    }

    /**
     * Clears the map, places the stop marker from the navigation argument titled "code - name",
     * adds its position to the framing points and centers the camera. Exceptions are printed, not
     * rethrown.
     */
    private fun paintStop() {
        try {
            googleMap?.clear()
            googleMap?.addMarker(
                MarkerOptions().position(LatLng(fragmentArgs.stopDirection.latitude, fragmentArgs.stopDirection.longitude))
                    .title(fragmentArgs.stopDirection.code + " - " + fragmentArgs.stopDirection.name)
                    .icon(GeneralUtils.BitmapDescFromDrawable(requireContext(), R.drawable.ic_stop))
            )?.let {
                it.position?.let {
                        it1 -> markersBuilder.include(it1)
                }
            }
            moveCamera()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Zooms to 18.2 on the center of the collected bounds; with only the stop collected, that
     * center is the stop itself.
     */
    private fun moveCamera() {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                markersBuilder.build().center, 18.2f
            )
        )
    }

    /**
     * Both permissions are requested together, and the combined answer goes to
     * requestPermissionLauncher's callback.
     */
    private fun checkLocationPermissions() {
        requestPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    override fun onDestroyView() {
        // The map is destroyed before super so the MapView is released while the view is still
        // attached.
        binding.mapViewStopDetail.onDestroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        binding.mapViewStopDetail.onResume()
        viewModel.trackScreen(EventBuilder.buildEvent(EventType.STOP_DETAIL_SCREEN_VIEWED))
    }

    override fun onPause() {
        super.onPause()
        binding.mapViewStopDetail.onPause()
    }

    /**
     * Both location callbacks re-run getMyLocation so the location layer turns on once a location
     * is available.
     */
    override fun successLocationRequest() {
        getMyLocation()
    }

    override fun lastLocationFound(location: Location) {
        getMyLocation()
    }

    /**
     * Fires many times during one drag, so one drag logs many events.
     */
    override fun onCameraMove() {
        viewModel.trackEvent(EventBuilder.buildEvent(EventType.STOP_DETAIL_MAP_DRAGGED))
    }
}
