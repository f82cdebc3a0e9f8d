/*
 * Shows the detail card for one subway station. setCardData fills the header with the station
 * name, a line badge styled three ways and a message list or a congestion note, then builds a
 * tabbed pager from the same SubwayDetailInfo. Bottom-panel buttons arrive as EventBus events. The
 * card receives them only between the register call in initCardView and the unregister call in
 * dispose. Each event opens a route, a share, the chat bot or a favorite toggle. A favorite toggle
 * goes through a Retrofit call and changes the stored flag and icon only on a successful response.
 */
package ru.garratra.card.view.metro

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.BaseData
import ru.garratra.base.router.Router
import ru.garratra.card.view.BottomPanelHelper
import ru.garratra.card.view.BottomPanelType
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.FavoriteBottomPanelEvent
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.ReportBottomPanelEvent
import ru.garratra.card.view.RouteBottomPanelEvent
import ru.garratra.card.view.ShareBottomPanelEvent
import ru.garratra.card.view.metro.helpers.DrawHelper
import ru.garratra.card.view.metro.helpers.RouteHelper
import ru.garratra.card.view.metro.subway.SubwayPagerAdapter
import ru.garratra.card.view.metro.subway.fragments.congestion.CongestionFragment
import ru.garratra.core.lazyGet
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.databinding.CardSspSubwayBinding
import ru.garratra.metro_old.data.SubwayDetailInfo
import ru.garratra.metro_old.data.SubwayMessage
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.BottomCustomView
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * Card view for a station that also receives message-adapter callbacks and resolves its Router
 * through a Kodein child container.
 */
class SubwayCardView(
    context: Context,
    attrs: AttributeSet
) : MainCardView(context, attrs), MetroMessageAdapter.MetroMessageAdapterCallback, DIAware {
    override val di: DI by subDI(closestDI()) {}
    /**
     * Type string sent with both the add-favorite and remove-favorite requests.
     */
    private var currentType = "default"
    private val _router: Router by instance()
    private val binding by lazy { CardSspSubwayBinding.bind(this) }
    private val metroMessageAdapter by lazyGet { MetroMessageAdapter(this) }
    /**
     * Kept so the message fragment's closeAction can remove the bottom view it opened.
     */
    private var bottomCustomView: BottomCustomView? = null
    /**
     * Null until setCardData runs; the event handlers return early or do nothing while it is null.
     */
    private var subwayDetail: SubwayDetailInfo? = null
    private var subwayPagerAdapter: SubwayPagerAdapter? = null

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        // Must be balanced by the unregister call in dispose; EventBus throws if the same object
        // is registered twice.
        EventBus.getDefault().register(this)
        setInitialState(6)
        initBottomPanel(container, BottomPanelType.SUBWAY_BOTTOM_MENU)
        initToolbar(container)
        super.initCardView(container, offset, singleCheckAction)
    }

    override fun setCardData(baseData: BaseData?) {
        // Throws if baseData is null or any other BaseData type.
        val data = baseData as SubwayDetailInfo
        subwayDetail = data
        binding.subwayInfoStationName.text = data.name
        setToolbarTitle(data.name ?: "")
        binding.subwayTopIcon.setImageResource(if (isMCDLine(data.lineNumberString)) R.drawable.ic_icon_mcd else ru.garratra.feature__main.R.drawable.metro___subway)

        // Badge rule: MCC shows the line text in black over the MCC icon; MCD shows only a fixed
        // 32x24 dp icon without text; every other line shows its number on a circle filled with
        // the line color.
        if (data.isMCC()) {
            binding.subwayInfoStationNumber.text = data.lineNumberString
            binding.subwayInfoStationNumber.setTextColor(Color.parseColor("#000000"))
            binding.subwayInfoStationNumber.textSize = 13f
            binding.subwayInfoStationNumber.setPadding(
                0,
                (Utils.dp2px(context.resources, 3f)).toInt(),
                0,
                0
            )
            binding.subwayInfoStationNumber.background = ContextCompat.getDrawable(context, R.drawable.mcc_icon)
        } else if (isMCDLine(data.lineNumberString)) {
            val llp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            llp.width = (Utils.dp2px(context.resources, 32f)).toInt()
            llp.height = (Utils.dp2px(context.resources, 24f)).toInt()
            binding.subwayInfoStationNumber.layoutParams = llp
            binding.subwayInfoStationNumber.background =
                ContextCompat.getDrawable(context, RouteHelper.getMCDIcon(data.lineNumberString))
        } else {
            binding.subwayInfoStationNumber.text = data.lineNumberString
            binding.subwayInfoStationNumber.background = DrawHelper.circleDraw(context, data.color)
        }

        binding.subwayInfoRouteName.text = data.routeName
        // Messages win over congestion: the congestion block is shown only when there are no
        // messages and currentCongestion is non-null.
        if (data.messages == null || data.messages.isEmpty()) {
            if (data.currentCongestion != null) {
                binding.congestionInfo.visibility = View.VISIBLE
                binding.congestionText.text = context.getString(data.getCongestionText())
                binding.congestionImage.setImageResource(data.getCongestionImage())
            }
        } else {
            setInformationMessages(data.messages)
        }
        // Assumes the card is hosted directly in an AppCompatActivity; the cast fails otherwise.
        subwayPagerAdapter =
            SubwayPagerAdapter((context as AppCompatActivity).supportFragmentManager, context, data)
        binding.subwayViewpager.adapter = subwayPagerAdapter
        binding.subwayViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            // Re-applies the tab font on each page change and asks for a new layout, so the
            // pager's size is measured again for the selected page.
            override fun onPageSelected(position: Int) {
                binding.subwayViewpagerTabs.changeTabsFont()
                binding.subwayViewpager.requestLayout()
            }
        })
        // setupWithViewPager creates the tabs from the adapter, so the font is applied only after
        // this call, when the tab views exist.
        binding.subwayViewpagerTabs.setupWithViewPager(binding.subwayViewpager)

        binding.subwayViewpagerTabs.changeTabsFont()
        setBottomFavoriteIcon(data.isFavorite)

    }

    private fun setInformationMessages(messageData: ArrayList<SubwayMessage>) {
        binding.metroMapStopMessagesRv.visibility = View.VISIBLE
        binding.metroMapStopMessagesRv.apply {
            adapter = metroMessageAdapter
            // Puts 16 dp of vertical space between message items.
            addItemDecoration(SpacingItemDecoration.verticalSpace(Dimension.dp(16f)))
        }

        metroMessageAdapter.submitList(messageData)
    }


    override fun onMessageTitleClick() {
        // Posted so the middle view's height is read after the expanded or collapsed message has
        // been laid out.
        post { setMiddleViewHeight(binding.middleView.height) }
    }

    override fun onMessageMoreClick(messageData: SubwayMessage) {
        // Requires a containerMessage frame in the activity; the later frame!! throws if it is
        // missing.
        val frame = (context as Activity).findViewById<FrameLayout>(R.id.containerMessage)
        val fragment = MessageMetroFragment.newInstance(object : CustomFragmentInterface {
            override fun closeAction() {
                bottomCustomView?.removeCustomView()
            }
        }, messageData)
        // The callbacks put the message fragment into bottomEditContainer, adding it with a
        // state-loss-tolerant commit and removing it with a plain commit.
        val view = BottomCustomView(object : BottomCustomView.BottomCustomViewAction {
            override fun addFragment() {
                (context as BaseActivity).supportFragmentManager.beginTransaction().add(
                    R.id.bottomEditContainer,
                    fragment
                ).commitAllowingStateLoss()
            }

            override fun removeFragment() {
                (context as BaseActivity).supportFragmentManager.beginTransaction()
                    .remove(fragment).commit()
            }
        })
        bottomCustomView = view
        view.createBottomView(context, frame!!)
    }

    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)
        // Reports the analytics event with the station name only when the new state is 3.
        if (state == 3) {
            subwayDetail?.apply { Analytics.reportEvent("metro_scheme_station_fc", this.name) }
        }
    }

    private fun isMCDLine(lineNumber: String?): Boolean {
        // Fixed list: "D4A" gives true, while "D6" or null gives false.
        return when (lineNumber) {
            "D1", "D2", "D3", "D4", "D4A", "D5" -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * For each tab, sets roboto_medium, 14 sp and no all-caps on every TextView, searching the
     * tab's custom view if it has one and its default view otherwise.
     */
    private fun TabLayout.changeTabsFont() {
        val font = ResourcesCompat.getFont(context, R.font.roboto_medium)
        val tabsCount: Int = tabCount
        for (i in 0 until tabsCount) {
            val vgTab = getTabAt(i)
            if (vgTab == null) continue
            findAllTextViews(vgTab.customView ?: vgTab.view).forEach {
                it.typeface = font
                it.textSize = 14f
                it.isAllCaps = false
            }
        }
    }

    /**
     * Depth-first search: a TextView root returns itself, a ViewGroup returns its descendants in
     * child order, and any other view returns an empty list.
     */
    private fun findAllTextViews(root: View): List<TextView> {
        val list = ArrayList<TextView>()
        if (root is TextView) list.add(root)
        else if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                list.addAll(findAllTextViews(root.getChildAt(i)))
            }
        }
        return list
    }

    private fun getFavoriteCall(data: SubwayDetailInfo): Call<ResponseBody> {
        // A station that is already a favorite gets a remove request; any other station gets an
        // add request.
        return if (data.isFavorite)
            applicationContext.defaultRequestService.removeFromFavorite(
                data.id,
                currentType
            ) else applicationContext.defaultRequestService.addToFavorite(
            data.id, currentType
        )
    }

    private fun setFavorite(data: SubwayDetailInfo) {
        // The local flag and icon change only after the server answers with success.
        getFavoriteCall(data).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful) return
                // The handler always receives subwayDetail itself, so data and subwayDetail are
                // the same object. If isFavorite was true, a successful remove sets it to false
                // and the icon is then drawn from the new value, false.
                subwayDetail?.isFavorite = !data.isFavorite
                setBottomFavoriteIcon(data.isFavorite)
            }

            // Network failures are ignored, so the flag and icon keep their old state.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
        })
    }

    @Subscribe
    fun handleRouteBottomButtonClick(routeBottomPanelEvent: RouteBottomPanelEvent) {
        // Single mode is switched off even when the method then returns because latLng is missing.
        MapHelpersKit.cardManager.singleModeActive(false)
        BottomPanelHelper.commonRouteButtonAction(context, subwayDetail?.latLng ?: return)
    }

    @Subscribe
    fun handleShareBottomButtonClick(shareBottomPanelEvent: ShareBottomPanelEvent) {
        BottomPanelHelper.commonShareButtonAction(
            context,
            if (subwayDetail?.isMCD == true) "mcd" else if (subwayDetail?.isMCC() == true) "mcc" else "subway",
            subwayDetail?.id ?: return
        )
    }

    @Subscribe
    fun handleReportBottomButtonClick(reportBottomPanelEvent: ReportBottomPanelEvent) {
        _router.showChatBot(context as Activity)
    }

    @Subscribe
    fun handleFavoriteBottomButtonClick(favoriteBottomPanelEvent: FavoriteBottomPanelEvent) {
        // Guests or users who don't exist are sent to the auth screen; anyone else toggles the
        // favorite. Nothing happens if no station data has been set.
        if ((context.applicationContext as MGPApplication).userIsGuestOrNotExist()) (context as Activity).let {
            AuthActivity.showAuth(
                it
            )
        }
        else
            setFavorite(subwayDetail ?: return)
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        // Stops wagon updates and event delivery, then stops congestion updates on the first
        // CongestionFragment in the activity's fragment manager, before the base cleanup.
        subwayPagerAdapter?.disableWagonsUpdate()
        EventBus.getDefault().unregister(this)
        ((context as BaseActivity).supportFragmentManager.fragments.find {
            it is CongestionFragment
        } as CongestionFragment?)?.disableSubwayCongestionUpdates()
        super.dispose(container, disposeExtraAction)
    }

    /**
     * Lets MessageMetroFragment ask the card to close the bottom view that holds it.
     */
    interface CustomFragmentInterface {
        fun closeAction()
    }
}
