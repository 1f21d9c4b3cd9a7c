/*
 * Shows one direction of a transit line: a header in the line's name and color, a list of its
 * stops, and a map with stop markers, a fitted camera and a colored polyline. The line and its
 * stops come from the navigation arguments; the view model only records analytics events and emits
 * errors. onCreateView fills the header, onViewCreated starts the asynchronous map load and fills
 * the list, and onMapReady wires the map listeners, requests location permissions, sets up the
 * layer button and paints the stops. googleMap is set in onMapReady and cleared in onDestroyView,
 * so the map code checks it for null.
 */
package com.bratevio.tus.ui.routes.trajectory

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratevio.tus.R
import com.bratevio.tus.databinding.FragmentTrajectoryBinding
import com.bratevio.tus.model.domain.RouteDirection
import com.bratevio.tus.model.domain.StopDirection
import com.bratevio.tus.provider.preferences.PreferenceRepository
import com.bratevio.tus.ui.routes.trajectory.adapter.TrajectoryStopsAdapter
import com.bratevio.tus.utils.DialogUtils
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import com.bratevio.tus.utils.location.GeoLocation
import com.bratevio.tus.utils.location.LocationDelegate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.isDark
import unnamed.showLocationOnClick

@AndroidEntryPoint
class TrajectoryFragment : Hilt_TrajectoryFragment(), OnMapReadyCallback, LocationDelegate, GoogleMap.OnCameraMoveListener, GoogleMap.OnMarkerClickListener {

    /**
     * Scoped to this fragment; used only for analytics tracking and the errorsEmiter stream.
     */
    private val viewModel: TrajectoryViewModel by viewModels()
    /**
     * Carries the line (name, description, color string, id) and the routeDirection whose stops
     * feed both the list and the map.
     */
    private val fragmentArgs: TrajectoryFragmentArgs by navArgs()
    @Inject lateinit var trajectoryStopsAdapter: TrajectoryStopsAdapter
    lateinit var binding: FragmentTrajectoryBinding
    /**
     * Null until onMapReady runs and again after onDestroyView, so every map call goes through a
     * safe call.
     */
    private var googleMap: GoogleMap? = null
    private lateinit var mapFragment: SupportMapFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTrajectoryBinding.inflate(inflater, container, false)
        setupView()
        return binding.root
    }

    private fun setupView() {
        binding.idLineLabel.text = fragmentArgs.line.name
        binding.lineName.text = fragmentArgs.line.description
        // The line color is a string parsed with Color.parseColor, which throws on a malformed
        // value; nothing here catches that.
        binding.circleLine.setColorFilter(Color.parseColor(fragmentArgs.line.color))
        // Dark line colors get white label text for contrast and every other result gets black, so
        // an unset result falls to black.
        if (Color.parseColor(fragmentArgs.line.color).isDark() == true) {
            binding.idLineLabel.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        } else binding.idLineLabel.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.errorsEmiter.observe(viewLifecycleOwner, ::handleErrors)
        updateTrajectories(model = fragmentArgs.routeDirection)
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreen(EventBuilder.buildEvent(type = EventType.DIRECTION_DETAIL_SCREEN_VIEWED))
    }

    /**
     * The map is started before the empty check, so with no stops the map still loads, a message
     * dialog appears and the list adapter is never attached.
     */
    private fun updateTrajectories(model: RouteDirection) {
        initializeMap()
        if (model.stops.isEmpty()) {
            DialogUtils.showMessageDialog(requireActivity().supportFragmentManager, getString(R.string.not_trajectory), null)
        } else setupRecyclerView(model = model.stops)
    }

    private fun setupRecyclerView(model: List<StopDirection>) {
        binding.trajectoryStopList.adapter = trajectoryStopsAdapter
        // Taps on list rows arrive in onTrajectoryStopClicked, which opens the stop detail screen.
        trajectoryStopsAdapter.listener = this::onTrajectoryStopClicked
        trajectoryStopsAdapter.trajectoryColor = fragmentArgs.line.color
        binding.trajectoryStopList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        loadTrajectoryStopList(stops = model)
    }

    private fun onTrajectoryStopClicked(trajectoryStop: StopDirection) {
        viewModel.trackEvent(EventBuilder.buildEvent(EventType.DIRECTION_DETAIL_STOP_LIST_CLICKED))
        try {
            // NavController throws IllegalArgumentException when this action isn't reachable from
            // the current destination, for example after a quick second tap once navigation has
            // started; the catch drops that tap.
            findNavController().navigate(TrajectoryFragmentDirections.actionTrajectoryFragmentToStopDetailFragment(trajectoryStop, fragmentArgs.line.id.toString()))
        } catch (_: IllegalArgumentException) {
            // navigation not available.
        }
    }

    private fun loadTrajectoryStopList(stops: List<StopDirection>) {
        trajectoryStopsAdapter.setItems(stops)
    }

    private fun handleErrors(error: TrajectoryViewModel.Errors) {
        if (error is TrajectoryViewModel.Errors.ShowErrorTrajectory) {
            DialogUtils.showMessageDialog(requireActivity().supportFragmentManager, getString(R.string.error_trajectory), null)
        } else if (error is TrajectoryViewModel.Errors.ServerErrors) {
        }
    }

    private fun initializeMap() {
        mapFragment = childFragmentManager.findFragmentById(R.id.mapViewTrajectory) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * The permission request is asynchronous, so getMyLocation runs here for an already granted
     * permission and again from the launcher callback once the user answers.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        this.googleMap?.setOnCameraMoveListener(this)
        this.googleMap?.setOnMarkerClickListener(this)
        checkLocationPermissions()
        getMyLocation()
        getMapLayers()
        paintStops()
    }

    private fun checkLocationPermissions() {
        requestPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /**
     * Only fine location is checked, so a user who grants coarse location alone does not get the
     * my-location layer.
     */
    private fun isPermissionsGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun getMyLocation() {
        // Location callbacks can arrive before the map is ready or after the view is destroyed;
        // the early return makes them no-ops then.
        if (googleMap == null) return
        if (isPermissionsGranted()) {
            // The fragment is passed as the LocationDelegate; its lastLocationFound and
            // successLocationRequest callbacks call this method again.
            activity?.let { GeoLocation(it, this) }
            googleMap?.setMyLocationEnabled(true)
            binding.localize.showLocationOnClick(mapFragment) {
                viewModel.trackEvent(EventBuilder.buildEvent(EventType.DIRECTION_DETAIL_MAP_LOCATION_CLICKED))
            }
        }
    }

    private fun getMapLayers() {
        // Each tap toggles between normal and satellite; any other map type matches no branch and
        // is left unchanged.
        binding.layers.setOnClickListener {
            viewModel.trackEvent(EventBuilder.buildEvent(EventType.DIRECTION_DETAIL_MAP_LAYER_CLICKED))
            googleMap?.run {
                when (getMapType()) {
                    GoogleMap.MAP_TYPE_NORMAL -> {
                        viewModel.trackMapLayerChanged(typeMap = "SATELLITE")
                        setMapType(GoogleMap.MAP_TYPE_SATELLITE)
                    }
                    GoogleMap.MAP_TYPE_SATELLITE -> {
                        viewModel.trackMapLayerChanged(typeMap = "HYBRID")
                        setMapType(GoogleMap.MAP_TYPE_NORMAL)
                    }
                }
            }
        }
    }

    private fun paintStops() {
        try {
            // Clearing first removes markers and polylines from any earlier paint, so a repeated
            // call does not stack duplicates.
            googleMap?.clear()
            val builder = LatLngBounds.Builder()
            val listOfLatLng = mutableListOf<LatLng>()
            val stops = fragmentArgs.routeDirection.stops
            // Used by setMarkerIcon to pick the start, end and middle icons; for a single stop the
            // index is 0 for both, and the start icon wins because that branch is checked first.
            val lastElement = stops.lastIndex

            // Used only for iteration; each marker is tagged with its stop so the info-window and
            // marker-click listeners can read it back, and its position is added to the bounds.
            stops.mapIndexedNotNull { index, stop ->
                listOfLatLng.add(LatLng(stop.latitude, stop.longitude))
                googleMap?.addMarker(
                    MarkerOptions()
                        .position(LatLng(stop.latitude, stop.longitude))
                        .title("${stop.code} - ${stop.name}")
                        .icon(setMarkerIcon(index, lastElement, stop))
                        .anchor(0.5f, 0.5f)
                )?.let {
                    it.tag = stop
                    builder.include(it.position)
                }
            }
            onStopMarkerClicked()
            // The camera fits all stops into a box of full screen width and one third of its
            // height, with 10% of the width as padding; for a 1080x2400 screen that is 1080x800
            // with 108 px padding.
            val width: Int = resources.displayMetrics.widthPixels
            val height: Int = resources.displayMetrics.heightPixels / 3
            val padding = (width * 0.10).toInt()
            // With no stops, builder.build() throws IllegalStateException because no point was
            // included; the catch below then skips the camera move and the polylines.
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding))
            // Each stop carries its own shape points, and each list becomes a separate 15 px
            // polyline in the line color.
            stops.map {
                googleMap?.addPolyline(
                    PolylineOptions()
                        .addAll(it.shapes.map { shape ->
                            LatLng(shape.lat, shape.lon)
                        })
                        .width(15f)
                        .color(Color.parseColor(fragmentArgs.line.color))
                )
            }
        } catch (ex: Exception) {
            // Any failure, such as a bad color string or empty bounds, stops painting at that
            // point and leaves whatever was already drawn.
            ex.printStackTrace()
        }
    }

    private fun onStopMarkerClicked() {
        // The info window opens when a marker is tapped; tapping it navigates with the tagged
        // stop, and markers without a StopDirection tag are ignored.
        googleMap?.setOnInfoWindowClickListener { marker ->
            (marker.tag as? StopDirection)?.let { stop ->
                viewModel.trackEvent(EventBuilder.buildEvent(EventType.DIRECTION_DETAIL_MAP_STOPINFO_CLICKED))
                try {
                    findNavController().navigate(TrajectoryFragmentDirections.actionTrajectoryFragmentToStopDetailFragment(stop, fragmentArgs.line.id.toString()))
                } catch (_: IllegalArgumentException) {
                    // navigation not available.
                }
            }
        }
    }

    /**
     * The first stop gets the start icon, the last the end icon and every other stop a bordered
     * marker, all tinted with the line color at 45x45 px; when the color string is empty no branch
     * returns and the icon is null.
     */
    private fun setMarkerIcon(index: Int, lastElement: Int?, stop: StopDirection): BitmapDescriptor? {
        when {
            (index == 0) -> {
                if (fragmentArgs.line.color.isNotEmpty()) {
                    return getColorBitmap(
                        drawableId = R.drawable.ic_start_map_trajectory,
                        Color.parseColor(fragmentArgs.line.color),
                        width = 45,
                        height = 45
                    )
                }
            }
            (lastElement != null && index == lastElement) -> {
                if (fragmentArgs.line.color.isNotEmpty()) {
                    return getColorBitmap(
                        drawableId = R.drawable.ic_end_map_trajectory,
                        Color.parseColor(fragmentArgs.line.color),
                        width = 45,
                        height = 45
                    )
                }
            }
            else -> {
                if (fragmentArgs.line.color.isNotEmpty()) {
                    // For middle stops this also adds a second, 20x20 marker at the same position,
                    // tinted with the color int -1 and tagged with the same stop, before the
                    // bordered icon is returned for the caller's marker.
                    googleMap?.addMarker(
                        MarkerOptions()
                            .position(LatLng(stop.latitude, stop.longitude))
                            .title("${stop.code} - ${stop.name}")
                            .icon(getColorBitmap(R.drawable.ic_end_map_trajectory, -1, width = 20, height = 20))
                            .anchor(0.5f, 0.5f)
                    )?.apply {
                        tag = stop
                    }
                    return getColorBitmap(
                        drawableId = R.drawable.ic_stop_border_marker,
                        Color.parseColor(fragmentArgs.line.color),
                        width = 45,
                        height = 45
                    )
                }
            }
        }
        return null
    }

    /**
     * The drawable is tinted, drawn at its intrinsic size and then scaled with filtering to the
     * requested pixel size, so a 96x96 drawable becomes 45x45.
     */
    private fun getColorBitmap(@DrawableRes drawableId: Int, lineColor: Int, width: Int, height: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(requireContext(), drawableId)
        drawable?.setTint(lineColor)
        return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(drawableToBitmap(drawable), width, height, true))
    }

    private fun drawableToBitmap(drawable: Drawable?): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable?.intrinsicWidth ?: 0,
            drawable?.intrinsicHeight ?: 0,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds must be set before draw, otherwise the drawable renders with empty bounds and the
        // bitmap stays transparent.
        drawable?.setBounds(0, 0, canvas.width, canvas.height)
        drawable?.draw(canvas)
        return bitmap
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Markers, polylines and listeners are removed with the view, and the map reference is dropped.
        googleMap?.clear()
        googleMap?.setOnCameraMoveListener(null)
        googleMap?.setOnMarkerClickListener(null)
        googleMap?.setOnInfoWindowClickListener(null)
        // After this, getMyLocation returns early and the safe calls in the other map methods do
        // nothing until a new onMapReady.
        googleMap = null
    }

    override fun lastLocationFound(location: Location) {
        getMyLocation()
    }

    override fun successLocationRequest() {
        getMyLocation()
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        getMyLocation()
        // Only the two location permissions are inspected; a false value means that one was
        // denied.
        val geoPermissions = permissions.filter {
            it.key == Manifest.permission.ACCESS_FINE_LOCATION ||
                it.key == Manifest.permission.ACCESS_COARSE_LOCATION
        }
        // If fine is denied and coarse granted, the map still contains false, so the dialog is
        // shown, but only the first time, because the flag is saved before it is shown.
        if (geoPermissions.values.contains(false) &&
            !PreferenceRepository.getInstance().isNoPermissionAllowed
        ) {
            PreferenceRepository.getInstance().isNoPermissionAllowed = true
            DialogUtils.showMessageDialog(requireActivity().supportFragmentManager, getString(R.string.error_location), null)
        }
    }

    override fun onCameraMove() {
        // Each camera movement records a drag event, so one gesture can produce several events.
        viewModel.trackEvent(EventBuilder.buildEvent(EventType.DIRECTION_DETAIL_MAP_DRAGGED))
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        when (marker.tag) {
            is StopDirection -> viewModel.trackEvent(EventBuilder.buildEvent(EventType.DIRECTION_DETAIL_MAP_STOP_CLICKED))
            else -> {}
        }
        // Returning false keeps the map's default marker behavior, centering on the marker and
        // opening its info window, which the info-window listener relies on.
        return false
    }
}
