/*
 * Provides a card with a comment input that posts a new comment for a message and hands the
 * server's reply to the caller. The constructor inflates the layout and wires a text watcher,
 * click and focus listeners; setupMessageView then sets the target id and the result callback and
 * locks the input for guests. Guests are sent to AuthActivity instead of typing. Sending goes
 * through defaultRequestService.sendComment, queued with Retrofit, and the UI is restored in the
 * response or failure handler.
 */
package ru.garratra.ui.conversation

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.message.MapMessage
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Utils

class MessageAddView : CardView {

    /**
     * Used only for the remaining-characters counter: with 480 characters typed it shows 20.
     */
    private val MAX_MESSAGE_LENGTH = 500
    /**
     * Starts as a no-op, so a send made before setupMessageView is not dispatched anywhere.
     */
    private var addMessageCallback: ((message: MapMessage) -> Unit) = {}
    private var messageId: String? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Must run before initCommentInput, because the view accessors at the end of the file look
        // children up with findViewById.
        inflate(context, R.layout.view_add_comment, this)
        initCommentInput()
    }

    /**
     * The guest check runs only on this call, so the input's lock state does not change if the
     * login state changes later.
     */
    fun setupMessageView(messId: String?, callback: ((message: MapMessage) -> Unit) = {}) {
        messageId = messId
        addMessageCallback = callback
        val isGuest = (context.applicationContext as MGPApplication).userIsGuestOrNotExist()
        new_comment_body.setHint( if(isGuest) R.string.message_title_3 else R.string.add_comment_hint )
        new_comment_body.isFocusable = !isGuest
        new_comment_body.isFocusableInTouchMode = !isGuest
        new_comment_body.isLongClickable = !isGuest
        if(isGuest) {
            new_comment_body.clearFocus()
            // This replaces the click listener set in initCommentInput. For non-guests that
            // listener is removed entirely.
            new_comment_body.setOnClickListener { AuthActivity.showAuth(context as Activity) }
        } else new_comment_body.setOnClickListener(null)
    }

    private fun initCommentInput() {
        val application = context.applicationContext as MGPApplication
        new_comment_left_count.text = MAX_MESSAGE_LENGTH.toString()

        new_comment_body.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Submit is enabled only when the text has a non-whitespace character, so three
                // spaces leave it disabled.
                if (charSequence.isNotEmpty() && !charSequence.isBlank()) {

                    new_comment_submit.setImageResource(R.drawable.ic_message_send_button)
                    new_comment_submit.isEnabled = true
                    // The else branch does not hide the button. Hiding it is left to the focus
                    // listener.
                    new_comment_submit.visibility = View.VISIBLE

                } else {

                    new_comment_submit.setImageResource(R.drawable.ic_message_send_button_disabled)
                    new_comment_submit.isEnabled = false

                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                // Runs after every edit, including the clear after a successful send, which resets
                // the counter to 500.
                new_comment_left_count.text =
                    (MAX_MESSAGE_LENGTH - editable.length).toString()
            }
        })

        new_comment_body.setOnClickListener {
            if (application.userIsGuestOrNotExist()) showSocialAuthDialog() }

        new_comment_submit.setOnClickListener {
            if (application.userIsGuestOrNotExist()) showSocialAuthDialog()
            else submitComment(new_comment_body.text.toString()) }

        // When the input gains focus, the send button is shown and guests are sent to
        // authorization. When it loses focus, the button is hidden.
        new_comment_body.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                new_comment_submit.visibility = View.VISIBLE
                if (application.userIsGuestOrNotExist()) showSocialAuthDialog()
                else onCommentClick()
            } else new_comment_submit.visibility = View.GONE
        }
    }

    // 150 is the request code for authorization started from the comment input
    private fun showSocialAuthDialog() =
        AuthActivity.showAuth(context as Activity, ActivityRequestHandler.RC_LOGIN_CARD)

    private fun onCommentClick() {
        Utils.showKeyboard(context as Activity)
        new_comment_submit.visibility = View.VISIBLE
        new_comment_left_count.visibility = View.VISIBLE
    }

    /**
     * The button is disabled and hidden while the request runs, so a second tap cannot send the
     * same text twice.
     */
    private fun submitComment(comment: String) {
        Utils.hideKeyboard(context as Activity)
        new_comment_add_progress.visibility = View.VISIBLE
        new_comment_submit.visibility = View.GONE
        new_comment_submit.setImageResource(R.drawable.ic_message_send_button_disabled)
        new_comment_submit.isEnabled = false

        (context.applicationContext as MGPApplication).defaultRequestService.sendComment(messageId, comment)
            .enqueue(object : Callback<MapMessage> {
                override fun onResponse(call: Call<MapMessage>, response: Response<MapMessage>) {
                    // Retrofit delivers every HTTP response here, error statuses included; on an
                    // error status the input is kept and a failure message is shown.
                    if (!response.isSuccessful) {
                        // Reuses the failure path, so error statuses restore the button, hide the
                        // progress bar and show the same toast.
                        onFailure(call, RuntimeException("HTTP " + response.code()))
                        return
                    }
                    // Clearing the text fires the watcher, which disables the button and resets
                    // its icon until new text is typed.
                    new_comment_body.text.clear()
                    new_comment_add_progress.visibility = View.GONE
                    new_comment_submit.visibility = View.VISIBLE

                    // A success with an empty body still clears the input, but the callback is
                    // skipped.
                    val sentComment = response.body() ?: return
                    addMessageCallback.invoke(sentComment)
                }
                override fun onFailure(call: Call<MapMessage>, t: Throwable) {
                    t.printStackTrace()
                    new_comment_add_progress.visibility = View.GONE
                    new_comment_submit.visibility = View.VISIBLE
                    Toast.makeText(
                        context as Activity, R.string.add_comment_server_fail, Toast.LENGTH_SHORT
                    ).show()
                }
            })

    }

}

/**
 * Each access calls findViewById again; nothing is cached.
 */
private val MessageAddView.new_comment_body: EditText get() = findViewById(R.id.new_comment_body)
private val MessageAddView.new_comment_submit: ImageButton get() = findViewById(R.id.new_comment_submit)
private val MessageAddView.new_comment_left_count: TextView get() = findViewById(R.id.new_comment_left_count)
private val MessageAddView.new_comment_add_progress: ProgressBar get() = findViewById(R.id.new_comment_add_progress)
