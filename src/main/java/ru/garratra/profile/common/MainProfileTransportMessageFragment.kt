/*
 * Shows one transport message in a bottom sheet: a title, an HTML description whose links open in
 * WebViewActivity, an optional image, and either the affected stops with their line badges or the
 * affected routes. newInstance stores the message as JSON in the arguments, and the lazy
 * messageData parses it back on first use. onViewCreated builds the whole view from messageData in
 * one pass. The close icon reports to the CustomFragmentInterface given to newInstance, and the
 * share button sends the title and plain-text description through a system chooser.
 */
package ru.garratra.profile.common

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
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

import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.message.SubwayIconInfo
import ru.garratra.databinding.TransportBottomInformationBinding
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.metro_old.utils.DisplayHelper
import ru.garratra.metro_old.utils.DrawHelper
import ru.garratra.profile.data.model.TransportMessagesData
import ru.garratra.ui.webview.WebViewActivity

class MainProfileTransportMessageFragment : Fragment() {

    // Set by newInstance; the message is read back from the arguments, so a rebuilt fragment keeps it.
    private var customFragmentInterface: CustomFragmentInterface? = null
    /**
     * Parsed once, on first access, from the JSON string under MESSAGE_KEY; requireArguments
     * throws if the fragment has no arguments.
     */
    private val messageData: TransportMessagesData.TransportMessage by lazy {
        Gson().fromJson(requireArguments().getString(MESSAGE_KEY), TransportMessagesData.TransportMessage::class.java)
    }

    private var binding: TransportBottomInformationBinding by onDestroyNullable()

    companion object {
        private const val MESSAGE_KEY = "message"

        interface CustomFragmentInterface {
            fun closeAction()
        }

        fun newInstance(
            customFragmentInterface: CustomFragmentInterface,
            messageData: TransportMessagesData.TransportMessage
        ): MainProfileTransportMessageFragment =
            MainProfileTransportMessageFragment().apply {
                this.customFragmentInterface = customFragmentInterface
                arguments = bundleOf(MESSAGE_KEY to Gson().toJson(messageData))
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TransportBottomInformationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the text and both containers before filling them, so the badges from an earlier
        // pass over the same views are not stacked under the new ones.
        binding.nameStation.text = ""
        binding.routeLayout.removeAllViews()
        binding.stopLayout.removeAllViews()

        binding.bottomMessageTitle.text = messageData.title
        // Flag 0 is HtmlCompat's legacy mode; wrapping the result in SpannableString gives a
        // mutable copy whose spans can be swapped.
        SpannableString(HtmlCompat.fromHtml(
            messageData.content,
            0
        )).also {
            // Each link gets its own clickable span, so a tap opens the link under it.
            it.getSpans(0, it.length, URLSpan::class.java).forEach { span ->
                it.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.newInstance(
                            requireActivity(),
                            "",
                            span.url
                        )
                    }
                }, it.getSpanStart(span), it.getSpanEnd(span), it.getSpanFlags(span))
                // The URLSpan is removed once the replacement covers the same start, end and
                // flags, so a tap triggers only the ClickableSpan and not the default URL
                // handling.
                it.removeSpan(span)
                // LinkMovementMethod makes the TextView pass taps to clickable spans; it is set
                // only when at least one link exists.
                binding.bottomMessageDescription.movementMethod = LinkMovementMethod.getInstance()
            }
            binding.bottomMessageDescription.text = it
        }

        // Sets drop repeats, and mutableSetOf keeps insertion order, so names and badges appear in
        // the order the stops first list them.
        val subwayList = mutableSetOf<SubwayIconInfo>()
        val mcdList = mutableSetOf<SubwayIconInfo>()
        val stopList = mutableSetOf<String>()

        // Stops take precedence: routes are drawn only when the stop list is empty.
        if (messageData.objects.stops.size > 0) {
            messageData.objects.stops.forEach {
                stopList.add(it.name)

                // A stop adds a badge only when both its line number and its color are non-blank;
                // its name is added regardless.
                if (!it.lineNumber.isNullOrBlank() && !it.lineColor.isNullOrBlank()) {
                    // Line numbers "D1" and "D2" go to mcdList and are drawn with mcd_item; any
                    // other number gets a subway_item.
                    if (it.lineNumber != "D1" && it.lineNumber != "D2") {
                        subwayList.add(SubwayIconInfo(it.lineColor, it.lineNumber))
                    } else {
                        mcdList.add(SubwayIconInfo(it.lineColor, it.lineNumber))
                    }
                }
            }

            // Joins the distinct names with ", ": stops A, B, A give "A, B".
            var name = ""
            stopList.forEach {
                name = if (name == "") {
                    it
                } else {
                    "$name, $it"
                }
            }

            subwayList.forEachIndexed { index, subwayIconInfo ->
                val view = LayoutInflater.from(requireContext())
                    .inflate(ru.garratra.R.layout.subway_item, binding.stopLayout, false)

                val metro = view.findViewById<ImageView>(ru.garratra.R.id.metro)
                val numberMetro = view.findViewById<TextView>(ru.garratra.R.id.numberMetro)
                // Only the first subway badge keeps the metro icon; later ones show just the
                // colored number.
                if (index > 0) {
                    metro.visibility = View.GONE
                }
                numberMetro.text = subwayIconInfo.lineNumber
                numberMetro.background =
                    DrawHelper.circleDraw(requireContext(), subwayIconInfo.lineColor)

                binding.stopLayout.addView(view)
            }

            mcdList.forEachIndexed { index, subwayIconInfo ->
                val view = LayoutInflater.from(requireContext())
                    .inflate(ru.garratra.R.layout.mcd_item, binding.stopLayout, false)

                val imageD1 = view.findViewById<ImageView>(ru.garratra.R.id.d1)
                val imageD2 = view.findViewById<ImageView>(ru.garratra.R.id.d2)
                val imageView = view.findViewById<ImageView>(ru.garratra.R.id.mcd)

                when(subwayIconInfo.lineNumber) {
                    "D1" -> {
                        imageD1.visibility = View.VISIBLE
                    }

                    "D2" -> {
                        imageD2.visibility = View.VISIBLE
                    }
                }

                // The first MCD item keeps its icon, and when subway badges come before it, that
                // icon is resized to 24dp high with a 4dp start margin, converted to pixels for
                // this screen; later items hide the icon.
                if (index > 0) {
                    imageView.visibility = View.GONE
                } else if (subwayList.size > 0) {
                    val size = DisplayHelper.dp2px(requireActivity().resources, 24f)
                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size)
                    layoutParams.marginStart = DisplayHelper.dp2px(requireActivity().resources, 4f)
                    imageView.layoutParams = layoutParams
                }

                binding.stopLayout.addView(view)
            }

            binding.nameStation.text = name
        } else if (messageData.objects.routes.size > 0) {
            messageData.objects.routes.forEachIndexed { index, route ->
                val view = LayoutInflater.from(requireContext())
                    .inflate(ru.garratra.R.layout.route_item, binding.routeLayout, false)

                val number = view.findViewById<TextView>(ru.garratra.R.id.number)
                val background = view.findViewById<View>(ru.garratra.R.id.background)
                val busIcon = view.findViewById<ImageView>(ru.garratra.R.id.bus_icon)

                number.text = route.number
                // Missing colors fall back to "#000000" for the background and "#ffffff" for the
                // text; Color.parseColor throws IllegalArgumentException on a malformed string.
                background.setBackgroundColor(
                    Color.parseColor(
                        route.backgroundColor ?: "#000000"
                    )
                )
                number.setTextColor(
                    Color.parseColor(
                        route.textColor ?: "#ffffff"
                    )
                )

                // Only the first route shows the bus icon.
                busIcon.visibility = if (index == 0) View.VISIBLE else View.GONE

                binding.routeLayout.addView(view)
            }
        }

        // Nothing is loaded when imageUrl is null, and the image view keeps the visibility its
        // layout gives it.
        messageData.imageUrl?.let { imageUrl ->
            Glide.with(requireActivity())
                .load(messageData.imageUrl)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // Here view is onViewCreated's parameter; if the fragment's view has since
                        // been replaced or destroyed, the late result is dropped rather than
                        // applied to a binding for another view.
                        if (this@MainProfileTransportMessageFragment.view !== view) return
                        binding.bottomMessageImage.visibility = View.VISIBLE
                        binding.bottomMessageImage.setImageDrawable(resource)
                        // A tap opens PhotoScrollActivity with this one image as its gallery.
                        binding.bottomMessageImage.setOnClickListener {
                            PhotoScrollActivity.startActivity(
                                requireContext(),
                                arrayListOf(
                                    GalleryPhoto.resourceOnly(imageUrl)
                                )
                            )
                        }
                    }
                })
        }

        binding.bottomCloseIcon.setOnClickListener {
            // The field is set only in newInstance; when it is null the tap does nothing.
            customFragmentInterface?.closeAction()
        }

        binding.shareButton.setOnClickListener { shareTransportMessage() }
    }

    private fun shareTransportMessage() {
        // Builds a plain-text ACTION_SEND: the title, a blank line, then the description, which
        // the string template turns from parsed HTML into its text without markup.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "${messageData.title}\n\n${HtmlCompat.fromHtml(messageData.content, 0)}"
            )
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, getString(ru.garratra.base.R.string.application___share))
        startActivity(shareIntent)
    }
}
