/*
 * Shows one message, fetched by id, in a full-width dialog with its author, date, text, avatar and
 * any photo or video attachments. newInstance puts the id into the fragment arguments, onCreate
 * reads it back, and onViewCreated starts the request once the layout exists. The response
 * callback writes into views looked up through requireView, so the view must still exist when the
 * answer arrives. Photos and videos are appended to the media layout in the order the media list
 * gives them.
 */
package ru.garratra.card.view.dashboard

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.fragment.app.DialogFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.images
import ru.garratra.data.twitter.TelegramMessage
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

class FullTwitDialogFragment : DialogFragment() {

    /**
     * Stays null if the fragment was built without arguments; it is passed to getTwitById
     * unchanged.
     */
    private var twitId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        twitId = arguments?.getString(TWIT_ID)
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog as wide as its parent, with the height following the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_full_twit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context nothing is loaded and the dialog stays empty.
        context?.let { loadTwitById(it) } ?: return
    }

    private fun loadTwitById(ctx: Context) {
        // Shown before the request starts; both onResponse and onFailure hide it again.
        requireView().findViewById<ProgressBar>(R.id.twitterProgressBar).visibility = View.VISIBLE
        (ctx.applicationContext as MGPApplication).getDefaultRequestService().getTwitById(twitId)
                .enqueue(object : Callback<TelegramMessage> {
                    // All view work sits in a try block because requireView throws
                    // IllegalStateException if the view was destroyed before the response came
                    // back; any such exception is dropped.
                    override fun onResponse(call: Call<TelegramMessage>, response: Response<TelegramMessage>) {
                        try {
                            requireView().findViewById<ProgressBar>(R.id.twitterProgressBar).visibility = View.GONE
                            // A missing body, such as for an error status, leaves the dialog blank
                            // with the progress bar already hidden.
                            val message = response.body() ?: return
                            requireView().findViewById<TextView>(R.id.twitterAccountName).text = message.authorName
                            requireView().findViewById<TextView>(R.id.twitDate).text =
                                    DateUtils.getMessageDate(ctx, message.postDateTime)
                            requireView().findViewById<TextView>(R.id.twitContent).text = message.text
                            requireView().findViewById<ImageView>(R.id.closeTwitButton).setOnClickListener {
                                dismiss()
                            }
                            images.load(message.avatar)
                                    .into(requireView().findViewById<ImageView>(R.id.twitterAccountAvatar))
                            // Only the types "photo" and "video" produce views; items of any other
                            // type are skipped.
                            message.media?.let { media ->
                                media.forEach {
                                    if (it.type == "photo") {
                                        val imageView = ImageView(ctx)
                                        val layoutParams = LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT)
                                        // Left and right margins of 16 dp and top and bottom
                                        // margins of 8 dp, each converted to pixels by dp2px.
                                        layoutParams.setMargins(
                                                Utils.dp2px(ctx.resources, 16F).toInt(),
                                                Utils.dp2px(ctx.resources, 8F).toInt(),
                                                Utils.dp2px(ctx.resources, 16F).toInt(),
                                                Utils.dp2px(ctx.resources, 8F).toInt()
                                        )
                                        imageView.layoutParams = layoutParams
                                        images.load(it.url).into(imageView)
                                        requireView().findViewById<LinearLayout>(R.id.mediaLayout)
                                                .addView(imageView)
                                    } else if (it.type == "video") {
                                        // The media layout is passed only so the inflated root
                                        // gets proper layout params; attachToRoot is false because
                                        // the view is added explicitly below.
                                        val view = LayoutInflater.from(ctx)
                                                .inflate(R.layout.view_full_twit_video,
                                                        requireView().findViewById<LinearLayout>(R.id.mediaLayout),
                                                        false)
                                        val videoView = view.findViewById<VideoView>(R.id.videoView)
                                        requireView().findViewById<LinearLayout>(R.id.mediaLayout).addView(view)

                                        val mediaController = MediaController(ctx)
                                        // Anchors the playback controls to this video's view
                                        // rather than to the whole dialog.
                                        mediaController.setAnchorView(videoView)
                                        videoView.setMediaController(mediaController)
                                        videoView.setVideoURI(Uri.parse(it.url))
                                        val touchToPlayView = view.findViewById<FrameLayout>(R.id.touchToPlayView)
                                        touchToPlayView.setOnClickListener {
                                            // The overlay's alpha doubles as the play state: 1
                                            // means paused or not started, so a tap hides it and
                                            // starts playback; 0 means playing, so a tap shows it
                                            // and pauses.
                                            if (touchToPlayView.alpha == 1F) {
                                                touchToPlayView.alpha = 0F
                                                videoView.start()
                                            } else {
                                                touchToPlayView.alpha = 1F
                                                videoView.pause()
                                            }
                                        }
                                        // When playback ends the overlay is shown again, so the
                                        // next tap goes through the start branch and plays the
                                        // video again.
                                        videoView.setOnCompletionListener {
                                            touchToPlayView.alpha = 1F
                                        }
                                    }
                                }
                            }
                        } catch (exception: Exception) {
                            //ignored
                        }
                    }

                    override fun onFailure(call: Call<TelegramMessage>, t: Throwable) {
                        // Uses the nullable view because the fragment may already be gone; no
                        // error is shown to the user.
                        view?.findViewById<ProgressBar>(R.id.twitterProgressBar)?.visibility = View.GONE
                        t.printStackTrace()
                    }
                })
    }

    companion object {

        private const val TWIT_ID = "twit_id"

        /**
         * The id is stored in the arguments Bundle rather than a field, so it is still there when
         * the system recreates the fragment.
         */
        fun newInstance(id: String): FullTwitDialogFragment {
            val fragment = FullTwitDialogFragment()
            val bundle = Bundle()
            bundle.putString(TWIT_ID, id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
