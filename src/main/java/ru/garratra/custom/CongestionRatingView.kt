/*
 * A view with like and dislike buttons that sends a congestion rating to the server. Callers fill
 * the shared CongestionRatingBody through the setters, and a click then sets the correct flag and
 * calls sendRequest. sendRequest cancels any earlier call and enqueues rateCongestion through the
 * application's request service. A successful response swaps the buttons for a thank-you message
 * and sets isExecuted. A failed response shows a toast, with a cooldown message when the parsed
 * error code is 429, and the pending call is cancelled when the view detaches.
 */
package ru.garratra.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.CongestionRatingBody
import ru.garratra.databinding.ViewCongestionRatingBinding
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils
import timber.log.Timber

class CongestionRatingView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(
    context,
    attrs
),
    View.OnClickListener {
    private val tag = javaClass.simpleName
    val binding: ViewCongestionRatingBinding
    /**
     * One body instance is reused across clicks, so each request carries the latest values from
     * the setters and the last click.
     */
    private val body = CongestionRatingBody()
    /**
     * Holds the newest enqueued call so that a new click or a detach can cancel it.
     */
    private var rateCongestionCall: Call<ResponseBody?>? = null
    private var callIsExecuted = false

    constructor(context: Context) : this(context, null)

    fun setEntityId(id: String) {
        body.entity_id = id
    }

    fun setEntityType(entityType: CongestionRatingBody.EntityType) {
        body.entity_type = entityType
    }

    fun setTimeStamp(timeStamp: Long) {
        body.time = timeStamp
    }

    fun setAdditionalEntityId(id: String) {
        body.additional_entity_id = id
    }

    val isExecuted: Boolean
        get() = callIsExecuted

    private fun setupLayout() {
        binding.dislikeButton.setOnClickListener(this)
        binding.likeButton.setOnClickListener(this)
    }

    private fun sendRequest() {
        // Cancelling first leaves only the newest rating active; the cancelled call then reaches
        // onFailure, which returns early on isCanceled.
        if (rateCongestionCall != null) {
            rateCongestionCall!!.cancel()
        }
        // The cast requires the application context to be MGPApplication; any other Application
        // class makes it throw ClassCastException.
        rateCongestionCall = (context.applicationContext as MGPApplication).defaultRequestService.rateCongestion(body)
        rateCongestionCall?.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>,
                                    response: Response<ResponseBody?>) {
                if (response.isSuccessful) {
                    Timber.d("$tag rateCongestionCall is Successful with $body")
                    setupLayoutOnSuccessfulResponse()
                } else {
                    if (response.errorBody() != null) {
                        // OkHttp's string() consumes the error body, and the parsed result may be
                        // null, which falls through to the generic error toast.
                        val errorResponse = Utils.checkCongestionRatingCoolDownError(response.errorBody()?.string())
                        Timber.d("$tag rateCongestionCall is Failed with $errorResponse")
                        // Only a parsed error with code 429 gets the cooldown toast, with
                        // secondsRemains formatted by DateUtils.timeIntToString. Every other error
                        // shows error_occurred.
                        if (errorResponse != null && errorResponse.code == 429) {
                            Toast.makeText(
                                getContext(),
                                getContext().getString(
                                    R.string.error_congestion_rating_rate_limit,
                                    DateUtils.timeIntToString(
                                        getContext(),
                                        errorResponse.data.secondsRemains
                                    )
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                getContext(),
                                R.string.error_occurred,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            getContext(),
                            R.string.error_occurred,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Timber.d("$tag rateCongestionCall is Failed with $body")
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                // Cancellations from a repeat click or from onDetachedFromWindow land here and are
                // ignored, so no error toast appears.
                if (call.isCanceled) return
                t.printStackTrace()
                Toast.makeText(getContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
                Timber.d("$tag rateCongestionCall with $body is Failed with ${t.localizedMessage}")
            }
        })
    }

    /**
     * Public, so a caller can put the view into the rated state without sending a request. It also
     * makes isExecuted report true.
     */
    fun setupLayoutOnSuccessfulResponse() {
        callIsExecuted = true
        binding.messageView.text = getContext().getString(R.string.congestion_rating_thank_you)
        binding.dislikeButton.visibility = GONE
        binding.likeButton.visibility = GONE
        binding.okayView.visibility = VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (rateCongestionCall != null) {
            rateCongestionCall!!.cancel()
        }
    }

    override fun onClick(v: View?) {
        // A null view or any id other than likeButton counts as a dislike, giving correct = false.
        body.correct = v != null && v.id == R.id.likeButton
        sendRequest()
    }

    /**
     * binding has no initializer and is assigned here; setupLayout must come after the inflate
     * because it reads the binding's buttons.
     */
    init {
        binding = ViewCongestionRatingBinding.inflate(LayoutInflater.from(context), this, true)
        setupLayout()
    }
}
