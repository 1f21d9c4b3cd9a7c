/*
 * Lets the user find a stop by typing part of its name or by scanning a QR code, then opens that
 * stop's detail screen. Each text change is passed to the view model's getStops, and the stops it
 * publishes refill the dropdown. Picking a suggestion or scanning a code calls
 * getStopToOpenDetail, and the GoToStopDetail event that comes back drives navigation. The
 * hasNavigated flag is cleared before each request and set once its event is handled, so the same
 * event arriving again neither navigates nor shows the dialog twice.
 */
package com.bratevio.tus.ui.stop_seach

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bratevio.tus.R
import com.bratevio.tus.databinding.FragmentStopSeachBinding
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.model.domain.toStopCodeAndName
import com.bratevio.tus.model.domain.toStopDirection
import com.bratevio.tus.utils.DialogUtils
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import com.bratevio.tus.utils.customviews.KArrayAdapter
import com.bratevio.tus.utils.functions.GeneralUtils
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StopSearchFragment : Hilt_StopSearchFragment() {

    /**
     * Cleared just before each detail request and set after the resulting event is handled,
     * whether that event led to navigation or to the no-stop dialog.
     */
    private var hasNavigated = false

    companion object {
        /**
         * Argument key read in onViewCreated; when its Boolean is true, the scanner opens as soon
         * as the view is set up.
         */
        var AUTO_OPEN_QR = "AUTO_OPEN_QR"
    }

    private val viewModel: StopSearchViewModel by viewModels()

    /**
     * Stays true until the first non-blank input and becomes true again when the field is cleared,
     * so START_TYPING is logged once per typing session.
     */
    var isFirstTimeWriting = true

    lateinit var binding: FragmentStopSeachBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentStopSeachBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stops.observe(viewLifecycleOwner, ::handleStops)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvents)
        binding.btnQr.setOnClickListener {
            viewModel.trackScreen(EventBuilder.buildEvent(EventType.SEARCH_QR_BUTTON_CLICKED))
            openQRScanner()
        }
        setUpSearchTextView()
        val shouldAutoOpenQR = arguments?.getBoolean(AUTO_OPEN_QR, false) ?: false
        if (shouldAutoOpenQR) {
            openQRScanner()
        }
        binding.addressOriginEditText.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.addressOriginEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreen(EventBuilder.buildEvent(EventType.SEARCH_SCREEN_VIEWED))
    }

    private fun handleStops(model: List<Stop>) {
        // An empty result installs an empty adapter, so suggestions from the previous query stop
        // being offered.
        if (model.isNotEmpty()) {
            val adapter = KArrayAdapter(
                requireContext(),
                R.layout.simple_dropdown_item_line,
                model.map { it.toStopCodeAndName() }.toMutableList(),
            )
            binding.addressOriginEditText.setAdapter(adapter)
            binding.addressOriginEditText.showDropDown()
            // The listener captures this model list, so position indexes the same list the adapter
            // was built from.
            binding.addressOriginEditText.setOnItemClickListener { _, _, position, _ ->
                hasNavigated = false
                // If position is out of range, the first stop is used instead.
                val stop = model.getOrNull(position) ?: model.first()
                viewModel.getStopToOpenDetail(stop.id.toString())
            }
        } else {
            val adapter = KArrayAdapter(
                requireContext(),
                R.layout.simple_dropdown_item_line,
                emptyList<Stop>().toMutableList(),
            )
            binding.addressOriginEditText.setAdapter(adapter)
        }
    }

    private fun setUpSearchTextView() {
        binding.addressOriginEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The flag is checked before the query is sent, so the START_TYPING event is
                // tracked ahead of the first search.
                if (isFirstTimeWriting && !s.isNullOrBlank()) {
                    isFirstTimeWriting = false
                    viewModel.trackInputTextSearched("START_TYPING")
                }
                if (!s.isNullOrBlank()) {
                    viewModel.getStops(s.toString())
                } else {
                    // Blank or cleared text ends the session: the flag resets, END_TYPING is
                    // logged and getStops runs with no query.
                    isFirstTimeWriting = true
                    viewModel.trackInputTextSearched("END_TYPING")
                    viewModel.getStops()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun handleEvents(model: StopSearchViewModel.StopSearchEvents) {
        when (model) {
            StopSearchViewModel.StopSearchEvents.HideLoading -> {}
            StopSearchViewModel.StopSearchEvents.ShowLoading -> {}
            is StopSearchViewModel.StopSearchEvents.GoToStopDetail -> {
                // Ignores the event once it has already been handled for the current request.
                if (hasNavigated) return
                model.stop?.toStopDirection()?.let {
                    viewModel.trackEvent(
                        EventBuilder.buildEvent(EventType.SEARCH_STOP_ITEM_CLICKED)
                    )
                    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view?.windowToken, 0)
                    // An IllegalArgumentException from navigate is swallowed, and hasNavigated is
                    // still set to true afterwards.
                    try {
                        findNavController().navigate(
                            StopSearchFragmentDirections.actionSearchStopToStopDetailFragment(it, null)
                        )
                    } catch (_: IllegalArgumentException) {}
                    hasNavigated = true
                } ?: run {
                    // Reached when the event carries no stop or when toStopDirection returns null
                    // for it.
                    DialogUtils.showMessageDialog(
                        requireActivity().supportFragmentManager,
                        getString(R.string.stop_selected_no_exist_msg),
                        null
                    )
                    hasNavigated = true
                }
            }
        }
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * created, before any launch.
     */
    private val barcodeLauncher: ActivityResultLauncher<ScanOptions> = registerForActivityResult(
        ScanContract()
    ) { result ->
        if (result.contents != null) {
            hasNavigated = false
            result.contents?.let {
                // The scanned text goes through getIdFromURL, and a null result is sent as an
                // empty id.
                viewModel.getStopToOpenDetail(GeneralUtils.getIdFromURL(it) ?: "")
            }
        }
    }

    private fun openQRScanner() {
        // Only QR codes are accepted, the beep is off, and the barcode image is kept with the
        // result.
        val options = ScanOptions().apply {
            setDesiredBarcodeFormats(ScanOptions.QR_CODE)
            setPrompt(getString(R.string.scan_qr_code))
            setBeepEnabled(false)
            setBarcodeImageEnabled(true)
        }
        barcodeLauncher.launch(options)
    }
}
