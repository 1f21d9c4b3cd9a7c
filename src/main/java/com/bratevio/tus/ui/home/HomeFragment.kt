/*
 * Shows the home screen: a map with stop and point-of-sale markers, a banner slider, and a bottom
 * sheet of favourite stops. onViewCreated subscribes to the view model's LiveData and then starts
 * the loads, and each handler draws its result into the views. Marker handlers do nothing until
 * onMapReady stores the map, so onMapReady replays the current stop and point-of-sale values.
 * onMapReady then asks for location permissions, and the result either centres the camera on the
 * user or falls back to a fixed reference point. Each marker's tag holds its Stop or PointOfSales,
 * which the click listeners read back to choose tracking and navigation.
 */
package com.bratevio.tus.ui.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.daimajia.slider.library.SliderLayout
import com.bratevio.tus.R
import com.bratevio.tus.databinding.FragmentHomeBinding
import com.bratevio.tus.model.domain.Banner
import com.bratevio.tus.model.domain.PointOfSales
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.model.domain.toStopDirection
import com.bratevio.tus.provider.preferences.PreferenceRepository
import com.bratevio.tus.provider.remote.serverUrl
import com.bratevio.tus.ui.MainActivity
import com.bratevio.tus.ui.custom_views.PointsOfSaleDialog
import com.bratevio.tus.ui.home.HomeViewModel.Errors
import com.bratevio.tus.ui.home.HomeViewModel.PointsOfSaleViewModelEvents
import com.bratevio.tus.ui.home.HomeViewModel.StopsFragmentViewModelEvents
import com.bratevio.tus.ui.home.stops_favorites.FavoriteFragment
import com.bratevio.tus.utils.DialogUtils
import com.bratevio.tus.utils.analytics.EventBuilder.Companion.buildEvent
import com.bratevio.tus.utils.analytics.EventType
import com.bratevio.tus.utils.functions.GeneralUtils
import com.bratevio.tus.utils.location.GeoLocation
import com.bratevio.tus.utils.location.LocationDelegate
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior

import dagger.hilt.android.AndroidEntryPoint

import unnamed.dp
import unnamed.gone
import unnamed.openGoogleMaps
import unnamed.visible

@AndroidEntryPoint
class HomeFragment :
    Hilt_HomeFragment(),
    OnMapReadyCallback,
    GoogleMap.OnCameraMoveStartedListener,
    LocationDelegate,
    GoogleMap.OnMarkerClickListener {

    /**
     * Inflated on first access and kept for the fragment instance's whole life, so a later
     * onCreateView returns these same views rather than fresh ones.
     */
    private val binding by lazy {
        FragmentHomeBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in onCreateView, which runs before the map callback that can lead to
     * getZoomToMyPosition reading it.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private val viewModel: HomeViewModel by viewModels()

    /**
     * Null until onMapReady, so the safe calls that add markers and move the camera silently do
     * nothing before the map is ready.
     */
    private var googleMap: GoogleMap? = null

    private var favoriteFragment: FavoriteFragment? = null

    /**
     * Outlives the view, so onCreateView can test it for null to tell the first view creation from
     * later ones.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainActivity = activity as MainActivity
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The client is tied to the hosting activity, not to this fragment's view.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // MapView needs the fragment's lifecycle forwarded by hand; onResume, onPause and
        // onDestroy forward the rest.
        binding.mapView.onCreate(savedInstanceState)
        // The map arrives later through onMapReady, not at this point.
        binding.mapView.getMapAsync(this)

        val bottomSheetFragment = FavoriteFragment()
        bottomSheetFragment.show(childFragmentManager, bottomSheetFragment.tag)

        // Example: the first time the view is built the field is null and this is true; on a
        // rebuilt view it already holds a behaviour and is false, so the callback is not added
        // twice.
        val isFirstView = bottomSheetBehavior == null
        bottomSheetBehavior = BottomSheetBehavior.from(binding.informationLayout)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // The initial hide above happens before this callback is attached on the first view, so
        // only later hides, such as the user swiping the sheet away, are tracked.
        if (isFirstView) bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    viewModel.trackEvent(buildEvent(EventType.HOME_FAVORITE_STOP_LIST_HIDED))
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // No action needed
            }
        })

        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainer, bottomSheetFragment)
            commit()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the loads start, so no result is missed. Each one is
        // tied to viewLifecycleOwner, so it stops when the view is destroyed.
        viewModel.run {
            events.observe(viewLifecycleOwner) {
                eventsHandle(it)
            }
            errorsEmiter.observe(viewLifecycleOwner) {
                errorHandle(it)
            }
            stops.observe(viewLifecycleOwner) {
                stopsHandle(it)
            }
            favoritesStops.observe(viewLifecycleOwner) {
                favoritesStopsHandle(it)
            }
            pointOfSale.observe(viewLifecycleOwner) {
                pointsOfSaleHandler(it)
            }
            banners.observe(viewLifecycleOwner) {
                bannersHandler(it)
            }

            getStops()
            getFavoritesStops()
            getPointsOfSale()
            getBanners()
        }
    }

    /**
     * An empty list is ignored here; the NoFavoritesStops event in eventsHandle hides the sheet
     * instead. A non-empty list puts a new FavoriteFragment in the container each time it is
     * emitted and opens the sheet half way.
     */
    private fun favoritesStopsHandle(favoriteStops: List<Stop>) {
        if (favoriteStops.isNotEmpty()) {
            favoriteFragment = FavoriteFragment()
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fragmentContainer, favoriteFragment!!)
                commit()
            }
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }

    /**
     * Runs from both the stops observer and onMapReady, and does nothing while googleMap is null.
     * Each marker's title joins code and name, so code 12 with name Plaza gives "12 - Plaza".
     */
    private fun stopsHandle(stops: List<Stop>) {
        stops.forEach { stop ->
            val marker =
                googleMap?.addMarker(
                    MarkerOptions()
                        .position(LatLng(stop.latitude, stop.longitude))
                        .title(stop.code + " - " + stop.name)
                        .icon(GeneralUtils.BitmapDescFromDrawable(requireContext(), R.drawable.ic_stop))
                        .anchor(0.5f, 0.5f),
                )

            marker?.let {
                // The tag lets onMarkerClick and the info-window listener tell stop markers from
                // point-of-sale markers.
                it.tag = stop
                markersBuilder.include(it.position)
            }
        }
    }

    /**
     * Only a banner error has a visible effect: it hides the slider. Every other error case is
     * accepted and ignored.
     */
    private fun errorHandle(errors: Errors) {
        when (errors) {
            is Errors.ServerErrors -> {
            }

            is Errors.ShowErrorGetStops -> {
            }

            is Errors.ShowErrorGetFavoritesStops -> {
            }

            is Errors.ShowErrorGetPointsOfSale -> {
            }

            is Errors.ShowErrorGetBanners -> binding.slider.gone()
            else -> {
            }
        }
    }

    /**
     * Of these events, only NoFavoritesStops changes the screen: it hides the bottom sheet.
     */
    private fun eventsHandle(stopsFragmentViewModelEvents: StopsFragmentViewModelEvents) {
        when (stopsFragmentViewModelEvents) {
            is StopsFragmentViewModelEvents.ShowLoading -> {
            }

            is StopsFragmentViewModelEvents.HideLoading -> {
            }

            is StopsFragmentViewModelEvents.NoFavoritesStops -> bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

            else -> {
            }
        }
    }

    /**
     * Rebuilds the slider from scratch on each emission. removeAllSliders keeps a repeated list
     * from stacking duplicate slides.
     */
    private fun bannersHandler(banners: List<Banner>) {
        if (banners.isEmpty()) {
            binding.slider.gone()
        } else {
            binding.slider.visible()
            binding.slider.removeAllSliders()

            banners.forEach { banner: Banner ->
                val bannerSlide = ImageSliderView(requireContext())
                // The returned map's "image" and "link" entries are each appended to the url_web
                // string. The image path also passes through serverUrl, but the link path does
                // not.
                val sliderLanguage = GeneralUtils.getSliderLanguage(banner)
                bannerSlide.setImageUrl(serverUrl(getString(R.string.url_web) + sliderLanguage["image"]))
                bannerSlide.setOnSliderClickListener {
                    viewModel.trackEvent(buildEvent(EventType.HOME_SLIDER_CLICKED))
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.url_web) + sliderLanguage["link"]),
                        ),
                    )
                }
                binding.slider.addSlider(bannerSlide)
            }

            // 8000 ms before the first change and 8000 ms between slides. onResume restarts this
            // after onPause stops it.
            binding.slider.startAutoCycle(8000, 8000, true)

            binding.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)

            binding.slider.pagerIndicator.setDefaultIndicatorColor(
                requireContext().getColor(R.color.customGreen),
                requireContext().getColor(R.color.sae_grey_60),
            )
        }
    }

    /**
     * Only the GetPointsOfSale variant adds markers, and like stopsHandle it does nothing before
     * the map exists.
     */
    private fun pointsOfSaleHandler(pointOfSalesViewModelEvents: PointsOfSaleViewModelEvents) {
        when (pointOfSalesViewModelEvents) {
            is PointsOfSaleViewModelEvents.GetPointsOfSale -> {
                pointOfSalesViewModelEvents.pointsOfSale.forEach { poi ->
                    val marker =
                        googleMap?.addMarker(
                            MarkerOptions()
                                .position(LatLng(poi.lat.toDouble(), poi.lon.toDouble()))
                                .title(poi.titulo)
                                .icon(
                                    BitmapDescriptorFactory.fromBitmap(
                                        Bitmap.createScaledBitmap(
                                            BitmapFactory.decodeResource(
                                                resources,
                                                R.drawable.icon_ticket_shop,
                                            ),
                                            20.dp,
                                            30.dp,
                                            false,
                                        ),
                                    ),
                                )
                                .anchor(0.5f, 0.5f),
                        )

                    marker?.let {
                        it.tag = poi
                        markersBuilder.include(it.position)
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Fallback view: jumps without animation to GeoLocation.latLngReference at zoom 16. It is used
     * when permission is denied, when no last location is known, and when the user is too far
     * away.
     */
    private fun moveCamera() {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(GeoLocation.latLngReference, 16f),
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreen(buildEvent(EventType.HOME_SCREEN_VIEWED))
        binding.mapView.onResume()
        // Restarts the slider only when banners exist, because the slider is hidden when the list
        // is empty.
        if (viewModel.banners.value?.isNotEmpty() == true) {
            binding.slider.startAutoCycle(8000, 8000, true)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        binding.slider.stopAutoCycle()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        binding.slider.stopAutoCycle()
    }

    /**
     * Replays whatever stops and points of sale have already loaded, since their observers may
     * have fired while googleMap was still null.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        viewModel.stops.value?.let { stopsHandle(it) }
        viewModel.pointOfSale.value?.let { pointsOfSaleHandler(it) }
        // The permission result arrives asynchronously in requestPermissionLauncher, so the
        // listeners below are set before any camera move it triggers.
        checkLocationPermissions()
        val style = MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style)
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.setOnCameraMoveStartedListener(this)
        googleMap?.setMapStyle(style)
        googleMap?.setOnMarkerClickListener(this)
        // Navigates to stop detail for stop markers; any other tag opens the point-of-sale dialog.
        // The navigation call throws IllegalArgumentException when the current destination has no
        // such action, and that exception is caught and ignored.
        googleMap?.setOnInfoWindowClickListener { marker ->
            val stop = marker.tag as? Stop
            val poi = marker.tag as? PointOfSales
            if (stop != null) {
                viewModel.trackEvent(buildEvent(EventType.HOME_MAP_STOPINFO_CLICKED))
                try {
                    findNavController().navigate(
                        HomeFragmentDirections.actionHomeFragmentToStopDetailFragment(stop.toStopDirection(), null),
                    )
                } catch (e: IllegalArgumentException) {
                    // Navigation failures are ignored
                }
            } else if (poi != null) {
                viewModel.trackEvent(buildEvent(EventType.HOME_MAP_PVINFO_CLICKED))
                DialogUtils.showPointOfSaleDialog(
                    parentFragmentManager,
                    poi.titulo,
                    poi.direccion,
                    poi.horario,
                    poi.texto,
                    object : PointsOfSaleDialog.PointOfSaleDialogListener {
                        override fun doAction() {
                            // Hands this point of sale to the openGoogleMaps extension when the
                            // dialog's action is chosen.
                            this@HomeFragment.openGoogleMaps(poi)
                        }

                        override fun onScreenViewed() {
                            // No action needed
                        }
                    },
                )
            }
        }
    }

    /**
     * Reached from the permission result and from the LocationDelegate callbacks, so it can run
     * more than once. setOnClickListener replaces the earlier listener, so the listeners never
     * stack up.
     */
    private fun getMyLocation() {
        if (googleMap == null) {
            return
        }

        if (isPermissionsGranted()) {
            googleMap?.isMyLocationEnabled = true

            // Passing false lets the distance check decide whether to show the user's position or
            // the reference point.
            getZoomToMyPosition(false)

            binding.localize.setOnClickListener {
                viewModel.trackEvent(buildEvent(EventType.HOME_MAP_LOCATION_CLICKED))
                // A tap on the localise button forces the zoom to the user's position, even when
                // it is far from the reference.
                getZoomToMyPosition(true)
            }
        } else {
            moveCamera()
        }

        // The layers button is wired up whether or not permission was granted. It switches normal
        // to satellite and satellite back to normal, and leaves any other map type unchanged.
        binding.layers.setOnClickListener {
            viewModel.trackEvent(buildEvent(EventType.HOME_MAP_LAYER_CLICKED))
            googleMap?.let {
                when (it.mapType) {
                    GoogleMap.MAP_TYPE_NORMAL -> {
                        viewModel.trackMapLayerChanged("SATELLITE")
                        it.mapType = GoogleMap.MAP_TYPE_SATELLITE
                    }

                    GoogleMap.MAP_TYPE_SATELLITE -> {
                        viewModel.trackMapLayerChanged("HYBRID")
                        it.mapType = GoogleMap.MAP_TYPE_NORMAL
                    }

                    else -> {
                        // No action needed
                    }
                }
            }
        }
    }

    /**
     * Uses the cached last location, not a new fix. The listener is bound to the activity, so it
     * is removed when the activity stops. A failed task or a null result takes the moveCamera
     * fallback.
     */
    private fun getZoomToMyPosition(forceZoomLocation: Boolean) {
        fusedLocationClient.lastLocation
            .addOnCompleteListener(requireActivity()) { task ->
                val result = if (task.isSuccessful) task.result else null

                if (result != null) {
                    // Check if the last position is within the maximum allowed distance
                    // or if forceZoomLocation is true
                    val isWithinMaxDistance =
                        result.distanceTo(
                            GeoLocation.locationReference,
                        ) < GeoLocation.maxDistanceToReference
                    if (forceZoomLocation || isWithinMaxDistance) {
                        // Zoom to the current location
                        val myLocation = LatLng(result.latitude, result.longitude)
                        // Animates to zoom 17 over 800 ms with no completion callback.
                        googleMap?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                myLocation,
                                17f,
                            ),
                            800,
                            null,
                        )
                    } else {
                        // Fallback behavior when the position is too distant
                        moveCamera()
                    }
                } else {
                    // If the last position is unavailable, use the fallback
                    moveCamera()
                }
            }
    }

    /**
     * Checks only fine location, so a user who granted only coarse location is treated as not
     * granted here and the camera falls back.
     */
    private fun isPermissionsGranted(): Boolean =
        ContextCompat.checkSelfPermission(
            this.requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Declared as a property initializer so it is registered when the fragment is constructed,
     * which registerForActivityResult requires before the fragment starts.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) {
                permissions ->
            val locationPermissions =
                permissions
                    .filter { (permission, _) ->
                        permission == Manifest.permission.ACCESS_FINE_LOCATION ||
                            permission == Manifest.permission.ACCESS_COARSE_LOCATION
                    }
            // Any location permission denied counts as a denial. For example, coarse granted with
            // fine denied still takes this branch.
            if (locationPermissions.values.contains(false)) {
                val preferenceRepository: PreferenceRepository = PreferenceRepository.getInstance()
                // The stored flag means the explanation dialog is shown at most once across app
                // runs; later denials only move the camera.
                if (!preferenceRepository.isNoPermissionAllowed) {
                    preferenceRepository.isNoPermissionAllowed = true
                    val fragmentManager =
                        requireActivity().supportFragmentManager
                    DialogUtils.showMessageDialog(
                        fragmentManager,
                        getString(R.string.error_location),
                        null,
                    )
                }
                moveCamera()
            } else {
                getMyLocation()
            }
        }

    /**
     * Both permissions are requested on every map-ready. If they are already granted, the result
     * still arrives in the launcher callback, which then calls getMyLocation.
     */
    private fun checkLocationPermissions() {
        requestPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        )
    }

    /**
     * Shared by both marker handlers, which add every marker position to it.
     */
    private val markersBuilder = LatLngBounds.Builder()

    override fun onCameraMoveStarted(p0: Int) {
        // No action needed
    }

    /**
     * Both LocationDelegate callbacks rerun getMyLocation. lastLocationFound ignores the location
     * it receives and reads the last location again.
     */
    override fun successLocationRequest() {
        getMyLocation()
    }

    override fun lastLocationFound(location: Location) {
        getMyLocation()
    }

    /**
     * Only tracks which kind of marker was tapped. Returning false keeps the map's default
     * behaviour, so the info window still opens and the info-window listener can act on it.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val stop = marker.tag as? Stop
        val poi = marker.tag as? PointOfSales

        if (stop != null) {
            viewModel.trackEvent(buildEvent(EventType.HOME_MAP_STOP_CLICKED))
        } else if (poi != null) {
            viewModel.trackEvent(buildEvent(EventType.HOME_MAP_PV_CLICKED))
        }
        return false
    }
}
