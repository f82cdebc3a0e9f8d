/*
 * Shows one transport message on its own screen. newInstance parcels a TransportMessage into the
 * arguments, onCreate reads it back, and onViewCreated fills the bound layout with the title, the
 * HTML body, stop or route badges, an optional image and a relative start time. Stops take
 * precedence: when any stop exists, its lines are split into subway and D-line badges, otherwise
 * route badges are drawn. Body links, the image, the share button and a settings popup each hand
 * off to another screen or dialog. The binding is valid only between onCreateView and
 * onDestroyView, so the asynchronous image callback checks it first.
 */
package ru.garratra.ui.messages

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.data.message.SubwayIconInfo
import ru.garratra.data.message.TransportMessage
import ru.garratra.databinding.FragmentFullMessageBinding
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesFragment
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.metro_old.utils.DisplayHelper
import ru.garratra.metro_old.utils.DrawHelper
import ru.garratra.ui.settings.SettingsActivity
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.bundler.Bundler

/**
 * Build it through newInstance so that onCreate finds ARG_MESSAGE in the arguments.
 */
class MessageFullScreenFragment : BaseFragment(screenName = "") {

    /**
     * Resolved through the Kodein delegate on first access and passed to the favorites dialog from
     * the popup menu.
     */
    private val _bundler: Bundler by instance()
    /**
     * Key built from a class's qualified name plus a suffix; it is handed to
     * MainFavoritesFragment.create as its request code.
     */
    private val _requestCodeFavorites =
        "${MessagesProfileFragment::class.qualifiedName}:REQUEST_CODE_FAVORITES"

    /**
     * Non-null only while the view exists; onDestroyView resets it to null.
     */
    private var _binding: FragmentFullMessageBinding? = null
    /**
     * Assigned in onCreate, which runs before any view callback reads it.
     */
    private lateinit var messageData: TransportMessage
    /**
     * Throws a NullPointerException if read outside the view's lifetime, so delayed callbacks must
     * test _binding instead.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails with a NullPointerException when the fragment was created without ARG_MESSAGE.
        messageData = requireArguments().getParcelable(ARG_MESSAGE)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFullMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is registered with viewLifecycleOwner, so it is removed with the view and
        // cannot pop the stack later.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        binding.arrowBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.title.text = messageData.title
        // Start from empty containers so that the badges added below are their only children.
        binding.routeLayout.removeAllViews()
        binding.stopLayout.removeAllViews()
        binding.nameStation.text = ""

        // Wrapping the parsed HTML in a SpannableString makes its spans editable, which the link
        // loop needs.
        val spanned =
            SpannableString(HtmlCompat.fromHtml(messageData.content, HtmlCompat.FROM_HTML_MODE_LEGACY))

        // Each URLSpan is replaced by a ClickableSpan with the same start, end and flags. The
        // original is removed so that tapping a link opens only WebViewActivity and not also the
        // URLSpan's default handler.
        val urlSpans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            spanned.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.newInstance(requireActivity(), "", urlSpan.url)
                }
            }, spanned.getSpanStart(urlSpan), spanned.getSpanEnd(urlSpan), spanned.getSpanFlags(urlSpan))
            spanned.removeSpan(urlSpan)
            // Set only when the body has at least one link, so plain text keeps the default
            // movement method.
            binding.bottomMessageDescription.movementMethod = LinkMovementMethod.getInstance()
        }

        binding.bottomMessageDescription.text = spanned

        // Chooses which of the two timestamp views shows the start time further down.
        var isNonMetroTrans = false

        // Insertion-ordered sets, so names and badges appear in the order they first occur among
        // the stops.
        val uniqueStopNames = mutableSetOf<String>()
        val subwayInfoList = mutableSetOf<SubwayIconInfo>()
        val mcdInfoList = mutableSetOf<SubwayIconInfo>()

        val stopNames = messageData.objects.stops.map { it.name }
        binding.nameStation.text = stopNames.joinToString(", ")

        // For example, three stops make this true, and the time then goes to activeFrom2 without a
        // bullet.
        if(stopNames.size > 2) {
            isNonMetroTrans = true
        }

        if (messageData.objects.stops.isNotEmpty()) {
            for (stop in messageData.objects.stops) {
                uniqueStopNames.add(stop.name)
                // A stop that lacks either a line number or a color still contributes its name but
                // gets no badge.
                if (!stop.lineNumber.isNullOrBlank() && !stop.lineColor.isNullOrBlank()) {
                    // Numbers in this list become D-line badges; every other number becomes a
                    // round subway badge.
                    if (listOf("D1", "D2", "D3", "D4", "D4A", "D5").contains(stop.lineNumber)) {
                        mcdInfoList.add(SubwayIconInfo(stop.lineColor, stop.lineNumber))
                    } else {
                        subwayInfoList.add(SubwayIconInfo(stop.lineColor, stop.lineNumber))
                    }
                }
            }

            // Removes repeated names, so stops A, B, A are shown as "A, B".
            binding.nameStation.text = uniqueStopNames.joinToString(", ")
            var firstItem = 0;
            for (subwayInfo in subwayInfoList) {
                val itemView = LayoutInflater.from(requireContext()).inflate(
                    R.layout.subway_item,
                    binding.stopLayout, false
                )
                val metroView = itemView.findViewById<ImageView>(R.id.metro)
                val numberMetroTextView = itemView.findViewById<TextView>(R.id.numberMetro)
                numberMetroTextView.text = subwayInfo.lineNumber
                val circle =
                    DrawHelper.circleDraw(
                        requireContext(),
                        subwayInfo.lineColor
                    )
                numberMetroTextView.background = circle

                // Only the first subway badge keeps its icon. Three lines therefore show one icon
                // followed by three coloured numbered circles.
                if (firstItem > 0) {
                    metroView.visibility = View.GONE
                }

                binding.stopLayout.addView(itemView)
                firstItem++
            }

            var firstItemMCD = 0;
            for (subwayInfo in mcdInfoList) {
                val itemView = LayoutInflater.from(requireContext()).inflate(
                    R.layout.mcd_item,
                    binding.stopLayout, false
                )

                // Each line id in the layout is the lowercase line number; only the matching one is shown
                for (item in listOf("D1", "D2", "D3", "D4", "D4A", "D5")) {
                    // getIdentifier maps "D4A" to the id "d4a". The safe call skips any id the
                    // inflated layout does not contain.
                    itemView.findViewById<View>(
                        requireContext().resources.getIdentifier(
                            item.lowercase(Locale.ROOT),
                            "id",
                            requireContext().packageName
                        )
                    )?.visibility =
                        if (subwayInfo.lineNumber == item) View.VISIBLE else View.GONE
                }



                val mcdView = itemView.findViewById<ImageView>(R.id.mcd)
                // Only the first D-line badge keeps its icon. When subway badges come before it,
                // that icon gets a 24dp height and a 4dp start margin to set it apart from them.
                if (firstItemMCD > 0) {
                    mcdView.visibility = View.GONE
                } else if (subwayInfoList.isNotEmpty()) {
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DisplayHelper.dp2px(requireContext().resources, 24f)
                    )
                    layoutParams.marginStart =
                        DisplayHelper.dp2px(requireContext().resources, 4f)
                    mcdView.layoutParams = layoutParams
                }
                binding.stopLayout.addView(itemView)
                firstItemMCD++;
            }
        } else {
            // Routes are drawn only when the message has no stops at all.
            if (messageData.objects.routes.isNotEmpty()) {
                for ((index, route) in messageData.objects.routes.withIndex()) {
                    val itemView = LayoutInflater.from(requireContext()).inflate(
                        R.layout.route_item,
                        binding.routeLayout, false
                    )
                    val numberTextView = itemView.findViewById<TextView>(R.id.number)
                    val backgroundTextView = itemView.findViewById<View>(R.id.background)
                    val busIconTextView = itemView.findViewById<ImageView>(R.id.bus_icon)

                    numberTextView.text = route.number

                    // A null colour falls back to black here and to white text below.
                    // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for anything else.
                    val backgroundColor: String = route.backgroundColor ?: "#000000"
                    backgroundTextView.setBackgroundColor(Color.parseColor(backgroundColor))

                    val textColor: String = route.textColor ?: "#ffffff"
                    numberTextView.setTextColor(Color.parseColor(textColor))

                    // The bus icon appears only before the first route number.
                    busIconTextView.visibility = if (index == 0) View.VISIBLE else View.GONE

                    binding.routeLayout.addView(itemView)

                }
            }
        }

        val imageUrl = messageData.imageUrl
        // The image view is made visible before loading starts, so its space is reserved while
        // Glide works.
        if (imageUrl.isNullOrEmpty().not()) {
            binding.bottomMessageImage.visibility = View.VISIBLE
            // Glide here follows the activity context rather than the view, so the result can
            // arrive after onDestroyView.
            Glide.with(requireContext()).load(messageData.imageUrl)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // Returns without touching views when the view was destroyed during
                        // loading.
                        if (_binding == null) return
                        binding.bottomMessageImage.setImageDrawable(resource)
                        binding.bottomMessageImage.setOnClickListener {
                            // The URL is read again at tap time and wrapped as a single gallery
                            // photo for the viewer.
                            messageData.imageUrl?.let { url ->
                                PhotoScrollActivity.startActivity(
                                    requireContext(),
                                    arrayListOf(GalleryPhoto.resourceOnly(url))
                                )
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }


        // Both timestamp views start hidden and stay hidden unless activeFrom is positive.
        binding.activeFromText.visibility = View.GONE
        binding.activeFromText2.visibility = View.GONE


        if (messageData.activeFrom > 0) {
            val currentTimeMillis = System.currentTimeMillis()
            // activeFrom is in seconds; for example, 1,700,000,000 becomes 1,700,000,000,000 ms.
            val activeFromMillis = messageData.activeFrom.toLong() * 1000L // переводим в миллисекунды
            val timeDifferenceMillis = currentTimeMillis - activeFromMillis

            val hoursDiff = TimeUnit.MILLISECONDS.toHours(timeDifferenceMillis)
            val daysDiff = TimeUnit.MILLISECONDS.toDays(timeDifferenceMillis)

            // With a 5-hour difference this shows hours; at 30 hours it shows 1 day; at 80 hours
            // daysDiff is 3, so the date is formatted as day.month hours:minutes.
            val timeAgo: String = when {
                hoursDiff < 24 -> "$hoursDiff ${getHourSuffix(hoursDiff)} назад"
                daysDiff < 3 -> "$daysDiff ${getDaySuffix(daysDiff)} назад"
                else -> {
                    val sdf = SimpleDateFormat("dd.MM HH:mm", Locale.getDefault())
                    sdf.format(Date(activeFromMillis))
                }
            }

            // Messages with more than two stops use the second view without a bullet; all others
            // get a "• " prefix.
            if (isNonMetroTrans) {
                binding.activeFromText.visibility = View.GONE
                binding.activeFromText2.text = timeAgo
                binding.activeFromText2.visibility = View.VISIBLE
            } else {
                binding.activeFromText.text = "• $timeAgo"
                binding.activeFromText.visibility = View.VISIBLE
            }

        }

        binding.shareButton.setOnClickListener { shareTransportMessage() }

        binding.imageSetting.setOnClickListener {
            showPopupMenu(it)
        }

        binding.sourceButton.setOnClickListener {

        }

    }

    /**
     * Picks the hour word by Russian plural rules. 1 and 21 take the first form, 2–4 and 22–24 the
     * second, and 0, 5–20 and 11–14 the third, because the %100 test excludes the teens.
     */
    private fun getHourSuffix(hours: Long): String = when {
        hours % 10 == 1L && hours % 100 != 11L -> "час"
        hours % 10 in 2..4 && hours % 100 !in 12..14 -> "часа"
        else -> "часов"
    }

    /**
     * Uses the same rule for days. Here it is only called with 1 or 2, since 24 hours or more
     * means at least one day.
     */
    private fun getDaySuffix(days: Long): String = when {
        days % 10 == 1L && days % 100 != 11L -> "день"
        days % 10 in 2..4 && days % 100 !in 12..14 -> "дня"
        else -> "дней"
    }

    /**
     * The popup fills the screen over a scrim and is focusable, so it takes key events and touches
     * while shown.
     */
    private fun showPopupMenu(anchor: View) {
        val popupView =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_messages_popup, null)
        popupView.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.background_scrim)
        )

        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )

        popupView.isFocusableInTouchMode = true
        popupView.requestFocus()
        // Dismisses on the back key's release so the press does not also reach the fragment's back
        // callback.
        popupView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                popupWindow.dismiss()
                true
            } else false
        }

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        // The anchor only supplies a window token; with MATCH_PARENT and BOTTOM gravity the popup
        // covers the whole window.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)

        val menuAlertSettings = popupView.findViewById<TextView>(R.id.menu_alert_settings)
        menuAlertSettings.setOnClickListener {
            // Each menu action dismisses the popup first so that it does not stay over the next
            // screen.
            popupWindow.dismiss()
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        val menuFavoriteSettings = popupView.findViewById<TextView>(R.id.menu_favorite_settings)
        menuFavoriteSettings.setOnClickListener {
            popupWindow.dismiss()
            // Shown on the parent's fragment manager with no tag.
            MainFavoritesFragment.create(
                _requestCodeFavorites,
                _bundler,
            ).show(parentFragmentManager, null)
        }

        val menuCancel = popupView.findViewById<TextView>(R.id.menu_cancel)
        menuCancel.setOnClickListener { popupWindow.dismiss() }
    }


    /**
     * Shared text is the title, a blank line, the body's HTML flattened to plain text by string
     * concatenation, a blank line and a fixed "more" line.
     */
    private fun shareTransportMessage() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                messageData.title + "\n\n" + HtmlCompat.fromHtml(
                    messageData.content,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                ) + "\n\n" + "Подробнее: https://transit-app.example/news"
            )
            type = "text/plain"
        }

        // createChooser makes the system show the app picker every time, instead of reusing a
        // default share target.
        val shareIntent = Intent.createChooser(
            sendIntent,
            getString(ru.garratra.base.R.string.application___share)
        )
        startActivity(shareIntent)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the view tree be collected; the image callback relies on this
        // null to stop.
        _binding = null
    }

    companion object {
        const val ARG_MESSAGE = "arg_message"

        /**
         * Parcels the message under ARG_MESSAGE so that it is restored with the fragment's
         * arguments after recreation.
         */
        fun newInstance(message: TransportMessage): MessageFullScreenFragment {
            val fragment = MessageFullScreenFragment()
            val args = Bundle()
            args.putParcelable(ARG_MESSAGE, message)
            fragment.arguments = args
            return fragment
        }

    }


}
