/*
 * A screen fragment that lists a message's comments and offers an input box for writing a new one.
 * onViewCreated wires the list, the 500-character counter, the submit button and the sign-in
 * checks, and leaves the spinner showing until the host activity passes data to setComments.
 * Submitting posts through the app's request service. On success it clears the box and tells the
 * host, through NewCommentAddListener, that a comment was added, so the host can reload the list
 * and call setComments again. Scrolling to the bottom asks the host for the next page through
 * loadMore.
 */
package ru.garratra.ui.conversation

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.text.isBlank
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.message.MapMessage
import ru.garratra.data.message.MapMessages
import ru.garratra.databinding.FragmentConversationBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.conversation.adapters.CommentsRecycleAdapter
import ru.garratra.utils.Utils

class MessageCommentsFragment : Fragment() {

    private var binding: FragmentConversationBinding by onDestroyNullable()
    private lateinit var app: MGPApplication
    private lateinit var commentSubmit: ImageButton
    private lateinit var commentBody: EditText
    private lateinit var commentCount: TextView
    private var progressBar: FrameLayout? = null
    private var comments: RecyclerView? = null
    private var messageId: String? = null
    /**
     * The host activity fills this in onActivityCreated if it implements the listener. Every use
     * goes through ?., so a missing host simply receives no calls.
     */
    private var newCommentCallback: NewCommentAddListener? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConversationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        app = activity?.application as MGPApplication
        progressBar = view.findViewById(R.id.progressBar)
        commentBody = view.findViewById(R.id.new_comment_body)
        commentCount = view.findViewById(R.id.new_comment_left_count)
        commentSubmit = view.findViewById(R.id.new_comment_submit)
        // Submit starts disabled and is enabled only by the text watcher below, once the box holds
        // non-whitespace text.
        commentSubmit.isEnabled = false
        comments = view.findViewById(R.id.comments)
        val linearLayoutManager = LinearLayoutManager(activity)
        comments!!.layoutManager = linearLayoutManager
        comments!!.addItemDecoration(
            DividerItemDecoration(
                comments!!.context,
                linearLayoutManager.orientation
            )
        )
        comments!!.adapter = CommentsRecycleAdapter()

        // 500 is the same limit the LengthFilter sets below, so the counter shows the characters
        // still left.
        commentCount.text = 500.toString()

        commentBody.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
               // isBlank is also true for whitespace-only input, so "   " keeps submit disabled
               // just like an empty box.
               if (s.isNotEmpty() && !s.isBlank()) {
                   commentSubmit.setImageResource(R.drawable.ic_message_send_button)
                   commentSubmit.isEnabled = true
                   commentCount.visibility = View.VISIBLE
               } else {
                   commentSubmit.setImageResource(R.drawable.ic_message_send_button_disabled)
                   commentSubmit.isEnabled = false
               }
            }

            override fun afterTextChanged(s: Editable) {
                // For example, 120 typed characters show 380. The LengthFilter caps input at 500,
                // so the shown value does not go below 0.
                commentCount.text = (500 - s.length).toString()
            }
        })

        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(500)
        commentBody.filters = filterArray

        // onResume runs after this and replaces the click listener each time, with the sign-in
        // launcher for guests and with null for signed-in users.
        commentBody.setOnClickListener {
            if (app.userIsGuestOrNotExist()) {
                showSocialAuthDialog()
            }
        }

        commentSubmit.setOnClickListener() {
            if (app.userIsGuestOrNotExist()) {
                showSocialAuthDialog()
            } else {
                submitComment(commentBody.text.toString())
            }
        }

        // Focus drives the submit button's visibility. For a signed-in user, gaining focus also
        // switches the box into multi-line editing and shows the keyboard.
        commentBody.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                commentSubmit.visibility = View.VISIBLE

                if (app.userIsGuestOrNotExist()) {
                    showSocialAuthDialog()
                } else {
                    onCommentClick()
                }
            } else {
                commentSubmit.visibility = View.GONE
            }

        }

        comments?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy);

                // Bottom of the list reached: ask for the next page
                if (!comments!!.canScrollVertically(1)) {
                    newCommentCallback?.loadMore()
                }
            }
        })

        // The spinner stays visible until setComments or a failed submit hides it.
        progressBar?.visibility = View.VISIBLE
    }

    private fun showSocialAuthDialog() {
        AuthActivity.showAuth(requireActivity() as Activity, ActivityRequestHandler.RC_LOGIN_CARD)
    }

    /**
     * With no Enter action and the multi-line input type, pressing Enter inserts a line break and
     * does not act as a send key.
     */
    private fun onCommentClick(){
        Utils.showKeyboard(activity)
        commentBody.setSingleLine(false)
        commentBody.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
        commentBody.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE

        commentSubmit.visibility = View.VISIBLE
        commentCount.visibility = View.VISIBLE
    }

    /**
     * This reads binding, so it may only be called while the fragment's view exists.
     */
    fun answerDisabled(answersDisabled: Boolean) {
        binding.addComments.root.visibility = if (!answersDisabled) View.VISIBLE else View.GONE
    }

    /**
     * This must run after onViewCreated, because it casts the list's adapter. It replaces the
     * whole adapter contents, redraws every row, and remembers the message id that submitComment
     * will send with.
     */
    fun setComments(message: MapMessage, mapMessages: MapMessages) {
        messageId = message.id
        (comments?.adapter as CommentsRecycleAdapter).update(mapMessages.data as List<MapMessage>)
        comments?.adapter?.notifyDataSetChanged()
        progressBar?.visibility = View.GONE
    }

    private fun submitComment(comment: String) {
        // The progress bar stays visible after submitting until setComments or a failed request
        // hides it.
        progressBar?.visibility = View.VISIBLE
        Utils.hideKeyboard(activity)
        commentSubmit.setImageResource(R.drawable.ic_message_send_button_disabled)
        // Disabling submit here blocks a second tap while the request is in flight.
        commentSubmit.isEnabled = false

        // enqueue runs the request asynchronously, and Retrofit on Android delivers both callbacks
        // on the main thread, so the views can be touched there.
        app.defaultRequestService.sendComment(messageId, comment).enqueue(
            object : Callback<MapMessage> {
                override fun onResponse(
                    call: Call<MapMessage>,
                    response: Response<MapMessage>
                ) {
                    // Retrofit calls onResponse for any HTTP status, so error codes are reported
                    // here and keep the typed text. Clearing the text fires onTextChanged with
                    // empty input, which keeps submit disabled.
                    if (!response.isSuccessful) {
                        progressBar?.visibility = View.GONE
                        Toast.makeText(
                            activity,
                            R.string.add_comment_server_fail,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    commentBody.text.clear()
                    // The host is expected to reload the list. Its setComments call is what hides
                    // the spinner on this path.
                    newCommentCallback?.onNewCommentAdded()
                }

                override fun onFailure(call: Call<MapMessage>, t: Throwable) {
                    // A network or parsing failure keeps the typed text so that the user can
                    // retry.
                    t.printStackTrace()
                    progressBar?.visibility = View.GONE
                    Toast.makeText(
                        activity,
                        R.string.add_comment_server_fail,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    override fun onResume() {
        super.onResume()

        // b is true for a signed-in, non-guest user. Checking on every resume lets the box unlock
        // after the user returns from signing in.
        val b = !app.userIsGuestOrNotExist()

        commentBody.setHint(if (b) R.string.add_comment_hint else R.string.message_title_3)
        // For guests the box cannot take focus, so a tap never opens the keyboard and only reaches
        // the click listener set below.
        commentBody.isFocusable = b
        commentBody.isFocusableInTouchMode = b
        commentBody.isLongClickable = b

        if (!b) {
            commentBody.clearFocus()

            commentBody.setOnClickListener {
                // Unlike showSocialAuthDialog, this launches the auth screen without the
                // RC_LOGIN_CARD request code.
                AuthActivity.showAuth(activity as Activity)
            }
        } else {
            commentBody.setOnClickListener(null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This is the only place the callback is set, and it is set only when the host activity
        // implements the interface.
        if (activity is NewCommentAddListener) {
            newCommentCallback = activity as NewCommentAddListener
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, the ?. calls in the request callbacks and in the scroll listener become
        // no-ops.
        newCommentCallback = null
    }
    companion object {

        fun newInstance(messageId: String): MessageCommentsFragment {
            val args = Bundle().apply {
                // The id is stored under the key "topicId".
                putString("topicId", messageId)
            }
            return MessageCommentsFragment().apply {
                arguments = args
            }
        }
    }

    interface NewCommentAddListener  {
        fun onNewCommentAdded()
        /**
         * loadMore has an empty default body, so a host only has to implement onNewCommentAdded.
         */
        fun loadMore() {}
    }
}
