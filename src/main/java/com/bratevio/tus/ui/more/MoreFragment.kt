/*
 * Builds the "more" screen: it inflates the layout, fills the version labels and wires each row so
 * that a click first sends an analytics event through the view model and then opens a dialog, a
 * navigation destination or an external app or web page. The language and accessibility rows show
 * a spinner dialog. Its listener maps the chosen position to a value, stores that value through
 * GeneralUtils and starts MainActivity. The social rows try a native app target first and fall
 * back to a web URL.
 */
package com.bratevio.tus.ui.more

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bratevio.tus.R
import com.bratevio.tus.databinding.FragmentMoreBinding
import com.bratevio.tus.ui.MainActivity
import com.bratevio.tus.ui.custom_views.SpinnerDialog
import com.bratevio.tus.utils.DialogUtils
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType
import com.bratevio.tus.utils.functions.GeneralUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * The annotation and the Hilt_ base class let Hilt supply this fragment's dependencies, including
 * the factory that the viewModels delegate uses.
 */
@AndroidEntryPoint
class MoreFragment : Hilt_MoreFragment() {

    /**
     * This is reassigned on each onCreateView call, and reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMoreBinding
    /**
     * The view model is scoped to this fragment and is shared by every click handler and by
     * onResume for tracking.
     */
    private val viewModel: MoreViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentMoreBinding.inflate(inflater, container, false)
        // This must run after binding is assigned, because setupView reads binding for every row.
        setupView()
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // onResume runs each time the screen becomes visible again, so this event is sent on every
        // return, not once per creation.
        val eventTag = EventBuilder.buildEvent(EventType.MORE_SCREEN_VIEWED)
        viewModel.trackScreen(eventTag)
    }

    private fun setupView() {
        // The version and build labels take literal text, so they change only when these lines
        // change.
        binding.appVersionNumber.text = "3.1.1"
        binding.appBuildNumber.text = "46"

        // Every row keeps the same order, tracking first and then acting, so the event is sent
        // before the action runs or fails.
        binding.labelLanguages.setOnClickListener {
            val eventTag = EventBuilder.buildEvent(EventType.MORE_LANGUAGES_CLICKED)
            viewModel.trackEvent(eventTag)
            getLanguage()
        }

        binding.labelWeb.setOnClickListener {
            val eventTag = EventBuilder.buildEvent(EventType.MORE_WEB_CLICKED)
            viewModel.trackEvent(eventTag)
            navigateToUrl()
        }

        binding.labelPointsOfSale.setOnClickListener {
            val eventTag = EventBuilder.buildEvent(EventType.MORE_SALESPOINTS_CLICKED)
            viewModel.trackEvent(eventTag)
            // Any exception from building or performing the navigation is caught and ignored, so
            // the click then has no visible effect.
            try {
                val action = MoreFragmentDirections.actionHowToGetThereFragmentToPointsOfSaleFragment()
                findNavController().navigate(action)
            } catch (e: Exception){}
        }

        binding.labelAccessibility.setOnClickListener {
            val eventTag = EventBuilder.buildEvent(EventType.MORE_ACCESSIBILITY_CLICKED)
            viewModel.trackEvent(eventTag)
            getAccessibilityTheme()
        }

        binding.labelTwitter.setOnClickListener {
            val eventTag = EventBuilder.buildEvent(EventType.MORE_TWITTER_CLICKED)
            viewModel.trackEvent(eventTag)
            goTwitter()
        }

        binding.labelFacebook.setOnClickListener {
            val eventTag = EventBuilder.buildEvent(EventType.MORE_FACEBOOK_CLICKED)
            viewModel.trackEvent(eventTag)
            goFacebook()
        }

        binding.labelInstagram.setOnClickListener {
            val eventTag = EventBuilder.buildEvent(EventType.MORE_INSTAGRAM_CLICKED)
            viewModel.trackEvent(eventTag)
            goInstagram()
        }

        binding.labelYoutube.setOnClickListener {
            val eventTag = EventBuilder.buildEvent(EventType.MORE_YOUTUBE_CLICKED)
            viewModel.trackEvent(eventTag)
            goYoutube()
        }

    }

    //Languages
    private fun getLanguage() {

        // The dialog is hosted by parentFragmentManager and reports the selected row index to
        // onOptionSelected.
        DialogUtils.showLanguageDialog(
            parentFragmentManager,
            object : SpinnerDialog.SpinnerDialogListener {
                override fun onOptionSelected(optionPosition: Int) {

                    // The intent is built once before the when, and the branches differ only in
                    // the stored code and the tracked label; for example, position 1 stores "ca"
                    // and reports "CAT".
                    val intent = Intent(requireContext(), MainActivity::class.java)
                    // A position outside 0..2 reaches else, which only evaluates the default
                    // locale's language, so nothing is stored, tracked or started.
                    when (optionPosition) {
                        0 -> {
                            GeneralUtils.setLanguage("es")
                            viewModel.trackLanguageClicked("ES")
                            startActivity(intent)
                        }

                        1 -> {
                            GeneralUtils.setLanguage("ca")
                            viewModel.trackLanguageClicked("CAT")
                            startActivity(intent)
                        }

                        2 -> {
                            GeneralUtils.setLanguage("en")
                            viewModel.trackLanguageClicked("ENG")
                            startActivity(intent)
                        }

                        else -> Locale.getDefault().language
                    }
                }

            }
        )
    }

    //Accessibility
    private fun getAccessibilityTheme() {


        DialogUtils.showAccessibilityDialog(parentFragmentManager, object : SpinnerDialog.SpinnerDialogListener {
            override fun onOptionSelected(optionPosition: Int) {

                // The tracked label comes from the position, and unknown positions are tracked as
                // "DEFAULT". The raw position is still passed to setAccessibilityTheme below, so
                // position 5 is tracked as "DEFAULT" but stored as 5.
                when (optionPosition) {
                    0 -> viewModel.trackAccessibilityThemeClicked("DEFAULT")
                    1 -> viewModel.trackAccessibilityThemeClicked("RED")
                    2 -> viewModel.trackAccessibilityThemeClicked("YELLOW")
                    3 -> viewModel.trackAccessibilityThemeClicked("VIOLET")
                    else -> viewModel.trackAccessibilityThemeClicked("DEFAULT")
                }

                val intent = Intent(requireContext(), MainActivity::class.java)
                // Unlike the language dialog, this path stores a value and restarts MainActivity
                // for every position, including out-of-range ones.
                GeneralUtils.setAccessibilityTheme(optionPosition)
                startActivity(intent)
            }
        })
    }


    //Website
    private fun navigateToUrl() {
        val url = getString(R.string.url_web)
        // ACTION_VIEW lets the system choose any app that handles the URL from the string
        // resource.
        val intentSocial = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            startActivity(intentSocial)
        } catch (e: ActivityNotFoundException) {
            // This runs only when no activity handles the URL, and it shows a message dialog with
            // no listener.
            DialogUtils.showMessageDialog(
                parentFragmentManager,
                getString(R.string.no_start_intent),
                null
            )
        }
    }

    //Facebook
    private fun goFacebook() {
        val facebookIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getFacebookPageURL(requireContext())))
        startActivity(facebookIntent)
    }

    private fun getFacebookPageURL(context: Context): String {
        val facebookUrl = getString(R.string.social_media_page_id)
        val facebookUrlTus = "https://www.facebook.com/$facebookUrl"
        return try {

            val packageManager: PackageManager = context.packageManager
            val info = packageManager.getPackageInfo("com.facebook.katana", 0)
            if (info.versionCode >= 3002850) { // newer versions of fb app
                "fb://facewebmodal/f?href=$facebookUrlTus"
            } else { //older versions of fb app
                "fb://page/$facebookUrl"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            facebookUrlTus // normal web url
        }
    }

    //Twitter
    private fun goTwitter() {
        val intent = try {
            // The returned package info is discarded, so this call serves only as a presence
            // check; any exception it throws selects the web fallback below.
            requireActivity().packageManager.getPackageInfo("com.twitter.android", 0)

            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "twitter://user?user_id=" + getString(R.string.twitter_user_page_id)
                )
            ).apply {
                // Only the app intent gets FLAG_ACTIVITY_NEW_TASK; the web fallback starts with no
                // added flags.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        } catch (e: Exception) {
            // The app branch uses twitter_user_page_id as a numeric user_id, while this web branch
            // uses social_media_page_id as the profile path.
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://twitter.com/" + getString(R.string.social_media_page_id))
            )
        }
        // A single start serves both branches because the try expression yields whichever intent
        // was built.
        startActivity(intent)
    }

    //Instagram
    private fun goInstagram() {
        val uri = Uri.parse("http://instagram.com/_u/" + getString(R.string.social_media_page_id))
        val likeIng = Intent(Intent.ACTION_VIEW, uri)

        // Restricting the intent to the Instagram package makes startActivity throw
        // ActivityNotFoundException when that app is absent. The fallback then opens the URL
        // without "_u/", so any handler can take it.
        likeIng.setPackage("com.instagram.android")
        try {
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + getString(R.string.social_media_page_id))
                )
            )
        }
    }

    //YouTube
    private fun goYoutube() {
        try {

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/@samplechannel0000"))
            intent.setPackage("com.google.android.youtube")
            // resolveActivity checks whether the YouTube app can handle the intent. If not, the
            // package restriction is cleared so any handler may open the same URL, and an
            // ActivityNotFoundException from either start is ignored.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                intent.setPackage(null)
                startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {}
    }
}
