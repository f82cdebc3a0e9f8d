/*
 * Fills a bottom information panel from one TransportMessage: a title, an HTML description whose
 * links open in an in-app web view, then either stop badges with a joined list of station names or
 * route number badges, plus an optional image. onCreateView inflates the binding and onViewCreated
 * fills it from the message. The binding is held through the onDestroyNullable delegate and is
 * read by every later view step. The close button reports back through the host's
 * CustomFragmentInterface, and the share button builds a plain-text chooser from the same message.
 */
package ru.garratra.new_profile.message

import android.annotation.SuppressLint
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

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import ru.garratra.R
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.card.view.metro.SubwayCardView
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.message.SubwayIconInfo
import ru.garratra.data.message.TransportMessage
import ru.garratra.databinding.TransportBottomInformationBinding
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.metro_old.utils.DisplayHelper
import ru.garratra.metro_old.utils.DrawHelper
import ru.garratra.ui.webview.WebViewActivity

/**
 * The callback and the message arrive as constructor properties and are read directly in
 * onViewCreated and shareTransportMessage.
 */
class TransportMessageFragment(private val customFragmentInterface: SubwayCardView.CustomFragmentInterface, private val messageData: TransportMessage) : Fragment() {
    private var binding by onDestroyNullable<TransportBottomInformationBinding>()

    companion object {
        // Only forwards both arguments to the constructor and does no other setup.
        fun newInstance(customFragmentInterface: SubwayCardView.CustomFragmentInterface, messageData: TransportMessage):
                TransportMessageFragment {
            return TransportMessageFragment(customFragmentInterface, messageData)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment's container adds the returned root itself.
        binding = TransportBottomInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the station label and empties both badge rows before filling them, so only badges
        // built from this message appear.
        binding.nameStation.text = ""
        binding.routeLayout.removeAllViews()
        binding.stopLayout.removeAllViews()
        binding.bottomMessageTitle.text = messageData.title

        //описание
        val textDescription = SpannableString(HtmlCompat.fromHtml(messageData.content, HtmlCompat.FROM_HTML_MODE_LEGACY))
        // Each URLSpan from the parsed HTML is swapped for a ClickableSpan over the same start,
        // end and flags that opens the span's URL in WebViewActivity. The URLSpan is then removed,
        // so only the in-app handler stays on that text.
        val urls = textDescription.getSpans(0, textDescription.length, URLSpan::class.java)
        for (url in urls) {
            textDescription.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.newInstance(requireActivity(), "", url.url)
                }
            }, textDescription.getSpanStart(url), textDescription.getSpanEnd(url), textDescription.getSpanFlags(url))
            textDescription.removeSpan(url)
            // LinkMovementMethod is needed for taps to reach the spans; it is set only when at
            // least one link exists.
            binding.bottomMessageDescription.movementMethod = LinkMovementMethod.getInstance()
        }
        binding.bottomMessageDescription.text = textDescription


        // Sets drop repeats. mutableSetOf keeps insertion order, so badges and names appear in the
        // order their stops first occur.
        val subwayMetroIcon = mutableSetOf<SubwayIconInfo>()
        val subwayMcdIcon = mutableSetOf<SubwayIconInfo>()
        var stringNameStation = mutableSetOf<String>()
        // Stops take priority. Route badges are built only when the message has no stops at all.
        if (messageData.objects.stops.size > 0) {
            messageData.objects.stops.forEach {
                stringNameStation.add(it.name)
                // A stop adds a badge only when both its line number and its line color are
                // non-blank. Its name is still added either way.
                if (it.lineNumber != null && !it.lineNumber.isNullOrBlank() && !it.lineColor.isNullOrBlank()) {
                    // The codes D1, D2, D3, D4, D4A and D5 go to the MCD set; any other line
                    // number becomes a metro badge.
                    if (it.lineNumber == "D1" || it.lineNumber == "D2" || it.lineNumber == "D3" || it.lineNumber == "D4" || it.lineNumber == "D4A" || it.lineNumber == "D5") {
                        subwayMcdIcon.add(SubwayIconInfo(it.lineColor!!, it.lineNumber!!))
                    } else {
                        subwayMetroIcon.add(SubwayIconInfo(it.lineColor!!, it.lineNumber!!))
                    }
                }
            }
            // Joins the names with commas; for stops named A, B and A the label reads "A, B".
            var nameStations = ""
            stringNameStation.forEach {
                if (nameStations == "") {
                    nameStations = it
                } else {
                    nameStations = "$nameStations, $it"
                }
            }

            // Only the first metro badge keeps the metro logo, so the row reads as one logo
            // followed by circles drawn in each line's color.
            subwayMetroIcon.forEachIndexed { index, subwayIconInfo ->
                val v = LayoutInflater.from(requireContext()).inflate(R.layout.subway_item, binding.stopLayout, false)
                val metroImage = v.findViewById<ImageView>(R.id.metro)
                val numberMetro = v.findViewById<TextView>(R.id.numberMetro)
                if (index > 0) {
                    metroImage.visibility = View.GONE
                }
                val numberStation = subwayIconInfo.lineNumber
                numberMetro.text = numberStation
                numberMetro.background = DrawHelper.circleDraw(requireContext(), subwayIconInfo.lineColor)
                binding.stopLayout.addView(v)
            }

            // Each MCD item shows only the image for its own code. Images for the other codes keep
            // whatever visibility the layout gives them.
            subwayMcdIcon.forEachIndexed { index, subwayIconInfo ->
                val v = LayoutInflater.from(requireContext()).inflate(R.layout.mcd_item, binding.stopLayout, false)
                val d1Image = v.findViewById<ImageView>(R.id.d1)
                val d2Image = v.findViewById<ImageView>(R.id.d2)
                val d3Image = v.findViewById<ImageView>(R.id.d3)
                val d4Image = v.findViewById<ImageView>(R.id.d4)
                val d4aImage = v.findViewById<ImageView>(R.id.d4a)
                val d5Image = v.findViewById<ImageView>(R.id.d5)
                val mcdImage = v.findViewById<ImageView>(R.id.mcd)
                when (subwayIconInfo.lineNumber) {
                    "D1" -> {
                        d1Image.visibility = View.VISIBLE
                    }
                    "D2" -> {
                        d2Image.visibility = View.VISIBLE
                    }
                    "D3" -> {
                        d3Image.visibility = View.VISIBLE
                    }
                    "D4" -> {
                        d4Image.visibility = View.VISIBLE
                    }
                    "D4A" -> {
                        d4aImage.visibility = View.VISIBLE
                    }
                    "D5" -> {
                        d5Image.visibility = View.VISIBLE
                    }
                }

                // As with metro, only the first MCD item keeps its logo. When metro badges come
                // before it, that logo gets a fresh 24dp-high LayoutParams with a 4dp start
                // margin, which replaces the layout's own params.
                if (index > 0) {
                    mcdImage.visibility = View.GONE
                } else {
                    if (subwayMetroIcon.size > 0) {
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, DisplayHelper.dp2px(requireActivity().resources, 24f)
                        )
                        params.marginStart = DisplayHelper.dp2px(requireActivity().resources, 4f)
                        mcdImage.layoutParams = params
                    }
                }

                binding.stopLayout.addView(v)
            }
            binding.nameStation.text = nameStations
        } else if (messageData.objects.routes.size > 0) {
            // Route badges fall back to a black background and white text when a color is null.
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            messageData.objects.routes.forEachIndexed { index, route ->
                val v = LayoutInflater.from(requireContext()).inflate(R.layout.route_item, binding.routeLayout, false)
                val number = v.findViewById<TextView>(R.id.number)
                val background = v.findViewById<View>(R.id.background)
                val busIcon = v.findViewById<ImageView>(R.id.bus_icon)
                number.text = route.number

                val backgroundColor = if (route.backgroundColor != null) {
                    route.backgroundColor
                } else {
                    "#000000"
                }
                background.setBackgroundColor(Color.parseColor(backgroundColor))

                val textColor = if (route.textColor != null) {
                    route.textColor
                } else {
                    "#ffffff"
                }
                number.setTextColor(Color.parseColor(textColor))

                // Only the first route shows the bus icon, so it marks the start of the whole row.
                if (index == 0) {
                    busIcon.visibility = View.VISIBLE
                } else {
                    busIcon.visibility = View.GONE
                }
                binding.routeLayout.addView(v)
            }
        }

        // Loading is asynchronous. The callback compares the fragment's current view with the view
        // passed to onViewCreated and does nothing once they differ, so a late result is not
        // applied to a replaced or destroyed view.
        if (messageData.imageUrl != null) {
            Glide.with(requireActivity()).load(messageData.imageUrl).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                    if (this@TransportMessageFragment.view !== view) return
                    binding.bottomMessageImage.visibility = View.VISIBLE
                    binding.bottomMessageImage.setImageDrawable(resource)
                    // Tapping the image opens PhotoScrollActivity with a one-item list holding the
                    // same URL.
                    binding.bottomMessageImage.setOnClickListener {
                        PhotoScrollActivity.startActivity(
                            requireContext(), arrayListOf(GalleryPhoto.resourceOnly(messageData.imageUrl))
                        )
                    }

                }
            })
        }
        // Closing is left to the host; this fragment does not remove itself.
        binding.bottomCloseIcon.setOnClickListener {
            customFragmentInterface.closeAction()
        }

        binding.shareButton.setOnClickListener {
            shareTransportMessage()
        }

        binding.sourceButton.setOnClickListener {
        }
    }


    /**
     * Sends the title, a blank line, then the description. Concatenating the Spanned result with a
     * String keeps only its text and drops markup and links.
     */
    private fun shareTransportMessage() {
        val sendIntent = Intent()
        sendIntent.apply {
            this.action = Intent.ACTION_SEND
            this.putExtra(
                Intent.EXTRA_TEXT, "${messageData.title}\n\n" + HtmlCompat.fromHtml(
                    messageData.content,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            this.type = "text/plain"
        }
        // The chooser lets the user pick the receiving app; its title comes from the shared base
        // string resource.
        val shareIntent = Intent.createChooser(
            sendIntent,
            getString(ru.garratra.base.R.string.application___share)
        )
        startActivity(shareIntent)
    }

}
