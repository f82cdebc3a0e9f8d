/*
 * Shows like and dislike buttons and builds a CongestionRatingBody from values passed in through
 * the setters. A click sets the body's correct flag from the button pressed and then calls
 * sendRequest, so the setters should run before the user can click. Any call held in
 * rateCongestionCall is cancelled when the view leaves the window.
 */
package ru.garratra.feature__main.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import okhttp3.ResponseBody
import retrofit2.Call
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.CongestionRatingBody

class CongestionNewRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {

    private val body = CongestionRatingBody()
    private var rateCongestionCall: Call<ResponseBody?>? = null
    private val tag = javaClass.simpleName

    var isExecuted = false
        private set

    init {
        inflate(context, R.layout.view_congestion_rating, this)
        setupLayout()
    }

    private fun setupLayout() {
        findViewById<TextView>(R.id.dislikeButton).setOnClickListener(this)
        findViewById<TextView>(R.id.likeButton).setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rateCongestionCall?.cancel()
    }

    fun setAdditionalEntityId(additionalEntityId: String) {
        body.additional_entity_id = additionalEntityId
    }

    fun setTimeStamp(timeStamp: Long) {
        body.time = timeStamp
    }

    fun setEntityId(entityId: String) {
        body.entity_id = entityId
    }


    fun setEntityType(entityType: CongestionRatingBody.EntityType) {
        body.entity_type = entityType
    }

    override fun onClick(v: View?) {
        // Only the like button gives true; dislike or a null view gives false. Repeated clicks
        // overwrite the flag on the same body.
        body.correct = v?.id == R.id.likeButton
        sendRequest()
    }

    // The rating is not sent anywhere yet
    private fun sendRequest() {
    }
}
