/*
 * Renders a map bottom-sheet card for a commercial facility and fills it in two stages: a
 * setCardData overload first shows whatever the caller's object already carries (name, icon,
 * address, distance) and moves the map camera, then initFullUI fills contacts, hours, description,
 * banner, payment and social links from a full FullFacility record, either passed in or fetched by
 * id through Retrofit. Comments are loaded separately into mapCardCommentAdapter once initCardView
 * runs. The shared isSingleObject flag decides whether the drawer button is set, whether the sheet
 * is hideable and whether map buttons are restored on dispose. A setCardData call must assign
 * objectId before the comment request posted by initCardView runs.
 */
package ru.garratra.card.view.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.util.Linkify
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.util.LinkifyCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng

import java.util.regex.Pattern

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.core__android.images
import ru.garratra.custom.StopActionsButtons
import ru.garratra.data.message.MapMessages
import ru.garratra.data.search.FullFacility
import ru.garratra.data.search.SearchResult
import ru.garratra.databinding.CardSspCommercialObjectBinding
import ru.garratra.main.helpers.DashboardHelper
import ru.garratra.main.helpers.SearchLayerHelper
import ru.garratra.stop.MapCardCommentAdapter
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * Also serves as the click listener for the social-network icons built in createImageView, each of
 * which carries its link in its tag.
 */
class CommercialObjectCard(
    context: Context,
    attrs: AttributeSet
) : MainCardView(context, attrs), View.OnClickListener {

    /** Для отображения комментариев */
    internal val mapCardCommentAdapter = MapCardCommentAdapter()

    /**
     * True when this card is shown on its own rather than as one of two cards; it is read later by
     * initCardView and dispose, so it must be set by setCardData first.
     */
    var isSingleObject = false
        private set

    /**
     * Assigned by every setCardData path that gets past its null check and read by
     * getFacilityComments; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var objectId: String

    /**
     * Binds to children that are already inflated under this view; the binding is created on first
     * access rather than at construction.
     */
    private val binding by lazy {

        CardSspCommercialObjectBinding.bind(this)
    }

    override fun setCardData(baseData: BaseData?) {

        super.setCardData(baseData)

        // A null record leaves the card as the superclass set it, with objectId still unassigned.
        if (baseData == null) {

            return
        }

        objectId = baseData.id

        // Only the New dashboard type fills the card; any other type leaves the views untouched.
        when (MapHelpersKit.dashboardHelper.dashboardType) {

            DashboardHelper.Companion.DashboardType.New -> {

                // The card counts as single unless exactly two cards are open, e.g. with
                // cards.size of 2 the flag is false and the drawer button is left alone.
                isSingleObject = MapHelpersKit.cardManager.cards.size != 2

                if (isSingleObject) {

                    MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                }

                SearchLayerHelper.deleteLayer(context)

                // Unchecked cast: a BaseData that is not a FullFacility throws ClassCastException
                // here.
                val facility: FullFacility = baseData as FullFacility

                images.load(facility.icon).into(binding.commercialObjectImageView)

                MapHelpersKit.mapUiHelper.moveCameraToPosition(context, facility.latLng, false)

                binding.commercialObjectName.text = facility.name

                initFullUI(facility)
            }
        }
    }

    fun setCardData(facility: SearchResult.Facility) {
        isSingleObject = false
        
        objectId = facility.id

        // из нашего поиска заполняем данные
        // и дополнительно загружаем остальные

        binding.commercialObjectName.text = facility.name
        binding.commercialObjectType.text = facility.rubric_name
        binding.commercialObjectAddress.text = facility.address
        // The distance is truncated to an Int before formatting, e.g. 152.9 becomes 152.
        binding.commercialObjectDistance.text = Utils.getDistanceString(context, facility.distance.toInt())
        images.load(facility.icon).into(binding.commercialObjectImageView)
        MapHelpersKit.mapUiHelper.moveCameraToPosition(context, facility.latLng, false)
        // The rubric, address and distance shown above are provisional; initFullUI overwrites type
        // and address when the full record arrives.
        getFacilityData(facility.id)
    }

    fun setCardData(searchResult: SearchResult) {
        isSingleObject = true

        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()

        objectId = searchResult.id

        // сначала заполняем данные, имеющиеся у объекта результатов поиска
        binding.commercialObjectName.text = searchResult.name
        binding.commercialObjectAddress.text = searchResult.description
        binding.commercialObjectDistance.text = Utils.getDistanceString(context, searchResult.distance)
        images.load(searchResult.icon).into(binding.commercialObjectImageView)
        moveCameraToPosition(searchResult.latLng)

        // потом обновляем данные
        getFacilityData(searchResult.id)
    }

    fun setCardData(fullFacility: FullFacility) {
        isSingleObject = true

        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()

        objectId = fullFacility.id

        // сначала заполняем данные, имеющиеся у объекта
        binding.commercialObjectName.text = fullFacility.name
        images.load(fullFacility.icon).into(binding.commercialObjectImageView)
        moveCameraToPosition(fullFacility.latLng)
        // The full record is already in hand, so no network request is made on this path.
        initFullUI(fullFacility)
    }

    // Комментарии
    private fun initRecyclerView() {
        binding.commercialObjectCommentsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.commercialObjectCommentsRecyclerView.adapter = mapCardCommentAdapter
    }

    private fun moveCameraToPosition(latLng: LatLng) {
        MapHelpersKit.mapUiHelper.moveCameraToPosition(context, latLng, false)
    }

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)

        // Posted so the flag is read when the message runs, after the current setup has finished,
        // not at the moment initCardView is called.
        post { setBehaviorHideable(isSingleObject) }

        initRecyclerView()
        // Passes false so the loaded comments are appended to the adapter list without clearing it
        // first.
        post { getFacilityComments(false) }
    }

    override fun showDashboardButtons() {
    }

    override fun onChangeState(
        state: Int,
        stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions
    ) {
        super.onChangeState(state, stateExtraActions)

        if (state == BottomSheetBehavior.STATE_EXPANDED) {

            // Any state other than expanded, including collapsed and hidden, reports the second
            // event.
            Analytics.reportEvent("facility_fc")
        }
        else {

            Analytics.reportEvent("facility_cc")
        }
    }

    /**
     * getFacility
     * Обновление данных по ID (после получения результата от сервера)
     * @param id
     */
    private fun getFacilityData(id: String) {

        // The spinner is hidden again in both callbacks, so it does not stay visible on failure or
        // on an empty body.
        binding.commercialObjectProgressbar.visibility = View.VISIBLE

        (context.applicationContext as MGPApplication).defaultRequestService
            .getFacility(id)
            .enqueue(object : Callback<FullFacility> {

                override fun onResponse(call: Call<FullFacility>, response: Response<FullFacility>) {

                    binding.commercialObjectProgressbar.visibility = View.GONE

                    // An empty response body leaves the provisional data from setCardData on
                    // screen.
                    val result = response.body() ?: return

                    initFullUI(result)
                }

                override fun onFailure(call: Call<FullFacility>, t: Throwable) {

                    binding.commercialObjectProgressbar.visibility = View.GONE

                    t.printStackTrace()
                }
            })
    }

    /**
     * Загрузка комментариев
     * @param update обновить список или нет
     * */
    fun getFacilityComments(update: Boolean) {
        (context.applicationContext as MGPApplication).defaultRequestService
            .getFacilityComment(objectId)

            .enqueue(object : Callback<MapMessages> {
                override fun onResponse(
                    call: Call<MapMessages>,
                    response: Response<MapMessages>
                ) {
                    // A null body leaves the current list as it is; the adapter is only redrawn
                    // when data arrives.
                    val data = response.body() ?: return

                    // With update true the list is replaced by the server's comments; with false
                    // they are appended, so a second false call would show duplicates.
                    if (update) {
                        mapCardCommentAdapter.comments.clear()
                    }

                    mapCardCommentAdapter.comments.addAll(data.data)
                    mapCardCommentAdapter.notifyDataSetChanged()
                }

                override fun onFailure(
                    call: Call<MapMessages>,
                    t: Throwable
                ) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * initFullUI
     * @param fullFacility FullFacility
     */
    private fun initFullUI(fullFacility: FullFacility) {

        // The record is mutated before being handed to StopActionsButtons, which builds the action
        // buttons into commercialCardButtons.
        fullFacility.type = "facility"

        StopActionsButtons(binding.commercialCardButtons, fullFacility, false)

        binding.commercialObjectType.text = fullFacility.rubric2.name
        binding.commercialObjectAddress.text = fullFacility.address

        // Description, its expand arrow and the "check description" email entry are all shown only
        // when the organization has a description.
        if (fullFacility.organization.description != null) {
            binding.commercialObjectCardDescription.visibility = View.VISIBLE
            binding.commercialObjectCardDescriptionText.text = fullFacility.organization.description

            binding.disclosureViewDescription.setOnClickListener {

                binding.disclosureViewDescription.rotation = -binding.disclosureViewDescription.rotation

                // Toggles between a two-line preview and unlimited lines: if maxLines is 2 it
                // becomes Int.MAX_VALUE, anything else becomes 2, while the arrow's rotation is
                // negated to flip it.
                binding.commercialObjectCardDescriptionText.maxLines = if (binding.commercialObjectCardDescriptionText.maxLines == 2) Int.MAX_VALUE else 2
            }

            binding.commercialObjectCheckDescription.visibility = View.VISIBLE
            binding.checkDescriptionDivider.visibility = View.VISIBLE

            binding.commercialObjectCheckDescription.setOnClickListener {

                Utils.openEmailForm("support@mail.example", context, fullFacility.name, fullFacility.id)
            }
        }

        if (fullFacility.working_time_hint != null) {

            binding.timesHintTextView.visibility = View.VISIBLE
            binding.timesHintTextView.text = fullFacility.working_time_hint
        }

        // Banner text takes priority; the banner image is loaded only when there is no banner
        // text.
        if (fullFacility.organization.banner_text != null) {
            binding.commercialObjectDescription.visibility = View.VISIBLE
            binding.commercialObjectDescription.text = fullFacility.organization.banner_text

        } else if (fullFacility.organization.banner != null) {
            binding.commercialObjectBanner.visibility = View.VISIBLE

            images.load(fullFacility.organization.banner)
                .into(binding.commercialObjectBanner)

        }

        if (fullFacility.organization.online_sales) {

            binding.commercialObjectOrderOnlineButton.visibility = View.VISIBLE

            binding.commercialObjectOrderOnlineButton.setOnClickListener {

                // Opens the first listed site; with an empty sites list the click does nothing.
                val site = fullFacility.sites.firstOrNull() ?: return@setOnClickListener
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(site)))
            }
        }

        if (fullFacility.organization.disinfection != null) {

            binding.disinfectionDivider.visibility = View.VISIBLE
            binding.commercialObjectDisInfection.visibility = View.VISIBLE
            // The disinfection value is formatted into the disinfection_time string resource.
            binding.commercialObjectDisInfection.text = context.getString(
                R.string.disinfection_time,
                fullFacility.organization.disinfection
            )
        }

        // Each address goes on its own line, e.g. two emails give "a\nb"; an empty list gives an
        // empty string, which hides the row and its divider below.
        binding.commercialObjectEmail.text = fullFacility.emails.joinToString("\n")

        if (binding.commercialObjectEmail.text.isNullOrEmpty()) {
            binding.commercialObjectEmail.visibility = View.GONE
            binding.emailDivider.visibility = View.GONE
        }

        binding.commercialObjectPhone.text = fullFacility.phones.joinToString("\n")
        // Links are added before the emptiness check; an empty text simply has nothing to link.
        addLinks(binding.commercialObjectPhone)

        if (binding.commercialObjectPhone.text.isNullOrEmpty()) {
            binding.commercialObjectPhone.visibility = View.GONE
            binding.phoneDivider.visibility = View.GONE
        }

        // Sites are shown on one line separated by " | ", unlike emails and phones which are
        // separated by newlines.
        binding.commercialObjectWebSite.text = fullFacility.sites.joinToString(" | ")
        if (binding.commercialObjectWebSite.text.isNullOrEmpty()) {
            binding.commercialObjectWebSite.visibility = View.GONE
            binding.webDivider.visibility = View.GONE
        }

        binding.commercialTimePayType.text = fullFacility.payment_methods.joinToString(" | ")

        if (binding.commercialTimePayType.text.isNullOrEmpty()) {
            binding.commercialTimePayType.visibility = View.GONE
            binding.payTypeDivider.visibility = View.GONE
        }

        initWorkTimeViews(fullFacility)
        initSocialsView(fullFacility.socials_full)
    }

    /**
     * Расписание обслуживания
     * @param fullFacility
     */
    private fun initWorkTimeViews(fullFacility: FullFacility) {

        // Today's hours are always visible, while the full weekly list in timesTextView is
        // revealed by the click handler below.
        binding.commercialTodayWorkTime.text = fullFacility.working_time_today

        binding.timesTextView.text = fullFacility.working_time.joinToString("\n")

        // Each tap flips both the hint and the weekly list between GONE and VISIBLE and negates
        // the arrow's rotation, so two taps return to the starting state.
        binding.commercialObjectCardWorkTimeLayout.setOnClickListener {
            // TODO добавить анимацию
            binding.timesHintTextView.visibility = if (binding.timesHintTextView.visibility == View.GONE) View.VISIBLE else View.GONE
            binding.timesTextView.visibility = if (binding.timesTextView.visibility == View.GONE) View.VISIBLE else View.GONE
            binding.disclosureView.rotation = -binding.disclosureView.rotation
        }
    }

    /**
     * Социальные сети
     * @param socials
     */
    private fun initSocialsView(socials: List<FullFacility.SocialNetworkItem>) {

        // Hides the section when there are no networks; a non-empty list does not change the
        // layout's visibility here.
        if (socials.isEmpty()) {
            binding.commercialObjectCardSocialsLayout.visibility = View.GONE
            binding.socialsDivider.visibility = View.GONE
        }

        // Icons are appended with addView; children already in the layout are not removed first.
        socials.forEach { item ->
            val imageView = createImageView(item)
            binding.commercialObjectCardSocialsLayout.addView(imageView)
        }
    }

    private fun createImageView(social: FullFacility.SocialNetworkItem): ImageView {
        val imageView = ImageView(context)

        // Each icon is a 25 dp square with 9 dp margins on the left and right, converted to pixels
        // and truncated to Int.
        imageView.layoutParams = FrameLayout.LayoutParams(
            Utils.dp2px(context.resources, 25f).toInt(),
            Utils.dp2px(context.resources, 25f).toInt()
        ).apply {
            setMargins(
                Utils.dp2px(context.resources, 9f).toInt(),
                0,
                Utils.dp2px(context.resources, 9f).toInt(),
                0
            )
        }

        images.load(social.icon).into(imageView)

        // The link is stored on the view so the single onClick handler can open it without keeping
        // a separate map.
        imageView.tag = social.link

        imageView.setOnClickListener(this)

        addRipple(imageView)

        return imageView
    }

    private fun addRipple(imageView: ImageView) {

        // resolveAttribute with resolveRefs true fills resourceId with the theme's borderless
        // selectable background, giving the icon a ripple on touch.
        val outValue = TypedValue()

        imageView.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackgroundBorderless, outValue, true
        )

        imageView.setBackgroundResource(outValue.resourceId)
    }

    private fun addLinks(textView: TextView) {

        val regex = Pattern.compile("([\\d|\\(][\\h|\\(\\d{3}\\)|\\.|\\-|\\d]{4,}\\d)", Pattern.CASE_INSENSITIVE)

        LinkifyCompat.addLinks(textView, Linkify.ALL)
        LinkifyCompat.addLinks(textView, regex, "tel://", null, null, null)

        textView.setLinkTextColor(Color.parseColor("#0078bf"))
    }

    override fun onClick(v: View) {

        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://" + v.tag)))
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)

        // Map buttons are made visible again only for a single card, the same case in which
        // setCardData set the drawer button.
        if (isSingleObject) {
            MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(true)
        }
    }
}
