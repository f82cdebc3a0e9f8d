/*
 * Shows one parent message and its paged comments in a single RecyclerView. onCreate reads the
 * message id from the intent, sets up the toolbar and list, then calls loadMessage. A successful
 * fetch replaces the list contents with the parent message and starts loadComments, which appends
 * a header and comment rows one page at a time. Scrolling to the bottom requests the next page
 * once the first page's metadata has arrived. Liking the parent message updates its row in place
 * and returns the server's like response to the caller as an OK result.
 */
package ru.garratra.ui.conversation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat
import androidx.core.util.PatternsCompat
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptyDataSource
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.data.message.CommentMessage
import ru.garratra.data.message.CommentMessageTitle
import ru.garratra.data.message.MapMessage
import ru.garratra.data.message.MapMessages
import ru.garratra.databinding.MessageActivityBinding
import ru.garratra.databinding.MessageItemBinding
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.ui.feedback.Constants
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessageActivity : BaseActivity() {

    private lateinit var binding: MessageActivityBinding

    /**
     * Read once in onCreate and passed to both requests and to the report dialog; it stays null if
     * the extra is absent.
     */
    private var messageID: String? = null

    /**
     * Retrofit marks a call as executed as soon as it is enqueued, so each later loadComments
     * cancels this call and replaces it with a new one.
     */
    private var loadSubCommentsRequest : Call<MapMessages>? = null
    /**
     * Null until the first comment page arrives; while null, scrolling triggers no loads and
     * loadComments asks for page 1.
     */
    private var pageCount: Int? = null
    /**
     * Last page number reported by the server; once it equals pageCount, paging stops.
     */
    private var currentPage: Int = 1

    /**
     * Rows in display order: the parent MapMessage, then an optional CommentMessageTitle, then
     * CommentMessage items.
     */
    private val messagesData = emptyDataSource()

    /**
     * Collects the raw MapMessage of every comment received, across all pages; the shown code only
     * appends to it.
     */
    private val allCommentList = ArrayList<MapMessage>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        messageID = intent.getStringExtra(KEY_MESSAGE_ID)

        // The list is set up before loadMessage so the data source is already attached when
        // responses arrive.
        initToolbar()
        initRV()
        loadMessage()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.messageToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.messageToolbar.toolbarTitle.setText(R.string.comments)
    }

    private fun initRV() {

        // Rows are matched to layouts by item class: MapMessage uses message_item,
        // CommentMessageTitle uses the header layout and CommentMessage uses view_message.
        binding.messageAndCommentsRV.setup {
            withDataSource(messagesData)

            withItem<MapMessage, MessageViewHolder>(R.layout.message_item) {
                onBind(::MessageViewHolder) { _, mesData ->
                    setIsRecyclable(false)
                    val messageDescription = mesData
                    // Only admin_message and event content is treated as HTML: newlines become <br
                    // /> before Html.fromHtml, then web URLs using Constants.SCHEMES are
                    // linkified. The transform filter removes the ellipsis character from each
                    // matched link.
                    if (mesData.type == "admin_message" || mesData.type == "event") {
                        if (mesData.content != null) {
                            // If content is null, the text view keeps whatever text it already
                            // had.
                            itemBinding.message.conversationInfoText.text = SpannableString(Html.fromHtml(mesData.content?.replace("\n", "<br />")))
                        }
                        itemBinding.message.conversationInfoText.setLinksClickable(true)
                        itemBinding.message.conversationInfoText.movementMethod = LinkMovementMethod.getInstance()
                        LinkifyCompat.addLinks(itemBinding.message.conversationInfoText, PatternsCompat.AUTOLINK_WEB_URL, null, Constants.SCHEMES, null) { _, link ->
                            link.replace("…", "")
                        }
                    } else {
                        // Other message types are shown as plain text, and links are not
                        // clickable.
                        itemBinding.message.conversationInfoText.text = mesData.content
                        itemBinding.message.conversationInfoText.setLinksClickable(false)
                    }

                    // Clearing the old drawable first keeps an earlier avatar from showing while
                    // Glide loads the new one.
                    itemBinding.message.conversationInfoProfileImage.setImageDrawable(null)
                    Glide.with(applicationContext).load(mesData.avatar).circleCrop().into(itemBinding.message.conversationInfoProfileImage)
                    itemBinding.message.conversationInfoProfileName.text = mesData.userName
                    itemBinding.message.txtMessageComments.text = mesData.commentsCount.toString()
                    itemBinding.message.txtMessageComments.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_message_comment, 0, 0, 0)
                    itemBinding.message.txtMessageLikes.text = mesData.likesCount.toString()
                    // Reapplies the stored userLiked flag, so the icon and colour match the model
                    // on each bind.
                    changeLikeView(mesData, this, this@MessageActivity, mesData.userLiked)
                    itemBinding.message.txtMessageLikes.setOnClickListener {
                        val messageId = messageDescription.id
                        likeComment(this@MessageActivity, this, mesData, messageId)
                    }
                    itemBinding.message.conversationInfoDate.text = DateUtils.getMessageDate(this@MessageActivity, mesData.createdAt)

                    // Tapping the small photo opens the large one as a one-photo gallery. The tap
                    // does nothing if there is no large URL.
                    if (mesData.getPhotoSmall() != null) {
                        itemBinding.message.conversationInfoImage.setImageDrawable(null)
                        itemBinding.message.conversationInfoImage.visibility = View.VISIBLE

                        Glide.with(applicationContext).load(mesData.getPhotoSmall()).into(itemBinding.message.conversationInfoImage)
                        itemBinding.message.conversationInfoImage.setOnClickListener {
                            val photoURL = mesData.getPhotoLarge() ?: return@setOnClickListener
                            val photos = arrayOf(GalleryPhoto.resourceOnly(photoURL))
                            PhotoScrollActivity.startActivity(this@MessageActivity, ArrayList(photos.toList()))
                        }
                    } else {
                        itemBinding.message.conversationInfoImage.setImageDrawable(null)
                        itemBinding.message.conversationInfoImage.visibility = View.GONE
                    }

                    itemBinding.message.reportMessageButton.setOnClickListener {
                        // Reports the activity's messageID rather than the id of the bound row.
                        Utils.showReportMessageDialog(this@MessageActivity, messageID)
                    }
                }
            }

            withItem<CommentMessageTitle, CommentHeaderViewHolder>(R.layout.view_comment_header) {
                // The header binder sets no data, so the CommentMessageTitle text is never shown
                // by this code.
                onBind(::CommentHeaderViewHolder) { _, _ ->

                }
            }

            withItem<CommentMessage, MessageViewHolder>(R.layout.view_message) {
                // view_message is bound through MessageItemBinding, so that layout must contain
                // the same view ids as message_item.
                onBind(::MessageViewHolder) { _, messData ->
                    setIsRecyclable(false)
                    // Unwraps the comment's MapMessage. Only avatar, name, text and date are set;
                    // comment rows get no like, image or report handling.
                    val mesData = messData.comment
                    val ctx = itemView.context
                    Glide.with(ctx.applicationContext).load(mesData.avatar).circleCrop().into(itemBinding.message.conversationInfoProfileImage)
                    itemBinding.message.conversationInfoProfileName.text = mesData.userName
                    if (mesData.type == "admin_message" || mesData.type == "event") {
                        if (mesData.content != null) {
                            itemBinding.message.conversationInfoText.text = SpannableString(Html.fromHtml(mesData.content?.replace("\n", "<br />")))
                        }
                        itemBinding.message.conversationInfoText.setLinksClickable(true)
                        itemBinding.message.conversationInfoText.movementMethod = LinkMovementMethod.getInstance()
                        LinkifyCompat.addLinks(itemBinding.message.conversationInfoText, PatternsCompat.AUTOLINK_WEB_URL, null, Constants.SCHEMES, null) { _, link ->
                            link.replace("…", "")
                        }
                    } else {
                        itemBinding.message.conversationInfoText.text = mesData.content
                        itemBinding.message.conversationInfoText.setLinksClickable(false)
                    }

                    itemBinding.message.conversationInfoDate.text = DateUtils.getMessageDate(ctx, mesData.createdAt)
                }
            }
        }
        binding.messageAndCommentsRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false once the list is at its bottom. onScrolled can
                // fire several times there, and loadComments handles the repeated calls.
                if (!binding.messageAndCommentsRV.canScrollVertically(1) && pageCount != null)
                    loadComments()
            }
        })
    }

    private class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = MessageItemBinding.bind(itemView)
    }

    private class CommentHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Writes the flag back into the model so later binds show the same state. It then picks the
     * pressed icon with tomato text or the default icon with default text.
     */
    private fun changeLikeView(
        message: MapMessage,
        holder: MessageViewHolder,
        activity: MessageActivity,
        it: Boolean
    ) {
        message.userLiked = it
        if (message.userLiked) {
            holder.itemBinding.message.txtMessageLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_mesage_like_pressed, 0, 0, 0)
            holder.itemBinding.message.txtMessageLikes.setTextColor(ContextCompat.getColor(activity, R.color.tomato))
        } else {
            holder.itemBinding.message.txtMessageLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_mesage_like, 0, 0, 0)
            holder.itemBinding.message.txtMessageLikes.setTextColor(ContextCompat.getColor(activity, R.color.text_default))
        }
    }

    private fun likeComment(
        activity: MessageActivity,
        holder: MessageViewHolder,
        message: MapMessage,
        messageId: String
    ) {
        // Only the id is sent; the new liked state and count come back in the response.
        val calls = (activity.application as MGPApplication).defaultRequestService.likeComment(messageId)

        calls.enqueue(object : Callback<MapMessage.LikeResponse> {
            override fun onResponse(
                    call: Call<MapMessage.LikeResponse>,
                    response: Response<MapMessage.LikeResponse>
            ) {
                // A null body, such as from an error status, is ignored and the row is left
                // unchanged.
                response.body()?.let {
                    // The response is put into this activity's own intent, which is returned as
                    // the result. A caller that used a request code can then read the new like
                    // state under KEY_MESSAGE_LIKED.
                    activity.intent.putExtra(KEY_MESSAGE_LIKED, it as Parcelable)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    changeLikeView(message, holder, activity, it.userLiked)
                    // The count is stored in the model and the view, so a rebind shows the
                    // server's value.
                    message.likesCount = it.likesCount
                    holder.itemBinding.message.txtMessageLikes.text = it.likesCount.toString()
                }
            }

            override fun onFailure(call: Call<MapMessage.LikeResponse>, t: Throwable) {
                // On failure the error is only logged; the like view is not touched.
                t.printStackTrace()
            }
        })
    }

    private fun loadMessage() {
        // Resets paging before the fetch so the first comment request after it asks for page 1.
        currentPage = 1
        pageCount = null
        val calls = (application as MGPApplication).defaultRequestService.loadParentMessage(messageID, (application as MGPApplication).currentLocationString)

        calls?.let {
            it.enqueue(object : Callback<MapMessage> {
                override fun onResponse(
                    call: Call<MapMessage>,
                    response: Response<MapMessage>
                ) {
                    // A missing body shows an error toast and closes the screen.
                    val mesPost = response.body() ?: run {
                        Toast.makeText(this@MessageActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        finish()
                        return
                    }
                    // The response can arrive after the activity has gone, so the list is only
                    // changed while it is still alive.
                    if (!this@MessageActivity.isDestroyed && !this@MessageActivity.isFinishing) {
                        // Clearing first keeps the parent message as the first row.
                        messagesData.clear()
                        messagesData.add(mesPost)
                        loadComments()
                    }
                }

                override fun onFailure(call: Call<MapMessage>, t: Throwable) {
                    t.printStackTrace()
                    finish()
                }
            })
        }
    }

    private fun loadComments() {
        // Stops once the last page is reached; for example, pageCount 3 with currentPage 3 returns
        // at once. While pageCount is null the check never matches.
        if (currentPage == pageCount)
            return
        val lsc = loadSubCommentsRequest
        if (lsc == null || lsc.isExecuted) {
            loadSubCommentsRequest?.cancel()

            // Page number: 1 while pageCount is null, otherwise currentPage + 1. For example,
            // after meta reports page 2, the next request asks for page 3.
            loadSubCommentsRequest = (application as MGPApplication).defaultRequestService.loadSubComments(messageID, (application as MGPApplication).currentLocationString, if (pageCount != null) currentPage + 1 else 1)

            loadSubCommentsRequest?.let {
                it.enqueue(object : Callback<MapMessages> {
                    override fun onResponse(
                        call: Call<MapMessages>,
                        response: Response<MapMessages>
                    ) {
                        // With a null body the paging state is left as it was, so the next bottom
                        // scroll asks for the same page again.
                        val mesArr = response.body() ?: return
                        // map is used only for its side effects: each comment is wrapped for the
                        // list and its raw form is kept in allCommentList.
                        val res = ArrayList<CommentMessage>().let { comments ->
                            mesArr.data.map { cMesData ->
                                comments.add(CommentMessage(cMesData))
                                allCommentList.add(cMesData)
                            }
                            comments
                        }

                        // The header is added only with the first page, and only if that page has
                        // comments. Because pageCount is set just below, an empty first page means
                        // no header is ever added.
                        if (pageCount == null && res.size > 0) {
                            messagesData.add(CommentMessageTitle(getString(R.string.comments)))
                        }

                        if (res.size > 0) {
                            messagesData.addAll(res)
                        }

                        // The server's meta replaces the local paging state, which drives both the
                        // stop check and the next page number.
                        pageCount = mesArr.meta.pageCount
                        currentPage = mesArr.meta.currentPage
                    }

                    override fun onFailure(call: Call<MapMessages>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
            }
        }
    }

    companion object {
        private const val KEY_MESSAGE_ID = "messageID"
        private const val KEY_MESSAGE_LIKED = "messageLiked"

        @JvmStatic
        fun startActivity(ctx: Activity, messageID: String, requestCode: Int? = null) {
            val i = Intent(ctx, MessageActivity::class.java).putExtra(KEY_MESSAGE_ID, messageID)
            requestCode?.let {
                ctx.startActivityForResult(i, it)
            } ?: ctx.startActivity(i)
        }
    }
}
