/*
 * Collects a trip origin and destination and opens a transit route between them in Google Maps.
 * Typing three or more characters into a field calls viewModel.startDelay with the text and an
 * origin flag. The view model's geocodingList results come back through updateResponseStatus,
 * which shows an error, fills the field, or offers a dropdown of suggestions. Each field can
 * instead be filled from a single GPS fix. The chosen values live in addressOriginText and
 * addressDestination, changeButtonStatus enables the plan button once both are set, and a click
 * passes both strings to openGoogleMaps.
 */
package com.bratevio.tus.ui.howToGetThere

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bratevio.tus.R
import com.bratevio.tus.databinding.FragmentHowToGetThereBinding
import com.bratevio.tus.ui.howToGetThere.HowToGetThereViewModel.GeocodingList
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import com.google.android.libraries.places.api.Places
import dagger.hilt.android.AndroidEntryPoint
import unnamed.gone
import unnamed.visible

@AndroidEntryPoint
class HowToGetThereFragment : Hilt_HowToGetThereFragment() {

    /**
     * Set in onCreateView. Every listener and handler below reads it, so using it before
     * onCreateView throws.
     */
    lateinit var binding: FragmentHowToGetThereBinding
    /**
     * Holds the platform LocationManager from onCreateView. requestLocation and onDestroyView both
     * use it.
     */
    lateinit var mFusedLocationClient: LocationManager
    /**
     * Holds the listener from the most recent localize tap on either field. Each tap replaces it,
     * so onDestroyView unregisters only the latest one.
     */
    lateinit var locationListener: LocationListener
    private val viewModel: HowToGetThereViewModel by viewModels()

    /**
     * The origin value sent to Maps: "lat, lng" from GPS or geocoding, or the picked suggestion
     * text. While it is empty, the plan button stays disabled.
     */
    var addressOriginText = ""
    /**
     * The destination value sent to Maps: "lat, lng" from GPS, or the formatted address from
     * geocoding or a pick.
     */
    var addressDestination = ""
    /**
     * Both field watchers share this flag, so after typing starts in either field no typing event
     * is logged again until some field is blanked.
     */
    var isFirstTimeWriting = true

    companion object {
        /**
         * Request code passed with the location permission request in requestLocation.
         */
        private const val PERMISSION_REQUEST_CODE = 100
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHowToGetThereBinding.inflate(inflater, container, false)
        mFusedLocationClient = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Initializes the Places SDK each time the view is created.
        Places.initialize(requireContext(), "YOUR_PLACES_API_KEY")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops result delivery once the view is destroyed.
        viewModel.geocodingList.observe(viewLifecycleOwner) { model ->
            updateResponseStatus(model)
        }

        // The button starts disabled, and only changeButtonStatus can enable it.
        binding.btnPlanTrip.isEnabled = false
        // Only wires the two localize buttons; no location is requested until one of them is
        // tapped.
        getUserLocation()

        onOriginTextChanged()
        onDestinationTextChanged()
        onPlanTripClicked()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from Maps logs another screen view.
        viewModel.trackScreen(EventBuilder.buildEvent(EventType.HOWTOGET_SCREEN_VIEWED))
    }

    private fun onPlanTripClicked() {
        binding.btnPlanTrip.setOnClickListener {
            viewModel.trackEvent(EventBuilder.buildEvent(EventType.HOWTOGET_PLANNING_BUTTON_CLICKED))
            openGoogleMaps(addressOriginText, addressDestination, requireContext())
            // Resets the form after launching Maps. It unregisters the location listener, clears
            // both fields and both stored values, and disables the button.
            onDestroyView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The guard is needed because the listener exists only after a localize tap.
        if (::locationListener.isInitialized) mFusedLocationClient.removeUpdates(locationListener)
        // Clearing the text fires the watcher with empty text, which logs an erasing event and
        // sets isFirstTimeWriting back to true.
        binding.addressOriginEditText.text.clear()
        binding.addressOriginEditText.clearFocus()

        binding.addressDestinationEditText.text.clear()
        binding.addressDestinationEditText.clearFocus()

        // With both values empty, changeButtonStatus stays false until new choices are made.
        addressDestination = ""
        addressOriginText = ""
        binding.btnPlanTrip.isEnabled = false
    }

    private fun onOriginTextChanged() {
        binding.addressOriginEditText.addTextChangedListener(object : TextWatcher {

            // The last text this watcher considered. An unchanged string does not start a second
            // lookup.
            private var previousText: CharSequence = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Aquí no hacemos nada porque estamos interesados en cuando el texto cambia, no antes.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs at the start of every change notification, before any startDelay call
                // below.
                viewModel.stopDelay()


                // The typing event fires on the first non-blank text seen while the shared flag is
                // true.
                if (isFirstTimeWriting && s?.isNotBlank() == true) {
                    isFirstTimeWriting = false
                    viewModel.trackEvent(EventBuilder.buildEvent(EventType.HOWTOGET_ORIGIN_INPUTTEXT_TYPING))
                }

                // isBlank also catches whitespace, so "  " counts as erasing and re-arms the
                // typing event.
                if (s.isNullOrEmpty() || s.isBlank()) {
                    isFirstTimeWriting = true
                    viewModel.trackEvent(EventBuilder.buildEvent(EventType.HOWTOGET_ORIGIN_INPUTTEXT_ERASING))
                }


                // No lookup runs for the loading and your_ubication texts this fragment writes
                // itself, or for edits starting at index 0. A setText replacing the whole text
                // starts at 0, so filled-in results do not search again. Typing "Cal" key by key
                // gives start 2 on the "l", length 3, so startDelay("Cal", true) runs.
                if (s.toString() != getString(R.string.your_ubication) && s.toString() != getString(R.string.loading) && start != 0) {
                    if (s.toString() != previousText) {
                        if ((s?.length ?: 0) >= 3) {
                            viewModel.startDelay(s.toString(), true)
                        }
                        // Updated even for texts shorter than three characters, so deleting back
                        // to a seen string still counts as a change.
                        previousText = s.toString() // Actualiza el texto anterior
                    }
                } else {
                    // Placeholder texts and edits at index 0 clear any error styling.
                    setValidOriginDirectionView()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.stopDelay()
                // Any edit removes the red error style; it shows again only if a new
                // NotGeocodingResult arrives.
                setValidOriginDirectionView()
            }
        })
    }


    private fun onDestinationTextChanged() {
        binding.addressDestinationEditText.addTextChangedListener(object : TextWatcher {

            // Mirrors the origin watcher with its own previousText, but isFirstTimeWriting is
            // shared with it.
            private var previousText: CharSequence = ""

            override fun afterTextChanged(s: Editable?) {
                viewModel.stopDelay()
                setValidDestinationDirectionView()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Aquí no hacemos nada porque estamos interesados en cuando el texto cambia, no antes.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.stopDelay()

                if (isFirstTimeWriting && s?.isNotBlank() == true) {
                    isFirstTimeWriting = false
                    viewModel.trackEvent(EventBuilder.buildEvent(EventType.HOWTOGET_DESTINATION_INPUTTEXT_TYPING))
                }

                if (s.isNullOrEmpty() || s.isBlank()) {
                    isFirstTimeWriting = true
                    viewModel.trackEvent(EventBuilder.buildEvent(EventType.HOWTOGET_DESTINATION_INPUTTEXT_ERASING))
                }

                // Same filter as the origin watcher. Here startDelay gets false to mark the
                // destination.
                if (s.toString() != getString(R.string.your_ubication) && s.toString() != getString(R.string.loading) && start != 0) {
                    if (s.toString() != previousText) {
                        if ((s?.length ?: 0) >= 3) {
                            viewModel.startDelay(s.toString(), false)
                        }
                        previousText = s.toString() // Actualiza el texto anterior
                    }
                } else {
                    setValidDestinationDirectionView()
                }
            }

        })
    }

    /**
     * Hides the error label and restores the normal field background.
     */
    private fun setValidOriginDirectionView() {
        binding.incorrectOriginDirection.gone()
        binding.addressOriginEditText.setBackgroundResource(R.drawable.search_location_background)
    }

    private fun setValidDestinationDirectionView() {
        binding.incorrectDestinationDirection.gone()
        binding.addressDestinationEditText.setBackgroundResource(R.drawable.search_location_background)
    }

    /**
     * Renders one view model result, using isOrigin to choose which field it targets.
     */
    private fun updateResponseStatus(model: HowToGetThereViewModel.GeocodingList) {

        when (model) {
            is GeocodingList.NotGeocodingResult -> {
                binding.btnPlanTrip.isEnabled = false
                // Comparing with true sends a false or null isOrigin to the destination branch.
                if (model.isOrigin == true) {

                    binding.incorrectOriginDirection.visible()
                    binding.incorrectDestinationDirection.gone()
                    binding.addressOriginEditText.setBackgroundResource(R.drawable.search_location_background_red)
                } else {
                    binding.incorrectOriginDirection.gone()
                    binding.incorrectDestinationDirection.visible()
                    binding.addressDestinationEditText.setBackgroundResource(R.drawable.search_location_background_red)
                }
            }

            is GeocodingList.OneGeocodingResult -> {
                if (model.isOrigin == true) {
                    // Replaces the whole text from index 0, so the watcher resets the error view
                    // without starting another lookup.
                    binding.addressOriginEditText.setText(model.geocodingList.formatted_address)
                    if (addressOriginText != getString(R.string.your_ubication)) {
                        // Stores coordinates, such as "40.4, -3.7", built from the result's
                        // geometry.
                        addressOriginText =
                            "${model.geocodingList.geometry.location.lat}, ${model.geocodingList.geometry.location.lng}"
                    }
                    binding.incorrectOriginDirection.gone()
                    binding.addressOriginEditText.setBackgroundResource(R.drawable.search_location_background)
                } else {
                    binding.addressDestinationEditText.setText(model.geocodingList.formatted_address)
                    if (addressDestination != getString(R.string.your_ubication)) {
                        // Unlike the origin branch, the destination stores the formatted address
                        // text rather than coordinates.
                        addressDestination = model.geocodingList.formatted_address
                    }
                    binding.incorrectDestinationDirection.gone()
                    binding.addressDestinationEditText.setBackgroundResource(R.drawable.search_location_background)
                }
                // The button state follows the visible field text and the stored address values.
                changeButtonStatus(binding.addressOriginEditText, binding.addressDestinationEditText)
            }

            is GeocodingList.GetGeocodingList -> {
                val geocodingList = model.geocodingList

                // Each suggestion becomes its full text with no styling span.
                val result = geocodingList.map { it.getFullText(null).toString() }

                val adapter = ArrayAdapter(
                    requireContext(),
                    R.layout.simple_dropdown_item_line,
                    result
                )

                // Hides only the origin error label, whichever field the list is for.
                binding.incorrectOriginDirection.gone()

                if (model.isOrigin == true) {
                    binding.addressOriginEditText.setAdapter(adapter)
                    binding.addressOriginEditText.showDropDown()

                    // Each new list replaces the click listener, which reads the adapter built
                    // from that list.
                    binding.addressOriginEditText.setOnItemClickListener { _, _, position, _ ->
                        binding.addressOriginEditText.setText(adapter.getItem(position).toString())
                        if (addressOriginText != getString(R.string.your_ubication)) {
                            // A picked suggestion becomes both the field text and the stored value
                            // sent to Maps.
                            addressOriginText = binding.addressOriginEditText.text.toString()
                        }
                        changeButtonStatus(binding.addressOriginEditText, binding.addressDestinationEditText)
                    }
                } else {
                    binding.addressDestinationEditText.setAdapter(adapter)
                    binding.addressDestinationEditText.showDropDown()

                    binding.addressDestinationEditText.setOnItemClickListener { _, _, position, _ ->
                        binding.addressDestinationEditText.setText(adapter.getItem(position).toString())
                        if (addressDestination != getString(R.string.your_ubication)) {
                            addressDestination = binding.addressDestinationEditText.text.toString()
                        }
                        changeButtonStatus(binding.addressOriginEditText, binding.addressDestinationEditText)
                    }
                }
                // Runs as soon as a list arrives, even before any pick, so the button matches the
                // current state.
                changeButtonStatus(binding.addressOriginEditText, binding.addressDestinationEditText)
            }
        }
    }

    /**
     * Requires both visible texts and both stored values to be non-empty. For example, after a GPS
     * origin the field shows your_ubication and the value holds "lat, lng", so only the
     * destination can still block the button.
     */
    private fun changeButtonStatus(
        originText: AutoCompleteTextView,
        destinationText: AutoCompleteTextView,
    ) {
        // The button is enabled only when both fields hold some text and both addresses are
        // stored, that is picked, geocoded or located.
        binding.btnPlanTrip.isEnabled =
            originText.text.toString().isNotEmpty() && destinationText.text.toString().isNotEmpty() &&
                addressOriginText.isNotEmpty() && addressDestination.isNotEmpty()

    }

    /**
     * Builds a directions URL in transit mode, with both values encoded. For example, "40.4, -3.7"
     * becomes "40.4%2C%20-3.7".
     */
    private fun openGoogleMaps(org: String, dest: String, context: Context) {
        // Intent para Google Maps
        val gmmIntentUri =
            "https://www.google.com/maps/dir/?api=1&origin=${Uri.encode(org)}&destination=${Uri.encode(dest)}&travelmode=transit".toUri()
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

        // Intent para Google Maps
        mapIntent.setPackage("com.google.android.apps.maps")
        // Restricted to the Maps package, resolveActivity returns null when no matching activity
        // is found.
        if (mapIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(mapIntent)
        } else {
            // En caso contrario, abrir la aplicación predeterminada para el intent
            val defaultIntentUri =
                "https://www.google.com/maps/dir/?api=1&origin=${Uri.encode(org)}&destination=${Uri.encode(dest)}&travelmode=transit".toUri()
            val defaultIntent = Intent(Intent.ACTION_VIEW, defaultIntentUri)
            // Without a package set, any app that handles the https URL can open it, such as a
            // browser.
            context.startActivity(defaultIntent)
        }
    }


    /**
     * Public entry point; it only wires the click listeners on the two localize buttons.
     */
    fun getUserLocation() {
        onOriginBtnLocalizeClicked()
        onDestinationBtnLocalizeClicked()
    }

    private fun onDestinationBtnLocalizeClicked() {
        binding.buttonLocalizeDestination.setOnClickListener {
            viewModel.trackEvent(EventBuilder.buildEvent(EventType.HOWTOGET_DESTINATION_INPUTTEXT_LOCATION_CLICKED))

            binding.addressDestinationEditText.text.clear()
            // The loading text matches the watcher's skip check, so it does not start a lookup.
            binding.addressDestinationEditText.setText(getString(R.string.loading))
            binding.incorrectOriginDirection.visibility = View.GONE
            binding.btnPlanTrip.isEnabled = false

            // A new listener replaces the previous one on each tap and receives one location from
            // the single update.
            locationListener = LocationListener { location ->
                val lat = location.latitude
                val lng = location.longitude

                // Stores the raw coordinates, such as "40.4, -3.7", as the destination sent to
                // Maps.
                addressDestination =
                    "$lat, $lng"

                // The placeholder is excluded from lookups, while the stored coordinates remain
                // the real value.
                binding.addressDestinationEditText.setText(getString(R.string.your_ubication))

                changeButtonStatus(
                    binding.addressOriginEditText,
                    binding.addressDestinationEditText
                )
            }

            requestLocation(locationListener)
        }

    }

    private fun onOriginBtnLocalizeClicked() {
        binding.buttonLocalizeOrigin.setOnClickListener {
            viewModel.trackEvent(EventBuilder.buildEvent(EventType.HOWTOGET_ORIGIN_INPUTTEXT_LOCATION_CLICKED))

            binding.addressOriginEditText.text.clear()
            binding.addressOriginEditText.setText(getString(R.string.loading))
            binding.incorrectOriginDirection.visibility = View.GONE
            binding.btnPlanTrip.isEnabled = false

            locationListener = LocationListener { location ->
                val lat = location.latitude
                val lng = location.longitude

                addressOriginText = "$lat, $lng"

                binding.addressOriginEditText.setText(getString(R.string.your_ubication))

                changeButtonStatus(
                    binding.addressOriginEditText,
                    binding.addressDestinationEditText
                )
            }

            requestLocation(locationListener)
        }
    }


    /**
     * With fine location granted, it requests one GPS fix. The null looper means the callback runs
     * on the calling thread's looper.
     */
    private fun requestLocation(locationListener: LocationListener) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            mFusedLocationClient.requestSingleUpdate(
                LocationManager.GPS_PROVIDER,
                locationListener,
                null
            )
        } else {
            // Without permission, it asks the system for it and registers no listener, so the
            // field keeps showing the loading text.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSION_REQUEST_CODE
            )
        }
    }
}
