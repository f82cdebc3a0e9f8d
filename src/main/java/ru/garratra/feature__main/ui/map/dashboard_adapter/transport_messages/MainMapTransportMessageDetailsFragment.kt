/*
 * Shows one transport message in a bottom sheet. The arguments bundle is decoded back into the
 * request that create packed, and if no message comes out the sheet closes at once. The HTML body
 * is rendered with its links sent to the in-app web view. Affected stops become a joined station
 * name plus subway and MCD line badges, and route number chips are drawn only when no stops are
 * listed. An optional image loads through Glide and opens a full-screen viewer when tapped; create
 * and onViewCreated must use the same TypeToken type for the arguments to round-trip.
 */
package ru.garratra.feature__main.ui.map.dashboard_adapter.transport_messages

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.toColorInt
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import com.google.gson.reflect.TypeToken

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.persistentListOf

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.router.Router
import ru.garratra.core.Color
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.image_viewer.ImageViewerFragment
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.dashboard.TransportMessageDetailsRequest
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.feature__main.databinding.MainMapTransportMessageDetailsBinding
import ru.garratra.utils.bundler.Bundler

/**
 * Bottom sheet that passes its screenName to the base fragment and keeps no state of its own
 * beyond the view binding and two injected services.
 */
internal class MainMapTransportMessageDetailsFragment : BaseBottomSheetDialogFragment(
    screenName = "dashboard_transport_message_details",
) {

    /**
     * Resolved lazily by Kodein on first use; it decodes this fragment's arguments and is handed
     * on to pack the image viewer's arguments.
     */
    private val _bundler: Bundler by instance()
    private val _router: Router by instance()

    override fun getTheme(): Int = ru.garratra.base.R.style.Application_BottomSheet_NewDesign
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainMapTransportMessageDetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the dialog attaches the returned view itself.
        binding = MainMapTransportMessageDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Decodes with the same TypeToken that create used to encode; missing arguments or a null
        // decoded request both leave messageData null.
        val messageData = arguments?.let {
            _bundler.fromBundle(
                object : TypeToken<TransportMessageDetailsRequest>() {}.type,
                it
            ) as TransportMessageDetailsRequest?
        }?.messageData

        // With no message there is nothing to show, so the sheet closes and the rest of the setup
        // is skipped.
        if (messageData == null) {
            dismiss()
            return
        }

        with(binding) {
            // Starts from an empty name and empty badge containers, so only this message's views
            // end up in them.
            binding.nameStation.text = ""
            binding.routeLayout.removeAllViews()
            binding.stopLayout.removeAllViews()

            bottomMessageTitle.text = messageData.title
            // Flag 0 is the legacy HTML mode; wrapping the result in a SpannableString makes its
            // spans editable so the links can be replaced.
            val briefText = SpannableString(HtmlCompat.fromHtml(messageData.content, 0))
            val urls = briefText.getSpans(0, briefText.length, URLSpan::class.java)

            // Each link gets its own clickable span, so a tap opens the link under it. With no
            // links, no movement method is set.
            urls.forEachIndexed { _, url ->
                briefText.setSpan(
                    object : ClickableSpan() {
                        // Opens the link's own URL, captured from the URLSpan being replaced, in
                        // the app's web view activity.
                        override fun onClick(widget: View) {
                            _router.showWebViewActivity(requireActivity(), url.url)
                        }
                    },
                    briefText.getSpanStart(url),
                    briefText.getSpanEnd(url),
                    briefText.getSpanFlags(url)
                )
                // Dropping the URLSpan leaves only the ClickableSpan over that text, so a tap goes
                // through the router instead of the default URL handling.
                briefText.removeSpan(url)
                // Clickable spans receive taps only when the TextView has LinkMovementMethod.
                bottomMessageDescription.movementMethod = LinkMovementMethod.getInstance()
            }
            bottomMessageDescription.text = briefText

            // mutableSetOf keeps insertion order, so badges and names appear in the order the
            // stops list them, and a station name that repeats is joined only once.
            val listLines = mutableSetOf<TransportMessagesData.SubwayIconInfo>()
            val listLinesMck = mutableSetOf<TransportMessagesData.SubwayIconInfo>()
            val listStation = mutableSetOf<String>()
            // Stops take priority: route chips are built only when this list is empty.
            if (messageData.objects.stops.size > 0) {
                messageData.objects.stops.forEach {
                    listStation.add(it.name)
                    // Stops lacking a line number or color still add their name but get no badge.
                    if (!it.lineNumber.isNullOrBlank() && !it.lineColor.isNullOrBlank()) {
                        // MCD lines get their own badges, other lines are shown as subway steps
                        if (it.lineNumber == "D1" ||
                            it.lineNumber == "D2" ||
                            it.lineNumber == "D3" ||
                            it.lineNumber == "D4" ||
                            it.lineNumber == "D4A" ||
                            it.lineNumber == "D5"
                        ) {
                            listLinesMck.add(
                                TransportMessagesData.SubwayIconInfo(
                                    it.lineColor,
                                    it.lineNumber
                                )
                            )
                        } else {
                            listLines.add(
                                TransportMessagesData.SubwayIconInfo(
                                    it.lineColor,
                                    it.lineNumber
                                )
                            )
                        }
                    }
                }
                // Joins names with a comma and space, e.g. Arbat, Smolenskaya, Kievskaya gives
                // "Arbat, Smolenskaya, Kievskaya".
                val stationName = listStation.fold("") { acc, s ->
                    if (acc == "") s else "$acc, $s"
                }
                // Counts subway badges drawn so only the first shows the logo; with three lines,
                // the logo appears on the first and is hidden on the other two.
                var index = 0
                listLines.forEach {
                    val container: ViewGroup = binding.stopLayout
                    val subwayRouteStepView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.view_route_step_subway, container, false)
                    val params = subwayRouteStepView.layoutParams as ViewGroup.LayoutParams
                    if (params is LinearLayout.LayoutParams) {
                        // Zeroes the inflated margins so the subway badges sit flush against each
                        // other.
                        params.setMargins(0, 0, 0, 0)
                    }
                    subwayRouteStepView.layoutParams = params

                    val subwayRouteStepLogo =
                        subwayRouteStepView.findViewById<ImageView>(R.id.subwayRouteStepLogo)
                    val lineNumberView =
                        subwayRouteStepView.findViewById<ImageView>(R.id.lineNumber)
                    if (index > 0) {
                        subwayRouteStepLogo.isVisible = false
                    }
                    // The badge image is generated from the parsed line color and the line number
                    // text.
                    lineNumberView.setImageDrawable(
                        RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.generateLineNumberImage(
                            requireContext(),
                            Color.of(it.lineColor),
                            it.lineNumber
                        )
                    )
                    binding.stopLayout.addView(subwayRouteStepView)
                    ++index
                }
                // Reset so the first MCD badge is treated as first within its own group.
                index = 0
                listLinesMck.forEach {
                    val container: ViewGroup = binding.stopLayout
                    val subwayRouteStepView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.mcd_item, container, false)


                    val d1 = subwayRouteStepView.findViewById<ImageView>(R.id.d1)
                    val d2 = subwayRouteStepView.findViewById<ImageView>(R.id.d2)

                    val d3 = subwayRouteStepView.findViewById<ImageView>(R.id.d3)
                    val d4 = subwayRouteStepView.findViewById<ImageView>(R.id.d4)
                    val d4a = subwayRouteStepView.findViewById<ImageView>(R.id.d4a)
                    val d5 = subwayRouteStepView.findViewById<ImageView>(R.id.d5)
                    val mcd_icon = subwayRouteStepView.findViewById<ImageView>(R.id.mcd)

                    // Each inflated MCD item shows exactly one of its D badges; the values
                    // reaching here are limited to the six checked above.
                    when (it.lineNumber) {
                        "D1" -> {
                            d1.isVisible = true
                        }
                        "D2" -> {
                            d2.isVisible = true
                        }
                        "D3" -> {
                            d3.isVisible = true
                        }
                        "D4" -> {
                            d4.isVisible = true
                        }
                        "D4A" -> {
                            d4a.isVisible = true
                        }
                        "D5" -> {
                            d5.isVisible = true
                        }
                    }
                    // Only the first MCD item keeps the MCD icon, so a run of D lines shares one
                    // icon.
                    if (index > 0) {
                        mcd_icon.isVisible = false
                    } else {
                        // When subway badges come before it, the MCD icon is given a 24dp height
                        // and a 4dp start gap; with no subway badges it keeps its layout size.
                        if (listLines.size > 0) {
                            mcd_icon.layoutParams =
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    requireContext().dpToPx(24f)
                                ).apply {
                                    marginStart = requireContext().dpToPx(4f)
                                }
                        }
                    }
                    binding.stopLayout.addView(subwayRouteStepView)
                    ++index
                }
                // Set once after all stops are processed, so the name reflects every stop.
                binding.nameStation.text = stationName
            } else {
                if (messageData.objects.routes.size > 0) {
                    // Route chips go into routeLayout, separate from the stop badges in
                    // stopLayout.
                    messageData.objects.routes.forEachIndexed { index, route ->
                        val container: ViewGroup = binding.stopLayout
                        val subwayRouteStepView = LayoutInflater.from(requireContext())
                            .inflate(R.layout.view_route_step_public_ts, container, false)

                        val params = subwayRouteStepView.layoutParams as ViewGroup.LayoutParams
                        if (params is LinearLayout.LayoutParams) {
                            // A 2dp end gap separates consecutive route chips.
                            params.setMargins(0, 0, requireContext().dpToPx(2f), 0)
                        }
                        subwayRouteStepView.layoutParams = params

                        val icon = subwayRouteStepView.findViewById<ImageView>(R.id.tsIcon)
                        val routeName = subwayRouteStepView.findViewById<TextView>(R.id.tsNumber)
                        routeName.text = route.number

                        val bgColor =
                            route.backgroundColor ?: "#000000" // default to black if null
                        // toColorInt parses strings such as #RRGGBB or #AARRGGBB and throws on any
                        // other format, including a backgroundColor from the data that is not a
                        // color.
                        routeName.backgroundTintList =
                            android.content.res.ColorStateList.valueOf(bgColor.toColorInt())

                        val textColor = route.textColor ?: "#ffffff" // default to white if null
                        routeName.setTextColor(textColor.toColorInt())

                        // The bus icon appears only before the first chip; with routes 12 and 34
                        // it shows beside 12 only.
                        icon.isVisible = index == 0
                        if (index == 0) {
                            icon.setImageResource(R.drawable.common___bus)
                        }
                        binding.routeLayout.addView(subwayRouteStepView)
                    }

                }
            }

            if (messageData.imageUrl != null) {
                // The image view is made visible and tappable only when Glide delivers the
                // drawable, so a failed load leaves it as the layout defines it.
                Glide.with(requireActivity())
                    .load(messageData.imageUrl)
                    .into(object : SimpleTarget<Drawable>() {
                        // Runs on success only; it fills the view and wires the tap to the
                        // full-screen viewer.
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            binding.bottomMessageImage.isVisible = true
                            binding.bottomMessageImage.setImageDrawable(resource)
                            binding.bottomMessageImage.setOnClickListener {
                                // Passes a one-item list starting at position 0 and shows the
                                // viewer through the parent fragment manager, so it stands beside
                                // this sheet rather than inside it.
                                ImageViewerFragment.create(
                                    persistentListOf(Uri.parse(messageData.imageUrl)),
                                    0,
                                    _bundler
                                ).show(
                                    parentFragmentManager,
                                    null
                                )
                            }
                        }
                    })
            }
            // The close icon dismisses the sheet the same way as the missing-message path does.
            bottomCloseIcon.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Packs the message into a TransportMessageDetailsRequest and stores it as the fragment's
         * arguments; CheckReturnValue marks dropping the returned fragment as a mistake, since it
         * must still be shown by the caller.
         */
        @CheckReturnValue
        fun create(
            messageData: TransportMessagesData.TransportMessage,
            bundler: Bundler
        ): MainMapTransportMessageDetailsFragment {
            val fragment = MainMapTransportMessageDetailsFragment()
            // The TypeToken here must name the same type that onViewCreated decodes, or the
            // arguments will not read back as a request.
            fragment.arguments = bundler.intoBundle(
                object : TypeToken<TransportMessageDetailsRequest>() {}.type,
                TransportMessageDetailsRequest(messageData = messageData),
                Bundle()
            )
            return fragment
        }
    }
}
