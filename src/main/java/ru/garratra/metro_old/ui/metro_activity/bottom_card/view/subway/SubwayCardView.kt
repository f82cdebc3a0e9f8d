package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout

import ru.garratra.R
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.core.lazyGet
import ru.garratra.core__android.images
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.custom.bottom_sheet_behaviour.AnchorBottomSheetBehavior
import ru.garratra.databinding.MetroCardSubwayInfoOldBinding
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.metro_old.base.BaseActivity
import ru.garratra.metro_old.data.ClosedStatus
import ru.garratra.metro_old.data.SubwayDetailInfo
import ru.garratra.card.view.metro.MetroMessageAdapter
import ru.garratra.metro_old.data.SubwayMessage
import ru.garratra.metro_old.data.SubwayMessageType
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.BaseCardView
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.congestion.CongestionFragment
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro_old.ui.metro_activity.helpers.InformationMessageHelper
import ru.garratra.metro_old.ui.metro_activity.helpers.MapInterfaceHelper
import ru.garratra.metro_old.ui.metro_activity.helpers.RouteHelper
import ru.garratra.metro_old.utils.DrawHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

/**
 * Must be inflated with an AppCompatActivity context that is also a BaseActivity: setCardData and
 * onStateChanged cast context to each and throw otherwise.
 */
class SubwayCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    BaseCardView(context, attrs), MetroMessageAdapter.MetroMessageAdapterCallback {

    private lateinit var subwayPagerAdapter: SubwayPagerAdapter

    private val subwayMessageAdapter by lazyGet { MetroMessageAdapter(this) }

    var selectedSubwayDetail: SubwayDetailInfo? = null

    private var behaviorCardSheet: AnchorBottomSheetBehavior<ViewGroup>? = null

    /**
     * Bound lazily to this view itself, so the child views are looked up on first use after
     * inflation rather than during construction.
     */
    private val binding: MetroCardSubwayInfoOldBinding by lazy {
        MetroCardSubwayInfoOldBinding.bind(this)
    }

    /**
     * The behavior is stored at once, but the base setup is posted so it runs after the current
     * layout pass, when the card has been measured.
     */
    override fun initCardView(
        behaviorSheet: AnchorBottomSheetBehavior<ViewGroup>,
        state: Int
    ) {
        behaviorCardSheet = behaviorSheet
        post { super.initCardView(behaviorSheet, state) }
    }

    fun setCardData(subwayDetailInfo: SubwayDetailInfo) {
        selectedSubwayDetail = subwayDetailInfo

        binding.subwayInfoStationName.text = subwayDetailInfo.name

        // MCD lines get their own top icon; every other line, MCC included, gets the subway icon.
        binding.subwayTopIcon.setImageResource(
            if (isMCDLine(subwayDetailInfo.lineNumberString)) R.drawable.icon_mcd_line_24_24
            else ru.garratra.feature__main.R.drawable.metro___subway
        )

        when {
            // MCC is checked before the MCD names, so an MCC station never takes the MCD branch
            // even if its line string matched.
            subwayDetailInfo.isMCC -> {
                binding.subwayInfoStationNumber.text = subwayDetailInfo.lineNumberString
                // Black text with a 3 dp top inset sits over the MCC icon background; at density
                // 2.0 the inset is 6 px.
                binding.subwayInfoStationNumber.setTextColor(Color.parseColor("#000000"))
                binding.subwayInfoStationNumber.textSize = 14F
                binding.subwayInfoStationNumber.setPadding(
                    0,
                    Utils.dp2px(context.resources, 3F).toInt(),
                    0,
                    0
                )
                binding.subwayInfoStationNumber.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_mcc_line_20_20
                )
            }

            isMCDLine(subwayDetailInfo.lineNumberString) -> {
                // MCD badges get a fixed 32 x 24 dp size, for example 96 x 72 px at density 3.0,
                // and the line text is not set on them.
                val rlp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                rlp.width = Utils.dp2px(context.resources, 32F).toInt()
                rlp.height = Utils.dp2px(context.resources, 24F).toInt()
                binding.subwayInfoStationNumber.layoutParams = rlp

                binding.subwayInfoStationNumber.background = ContextCompat.getDrawable(
                    context, RouteHelper(context).getMCDIcon(subwayDetailInfo.lineNumberString)
                )
            }

            else -> {
                binding.subwayInfoStationNumber.text = subwayDetailInfo.lineNumberString
                binding.subwayInfoStationNumber.background = DrawHelper.circleDraw(
                    context, subwayDetailInfo.color
                )
            }
        }

        binding.subwayInfoRouteName.text = subwayDetailInfo.routeName

        // A station missing from the stick card array yields a null status, which counts as open.
        val closedStatus = StickCardManager.mainStickCard
            .getStationFromArray(subwayDetailInfo.id)?.closedStatus
        val isClosed = closedStatus == ClosedStatus.without_transit ||
                closedStatus == ClosedStatus.only_transit
        StickCardManager.selectedStationStickCard.closedStatus = isClosed

        if (isClosed) {
            Toast.makeText(context, R.string.metro_without_transit_text, Toast.LENGTH_SHORT).show()
        }

        StickCardManager.selectedStationStickCard.initialFavoriteIcon =
            subwayDetailInfo.isFavorite

        // Messages take priority: congestion is shown only when there are no messages and a
        // current congestion value exists.
        val messages = subwayDetailInfo.messages
        if (!messages.isNullOrEmpty()) {
            setInformationMessages(messages)
        } else if (subwayDetailInfo.currentCongestion != null) {
            binding.congestionInfo.visibility = View.VISIBLE
            binding.congestionText.text =
                context.getString(subwayDetailInfo.congestionText)
            binding.congestionImage.setImageResource(subwayDetailInfo.congestionImage)
        }

        val supportFragmentManager =
            (context as AppCompatActivity).supportFragmentManager
        // The fallback return is never taken here, because selectedSubwayDetail was assigned a
        // non-null value at the top of this method.
        subwayPagerAdapter = SubwayPagerAdapter(
            supportFragmentManager, context,
            selectedSubwayDetail ?: return
        )

        binding.subwayViewpager.adapter = subwayPagerAdapter
        binding.subwayViewpager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                changeTabsFont(binding.subwayViewpagerTabs)
                // The pager is laid out again after each page change so its height can follow the
                // newly selected page.
                binding.subwayViewpager.requestLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })

        // setupWithViewPager rebuilds the tabs from the adapter's titles, so the font has to be
        // applied after it, not before.
        binding.subwayViewpagerTabs.setupWithViewPager(binding.subwayViewpager)
        changeTabsFont(binding.subwayViewpagerTabs)
    }


    private fun setInformationMessages(messageData: ArrayList<SubwayMessage>) {
        binding.subwayMessages.visibility = View.VISIBLE
        with(binding.subwayMessages) {
            adapter = subwayMessageAdapter
            addItemDecoration(SpacingItemDecoration.verticalSpace(Dimension.dp(16F)))
        }

        subwayMessageAdapter.submitList(messageData)
    }

    override fun onMessageTitleClick() {
        // Posted so the card height is measured after the message list has re-laid out following
        // the title click.
        post { setMiddleCardHeight() }
    }


    override fun onMessageMoreClick(messageData: SubwayMessage) {
        // While the image loads, the progress bar stays up. It is hidden on both success and
        // failure, and on failure the message opens without an image.
        if (messageData.image != null) {
            MapInterfaceHelper.obj.progressBarVisible(true)
            this.images.load(messageData.image).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    MapInterfaceHelper.obj.progressBarVisible(false)
                    InformationMessageHelper.obj.showMessageContainer(R.layout.metro_bottom_information) {
                        generateDataForMessage(it, messageData, resource)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    MapInterfaceHelper.obj.progressBarVisible(false)
                    InformationMessageHelper.obj.showMessageContainer(R.layout.metro_bottom_information) {
                        generateDataForMessage(it, messageData)
                    }
                }
            })
        } else {
            InformationMessageHelper.obj.showMessageContainer(R.layout.metro_bottom_information) {
                generateDataForMessage(it, messageData)
            }
        }
    }

    private fun generateDataForMessage(
        viewGroup: ViewGroup,
        messageData: SubwayMessage,
        image: Drawable? = null
    ) {
        val closeButton = viewGroup.findViewById<ImageView>(R.id.metroBottomCloseIcon)
        val messageIcon = viewGroup.findViewById<ImageView>(R.id.metroBottomMessageIcon)
        val messageTitle = viewGroup.findViewById<TextView>(R.id.metroBottomMessageTitle)
        val messageText = viewGroup.findViewById<TextView>(R.id.metroBottomMessageDescription)
        val messageImageContainer = viewGroup.findViewById<CardView>(R.id.metroBottomMessageImageContainer)
        val messageImage = viewGroup.findViewById<ImageView>(R.id.metroBottomMessageImage)

        messageIcon.setImageDrawable(
            ContextCompat.getDrawable(viewGroup.context.applicationContext,
                if (messageData.type == SubwayMessageType.close) R.drawable.icon_station_closed_20_x_20 else R.drawable.icon_attention_20_20)
        )

        messageTitle.text = messageData.title
        messageText.text = messageData.content

        // The image block appears only when the drawable loaded and the message still has an image
        // source.
        if (image != null && messageData.image != null) {
            messageImageContainer.visibility = View.VISIBLE
            messageImage.setImageDrawable(image)
            messageImage.setOnClickListener {
                PhotoScrollActivity.startActivity(
                    context,
                    arrayListOf(GalleryPhoto.resourceOnly(messageData.image))
                )
            }
        }

        closeButton.setOnClickListener { InformationMessageHelper.obj.close() }
    }

    override fun onStateChanged(oldState: Int, newState: Int) {
        super.onStateChanged(oldState, newState)

        // Analytics records the station name when the sheet reaches this state and a station is
        // selected.
        if (newState == 3) {
            selectedSubwayDetail?.let {
                Analytics.reportEvent(
                    "metro_scheme_station_fc",
                    it.name
                )
            }
        }
        if (newState == 5) {
            // subwayPagerAdapter is lateinit, so reaching this state before any setCardData call
            // throws.
            subwayPagerAdapter.disableWagonsUpdate()
            val activity = context as BaseActivity
            val fragments = activity.supportFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment is CongestionFragment) {
                    fragment.disableSubwayCongestionUpdates()
                    // Only the first CongestionFragment found is told to stop updating.
                    break
                }
            }
        }
    }

    private fun isMCDLine(lineNumber: String?): Boolean {
        // Matching is exact and case-sensitive, and null is never an MCD line.
        return lineNumber == "D1" ||
                lineNumber == "D2" ||
                lineNumber == "D3" ||
                lineNumber == "D4" ||
                lineNumber == "D4A" ||
                lineNumber == "D5"
    }

    private fun changeTabsFont(viewpagerTabs: TabLayout) {
        val customFont = ResourcesCompat.getFont(viewpagerTabs.context, R.font.vkmo_medium)
        val tabsCount = viewpagerTabs.tabCount
        for (i in 0 until tabsCount) {
            val tabItem = viewpagerTabs.getTabAt(i)
            if (tabItem != null) {
                // A custom tab view, if set, takes precedence over the default tab view.
                val tabView = tabItem.customView ?: tabItem.view
                val textViews = findAllTextViews(tabView)
                for (textView in textViews) {
                    textView.typeface = customFont
                    textView.textSize = 14F
                    textView.isAllCaps = false
                }
            }
        }
    }

    /**
     * Collects TextViews depth-first. A TextView ends its branch, and views that are neither
     * TextView nor ViewGroup add nothing.
     */
    private fun findAllTextViews(view: View): List<TextView> {
        val textViews = mutableListOf<TextView>()
        if (view is TextView) {
            textViews.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                textViews += findAllTextViews(childView)
            }
        }
        return textViews
    }
}
