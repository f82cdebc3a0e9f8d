/*
 * Fills a bottom-sheet card with one metro station's details and keeps it in step with the sheet's
 * state. setCardData is the entry point. It sets the header badge and texts and writes the closed
 * and favorite flags onto StickCardManager's selected-station card. It then shows either the first
 * service message or a congestion hint, and builds a tabbed ViewPager from the same detail. A
 * tapped message opens a larger panel through InformationMessageHelper, after a Glide image load
 * when the message has an image, and generateDataForMessage fills that panel. setCardData must run
 * before the sheet reaches the hidden state, because onStateChanged reads the lateinit pager
 * adapter.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view.subway

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior

import kotlinx.android.synthetic.main.metro_bottom_information.view.*
import kotlinx.android.synthetic.main.subway_card_view.view.*

import ru.garratra.R
import ru.garratra.metro.data.ClosedStatus
import ru.garratra.metro.data.SubwayDetailInfo
import ru.garratra.metro.data.SubwayMessage
import ru.garratra.metro.data.SubwayMessageType
import ru.garratra.metro.ui.metro_activity.bottom_card.view.BaseCardView
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro.ui.metro_activity.helpers.InformationMessageHelper
import ru.garratra.metro.ui.metro_activity.helpers.MapInterfaceHelper
import ru.garratra.metro.ui.metro_activity.helpers.RouteHelper
import ru.garratra.metro.utils.DrawHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.PhotoScrollActivity
import ru.garratra.utils.Utils

class SubwayCardView(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {
    private lateinit var behaviorCardSheet: AnchorBottomSheetBehavior<ViewGroup>
    /**
     * Replaced on every setCardData call; the hidden-state handler in onStateChanged reads it, so
     * it throws if accessed before the first call.
     */
    private lateinit var subwayPagerAdapter: SubwayPagerAdapter
    /**
     * Holds the last detail passed to setCardData and is null until then; onStateChanged reads its
     * name for analytics.
     */
    var selectedSubwayDetail: SubwayDetailInfo? = null

    override fun initCardView(
        behaviorSheet: AnchorBottomSheetBehavior<ViewGroup>,
        state: Int
    ) {
        // The sheet reference is stored at once, while the base initialisation is queued with post
        // to run on the UI thread after this call returns.
        behaviorCardSheet = behaviorSheet
        post { super.initCardView(behaviorSheet, state) }
    }

    fun setCardData(subwayDetailInfo: SubwayDetailInfo) {
        selectedSubwayDetail = subwayDetailInfo

        subwayInfoStationName.text = subwayDetailInfo.name

        // Only the line strings D1 and D2 get the second icon; every other value, including MCC
        // lines, gets the metro icon.
        subwayTopIcon.setImageResource(if (subwayDetailInfo.lineNumberString != "D1" && subwayDetailInfo.lineNumberString != "D2") R.drawable.ic_metro else R.drawable.ic_icon_mcd)

        // MCC stations get a fixed black 14sp label on their own background; other stations branch
        // on D1/D2 below.
        if(subwayDetailInfo.isMCC){
            subwayInfoStationNumber.text = subwayDetailInfo.lineNumberString
            subwayInfoStationNumber.setTextColor(Color.parseColor("#000000"))
            subwayInfoStationNumber.textSize = 14f
            // 3 dp of top padding, converted to pixels by Utils.dp2px and truncated to Int.
            subwayInfoStationNumber.setPadding(0, Utils.dp2px(context.resources, 3f).toInt(), 0, 0)
            subwayInfoStationNumber.background = ContextCompat.getDrawable(context, R.drawable.mcc_circle_bg)
        } else {
            if (subwayDetailInfo.lineNumberString != "D1" && subwayDetailInfo.lineNumberString != "D2") {
                subwayInfoStationNumber.text = subwayDetailInfo.lineNumberString
                subwayInfoStationNumber.background = DrawHelper.circleDraw(context, subwayDetailInfo.color)
            } else {
                // The D1/D2 badge is sized to 32 x 24 dp, and RouteHelper picks its drawable from
                // the line string; this branch sets no text.
                val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                layoutParams.width = Utils.dp2px(context.resources, 32f).toInt()
                layoutParams.height = Utils.dp2px(context.resources, 24f).toInt()
                subwayInfoStationNumber.layoutParams = layoutParams
                subwayInfoStationNumber.background = ContextCompat.getDrawable(context,
                    RouteHelper(context).getMCDIcon(subwayDetailInfo.lineNumberString))
            }
        }
        subwayInfoRouteName.text = subwayDetailInfo.routeName

        // The station is looked up by id; if none is found, both comparisons below are false, so
        // the station counts as open.
        val currentStation = StickCardManager.mainStickCard.getStationFromArray(subwayDetailInfo.id)
        // Either closed status counts; for example, only_transit gives true and a toast.
        val isClosed = currentStation?.closedStatus == ClosedStatus.without_transit || currentStation?.closedStatus == ClosedStatus.only_transit
        StickCardManager.selectedStationStickCard.closedStatus = isClosed
        if (isClosed) {
            Toast.makeText(context, R.string.metro_scheme_closed_for_routing, Toast.LENGTH_SHORT).show()
        }

        StickCardManager.selectedStationStickCard.initialFavoriteIcon = subwayDetailInfo.isFavorite

        val messages = subwayDetailInfo.messages
        // Both blocks are hidden first so a previous station's message or congestion does not
        // remain; a message takes priority over congestion, and only the first message is shown.
        informationMessageContainer.visibility = View.GONE
        congestionInfo.visibility = View.GONE
        if (!messages.isNullOrEmpty()) {
            setInformationMessage(messages.first())
        } else if (subwayDetailInfo.currentCongestion != null) {
            congestionInfo.visibility = View.VISIBLE
            // congestionText and congestionImage are resource ids, resolved here.
            congestionText.text = context.getString(subwayDetailInfo.congestionText)
            congestionImage.setImageResource(subwayDetailInfo.congestionImage)
        }

        // The cast requires the view to be inflated with an AppCompatActivity context; any other
        // context throws ClassCastException.
        val fragmentManager = (context as AppCompatActivity).supportFragmentManager
        // The field was set from subwayDetailInfo at the top of this method, so this block always
        // runs, with that same detail.
        selectedSubwayDetail?.let {
            subwayPagerAdapter = SubwayPagerAdapter(fragmentManager, context, it)
            subwayViewpager.adapter = subwayPagerAdapter
            subwayViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Asks the pager to lay itself out again after each page change.
                    subwayViewpager.requestLayout()
                }
            })
            // The tabs are created from the adapter's pages, so the font pass after this line has
            // tab views to change.
            subwayViewpagerTabs.setupWithViewPager(subwayViewpager)
            changeTabsFont(subwayViewpagerTabs)
        }
    }

    private fun setInformationMessage(messageData: SubwayMessage) {
        informationMessageContainer.visibility = View.VISIBLE
        metroMessageTitle.text = messageData.title
        metroMessageIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (messageData.type == SubwayMessageType.close) R.drawable.ic_message_closed else R.drawable.ic_message_attention
            )
        )
        metroMessageDescription.text = messageData.content
        metroMessageTitleContainer.setOnClickListener {
            // The arrow is first reset to match the current state and then turned by 180 degrees:
            // a visible description goes from 180 to 360, a hidden one goes from 0 to 180.
            arrowFullShow.rotation = (if (metroMessageDescription.visibility == View.VISIBLE) 180 else 0).toFloat()
            arrowFullShow!!.animate().rotationBy(180f).start()
            metroMessageDescription.visibility =
                (if (metroMessageDescription.visibility == View.VISIBLE) View.GONE else View.VISIBLE)
            metroMessageMore.visibility =
                (if (metroMessageMore.visibility == View.VISIBLE) View.GONE else View.VISIBLE)
            // Posted so that the card height is recalculated after the visibility changes have
            // been applied.
            post { setMiddleCardHeight() }
        }
        metroMessageMore.setOnClickListener {
            // With an image URL, the progress bar is shown and the panel opens only after the load
            // finishes, with or without the image. The elvis branch runs only when there is no
            // image, because into returns the non-null target.
            messageData.image?.let { _ ->
                MapInterfaceHelper.obj.progressBarVisible(true)
                // Loading through the application context ties the request to the application
                // rather than the activity.
                Glide.with(context.applicationContext)
                    .load(messageData.image)
                    .into(object : SimpleTarget<GlideDrawable>() {
                        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                            super.onLoadFailed(e, errorDrawable)
                            MapInterfaceHelper.obj.progressBarVisible(false)
                            // On a failed load, the panel still opens but without the image.
                            InformationMessageHelper.obj.showMessageContainer(R.layout.metro_bottom_information) {
                                generateDataForMessage(it, messageData)
                            }
                        }
                        override fun onResourceReady(
                            resource: GlideDrawable,
                            glideAnimation: GlideAnimation<in GlideDrawable>
                        ) {
                            MapInterfaceHelper.obj.progressBarVisible(false)
                            InformationMessageHelper.obj.showMessageContainer(R.layout.metro_bottom_information) {
                                generateDataForMessage(it, messageData, resource)
                            }
                        }
                    })
            }?: InformationMessageHelper.obj.showMessageContainer(R.layout.metro_bottom_information) {
                generateDataForMessage(it, messageData)
            }
        }
    }

    /**
     * Fills the inflated metro_bottom_information panel. The image block is shown only when a
     * loaded drawable and the message's image URL are both present; otherwise it keeps its layout
     * visibility. Tapping the image opens PhotoScrollActivity from this card's context with the
     * URL, and the close icon dismisses the panel.
     */
    fun generateDataForMessage(viewGroup: ViewGroup, messageData: SubwayMessage, image: GlideDrawable? = null){
        val iconClose = viewGroup.informationCloseIcon
        val iconTitle = viewGroup.informationMessageTitleIcon
        val title = viewGroup.metroBottomMessageTitle
        val description = viewGroup.metroBottomMessageDescription
        val imageContainer = viewGroup.metroBottomMessageImageContainer
        val imageProjection = viewGroup.informationImageProjection
        iconTitle.setImageDrawable(ContextCompat.getDrawable(viewGroup.context.applicationContext, if (messageData.type == SubwayMessageType.close) R.drawable.ic_message_closed else R.drawable.ic_message_attention))
        title.text = messageData.title
        description.text = messageData.content
        if(image != null && messageData.image != null) {
            imageContainer.visibility = View.VISIBLE
            imageProjection.setImageDrawable(image)
            imageProjection.setOnClickListener {
                PhotoScrollActivity.startActivity(this@SubwayCardView.context, messageData.image)
            }
        }
        iconClose.setOnClickListener { InformationMessageHelper.obj.close() }
    }

    override fun onStateChanged(oldState: Int, newState: Int) {
        super.onStateChanged(oldState, newState)
        // Expanding reports the station name to analytics; nothing is sent if no detail has been
        // set yet.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) selectedSubwayDetail?.let {
            Analytics.reportEvent("metro_scheme_station_fc", it.name)
        }
        // Hiding the sheet stops the adapter's wagon updates; this needs setCardData to have run
        // first.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) subwayPagerAdapter.disableWagonsUpdate()
    }

    /**
     * Expects the TabLayout's first child to be a ViewGroup of tab ViewGroups, and throws on the
     * casts otherwise. With three tabs, each tab's TextView children get the Moscow Sans medium
     * font at 14sp without all caps; other children are left as they are.
     */
    private fun changeTabsFont(viewpagerTabs: TabLayout) {
        val vg = viewpagerTabs.getChildAt(0) as ViewGroup
        for (i in 0 until vg.childCount) {
            val vgTab = vg.getChildAt(i) as ViewGroup
            for (j in 0 until vgTab.childCount) {
                val tabViewChild = vgTab.getChildAt(j)
                if (tabViewChild is TextView) {
                    val tab: TextView = tabViewChild
                    tab.typeface = ResourcesCompat.getFont(tab.context, R.font.moscow_sans_medium)
                    tab.textSize = 14f
                    tab.isAllCaps = false
                }
            }
        }
    }


}
