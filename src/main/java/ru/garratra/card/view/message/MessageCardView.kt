/*
 * Shows one map message as a bottom-sheet card with avatar, author name, text, optional photo,
 * like counter and report, route and share buttons. setCardData looks up the views, binds a
 * MapMessage into them and posts a step that measures the collapsed height and collapses the
 * sheet. onChangeState then switches the photo and text truncation between collapsed and expanded
 * states. Likes are sent asynchronously, and the response redraws the counter.
 */
package ru.garratra.card.view.message

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat
import androidx.core.util.PatternsCompat

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core__android.images
import ru.garratra.data.message.MapMessage
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.ui.feedback.Constants
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class MessageCardView(context: Context, attrs: AttributeSet) : MainCardView(context, attrs) {

    /**
     * Set in setCardData. The expanded state reads it to decide whether the photo becomes visible.
     */
    private var isPhoto: Boolean = false
    private var container: ViewGroup? = null
    /**
     * Assigned only in setCardData. The route and share actions check isInitialized before reading
     * it.
     */
    private lateinit var mapMessage: MapMessage

    //VIEW SECTION
    private lateinit var profileImage: ImageView
    private lateinit var conversationImage: ImageView
    private lateinit var profileName: TextView
    private lateinit var topicBody: TextView
    private lateinit var likesCount: TextView

    private lateinit var reportMessageButton: ImageView
    private lateinit var eventRouteButton: ImageView
    private lateinit var eventShareButton: ImageView

    // ----- Initialization  -----
    init {
        setInitialState(BottomSheetBehavior.STATE_COLLAPSED)
        setDisableUpdateHeight()
    }

    /**
     * The container is kept for later use. Collapsing is posted so it runs after the view is
     * attached, then the card is marked initialized.
     */
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        this.container = container
        post {
            setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
            markViewAsInitialized()
        }
    }

    private fun shareEvent() {
        if (!::mapMessage.isInitialized) return

        DeepLinkHelper.shareWithShortLink(context, "event", mapMessage.id)
    }

    /**
     * Measures the height the sheet should have when collapsed. The photo is hidden and the text
     * is clamped to three lines for the measurement, then the previous values are restored. For
     * example, if the card is expanded with the photo VISIBLE and maxLines at MAX_VALUE, the
     * measurement uses GONE and 3, and both values come back afterwards.
     */
    private fun measureCollapsedHeight() {
        val shortView = findViewById<View>(R.id.shortView) ?: return
        var conversationImageVisibility: Int? = null
        if (::conversationImage.isInitialized) {
            conversationImageVisibility = conversationImage.visibility
            conversationImage.visibility = View.GONE
        }

        var topicBodyMaxLines: Int? = null
        if (::topicBody.isInitialized) {
            topicBodyMaxLines = topicBody.maxLines
            topicBody.maxLines = 3
        }

        // Force shortView to a full width measurement
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        // An UNSPECIFIED height lets shortView report its natural height instead of one limited by
        // the current sheet size.
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        shortView.measure(widthMeasureSpec, heightMeasureSpec)

        // The base card receives the height found under the collapsed settings.
        setShortViewHeight(shortView.measuredHeight)

        // Only values that were actually saved above are restored.
        if (conversationImageVisibility != null && ::conversationImage.isInitialized) {
            conversationImage.visibility = conversationImageVisibility
        }
        if (topicBodyMaxLines != null && ::topicBody.isInitialized) {
            topicBody.maxLines = topicBodyMaxLines
        }
    }

    /**
     * Must run before any lateinit view is used. It also resets the text to three lines with an
     * end ellipsis each time data is bound.
     */
    private fun fillViewInfo() {
        profileImage = findViewById(R.id.conversation_info_profile_image)
        conversationImage = findViewById(R.id.conversation_info_image)
        profileName = findViewById(R.id.conversation_info_profile_name)
        topicBody = findViewById(R.id.conversation_info_text)
        topicBody.maxLines = 3
        topicBody.ellipsize = TextUtils.TruncateAt.END
        likesCount = findViewById(R.id.txt_message_likes)
        reportMessageButton = findViewById(R.id.reportMessageButton)
        eventRouteButton = findViewById(R.id.event_route)
        eventShareButton = findViewById(R.id.event_share)
    }

    val messageType: String
        get() = mapMessage.type

    override fun setCardData(mapObject: BaseData?) {
        fillViewInfo()
        // Throws if mapObject is null or not a MapMessage.
        mapMessage = mapObject as MapMessage
        // When there is no small photo, the image is never loaded and stays hidden on expand.
        isPhoto = !mapMessage.getPhotoSmall().isNullOrEmpty()

        // Tapping the image opens the large photo
        conversationImage.setOnClickListener {
            // The large photo is wrapped as a single gallery item. If it is null, the listener
            // returns without opening the gallery.
            context.let {
                PhotoScrollActivity.startActivity(
                    it, arrayListOf(
                        mapMessage.getPhotoLarge()?.let { photo ->
                            GalleryPhoto.resourceOnly(
                                photo
                            )
                        } ?: return@setOnClickListener
                ))
            }
        }

        // Event and admin messages are rendered as HTML, with each newline turned into a br tag so
        // line breaks survive fromHtml, and their links are clickable. Plain messages are shown as
        // text without link clicks. Any other type leaves the text and name from the previous
        // binding.
        when (mapMessage.type) {
            "event", "admin_message" -> {
                topicBody.text = SpannableString(
                        Html.fromHtml(mapMessage.content?.replace("\n".toRegex(), "<br />") ?: "")
                )
                topicBody.linksClickable = true
                topicBody.movementMethod = LinkMovementMethod.getInstance()
                profileName.text = mapMessage.userName
                // The transform filter removes the ellipsis character from matched URLs, so a link
                // cut off as "…/page…" opens "…/page".
                LinkifyCompat.addLinks(
                        topicBody, PatternsCompat.AUTOLINK_WEB_URL, null, Constants.SCHEMES, null
                ) { _, s -> s!!.replace("\u2026".toRegex(), "") }
            }
            "message" -> {
                topicBody.setText(mapMessage.content, TextView.BufferType.SPANNABLE)
                topicBody.linksClickable = false
                profileName.text = mapMessage.userName
            }
        }

        val coord = LatLng(mapMessage.lat, mapMessage.lon)

        // The camera moves only outside single mode and only when neither coordinate is exactly
        // 0.0. A message at lat 0.0, lon 30.0 does not move the camera, although the route button
        // still works for it.
        if (!MapHelpersKit.cardManager.singleMode && mapMessage.lat != 0.0 && mapMessage.lon != 0.0) {
            MapHelpersKit.mapUiHelper.moveCameraToPosition(context, coord, true)
        }
        likesCount.text = mapMessage.likesCount.toString()
        val isLiked = mapMessage.userLiked
        changeLikeView(isLiked, context)

        reportMessageButton.setOnClickListener {
            Utils.showReportMessageDialog(context, mapMessage.id)
        }

        // The counter changes only after the server answers, not on the tap itself.
        likesCount.setOnClickListener {
            likeComment(context, mapMessage.id)
        }

        setupActionButtons()

        images.load(mapMessage.avatar).circleCrop().into(profileImage)

        if (isPhoto) {
            Glide.with(profileImage.context).load(mapMessage.getPhotoSmall()).into(conversationImage)
        }

        // Measure the collapsed height once the view has been laid out
        post {
            // Runs after layout, so the width used for the measure spec is the real one.
            measureCollapsedHeight()

            // Collapse view state initially
            setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
            markViewAsInitialized()
        }
    }

    private fun setupActionButtons() {
        eventRouteButton.setOnClickListener { buildRouteToMessage() }
        eventShareButton.setOnClickListener { shareEvent() }
    }

    private fun buildRouteToMessage() {
        // Returns only when both coordinates are 0.0. A single zero coordinate still builds a
        // route.
        if (!::mapMessage.isInitialized || (mapMessage.lat == 0.0 && mapMessage.lon == 0.0)) return

        val coord = LatLng(mapMessage.lat, mapMessage.lon)

        // The route title is the first 50 characters of the content, or a fixed label when the
        // content is null.
        val routeTitle = mapMessage.content?.take(50) ?: "Событие"
        // Single mode is switched off before the listener is asked for the route.
        MapHelpersKit.cardManager?.singleModeActive(false)
        listener?.buildRoute(coord, routeTitle, "route_by_object", null)
    }

    /**
     * Chooses the pressed or normal like icon and a matching text color.
     */
    private fun changeLikeView(isLiked: Boolean, context: Context) {
        if (isLiked) {
            likesCount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_icon_mesage_like_pressed, 0, 0, 0
            )
            likesCount.setTextColor(ContextCompat.getColor(context, R.color.tomato))
        } else {
            likesCount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_icon_mesage_like, 0, 0, 0
            )
            likesCount.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
    }

    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {

        super.onChangeState(state, stateExtraActions)

        // Before the first setCardData the views are unset, so only the base handling runs.
        if (!::conversationImage.isInitialized || !::topicBody.isInitialized) return

        when (state) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                // Hiding the card deselects the marker unless single mode is active.
                if (!MapHelpersKit.cardManager.singleMode) {
                    MapHelpersKit.selectedLayerHelper.deselectMarker()
                }
            }
            // The collapsed layout matches the settings used in measureCollapsedHeight.
            BottomSheetBehavior.STATE_COLLAPSED -> {
                conversationImage.visibility = View.GONE
                topicBody.maxLines = 3
                topicBody.ellipsize = TextUtils.TruncateAt.END
            }
            // The expanded state shows the full text and, if a photo exists, the image.
            BottomSheetBehavior.STATE_EXPANDED -> {
                conversationImage.visibility = if (isPhoto) View.VISIBLE else View.GONE
                topicBody.maxLines = Integer.MAX_VALUE
                topicBody.ellipsize = null
            }
        }
    }

    /**
     * Sends the like through the application's request service without blocking. Retrofit on
     * Android delivers the callback on the main thread, so the views can be changed there.
     */
    private fun likeComment(context: Context, id: String) {
        (context.applicationContext as MGPApplication)
                .getDefaultRequestService()
                .likeComment(id)
                .enqueue(object : Callback<MapMessage.LikeResponse> {
                    override fun onResponse(
                            call: Call<MapMessage.LikeResponse>, response: Response<MapMessage.LikeResponse>
                    ) {
                        // A response without a body, such as an error status, leaves the counter
                        // unchanged.
                        val result = response.body() ?: return

                        changeLikeView(result.userLiked, context)
                        likesCount.text = result.likesCount.toString()
                    }

                    override fun onFailure(call: Call<MapMessage.LikeResponse>, t: Throwable) {
                        // A failure is only logged, so the counter keeps its previous state.
                        t.printStackTrace()
                    }
                })
    }
}
