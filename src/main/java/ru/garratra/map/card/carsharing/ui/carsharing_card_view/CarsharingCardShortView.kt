/*
 * Shows the short header of a carsharing card: service label, car model, service name and icon, a
 * close button, an optional message saying why renting is forbidden, and an active-session time
 * line. setupUI and setupForbiddenContainer fill the static content. setupActiveSessionText and
 * onCardStateChange both feed crossFadeView, which switches between the info block and the session
 * text. The switch depends on the card state stored by onCardStateChange, so until that is first
 * called the info block stays shown.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_card_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import ru.garratra.R
import ru.garratra.databinding.MainCardViewCarsharingCarCommonShortViewBinding

class CarsharingCardShortView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    // ------------ Init ----------------------------------------------------------------------------------------------------------------

    val binding: MainCardViewCarsharingCarCommonShortViewBinding = MainCardViewCarsharingCarCommonShortViewBinding.inflate(LayoutInflater.from(context), this, true)

    // ------------ Variables, UI Elements ----------------------------------------------------------------------------------------------------------------

    private val _animationDuration: Long = 50
    /**
     * Last card state passed to onCardStateChange; null until the first call, which counts as not
     * being in the short-view state.
     */
    private var _currentState: Int? = null

    // ------------------------------------------------ Setup UI ------------------------------------------------------------------------------------------------------------------

    fun setupUI(
        carsharingCarModel: String?,
        carsharingServiceName: String?,
        carsharingServiceIconUrl: String?,
        carsharingCloseAction: () -> Unit,
    ) {
        binding.mainCarsharingCarCardViewCarsharing.text = context.getString(R.string.main__card_view__carsharing_car__carsharing)
        binding.mainCarsharingCarCardViewCarModel.text = carsharingCarModel
        binding.mainCarsharingCarCardViewCarsharingName.text = carsharingServiceName
        // Glide is given the application context, so the load follows the app lifecycle rather
        // than an activity's.
        Glide.with(context.applicationContext).load(carsharingServiceIconUrl).into(binding.mainCarsharingCarCardViewCarsharingIcon)

        binding.mainCarsharingCarCardViewCloseIcon.setOnClickListener { carsharingCloseAction() }
    }

    fun setupForbiddenContainer(forbiddenRentReasonMessage: String?) {
        if (forbiddenRentReasonMessage != null) {
            binding.mainCarsharingCarCardViewCarsharingForbiddenContainer.visibility = View.VISIBLE
            val lineSeparator = System.getProperty("line.separator")
            // Replaces literal backslash-n pairs in the received text with the platform line
            // separator; if the property is missing, the raw message is shown.
            val message = lineSeparator?.let { forbiddenRentReasonMessage.replace("\\n", it) }
            binding.mainCarsharingCarCardViewCarsharingForbiddenMessage.text = message ?: forbiddenRentReasonMessage
            // Both branches show the info block, so a forbidden message adds its container but
            // never hides the info.
            binding.mainCarsharingCarCardViewCarsharingInfoBlock.visibility = View.VISIBLE
        } else {
            binding.mainCarsharingCarCardViewCarsharingForbiddenContainer.visibility = View.GONE
            binding.mainCarsharingCarCardViewCarsharingInfoBlock.visibility = View.VISIBLE
        }
    }

    fun setupActiveSessionText(timeText: String?, activeSession: Boolean) {
        binding.mainCarsharingCarCardViewCarsharingActiveText.text = timeText
        crossFadeView(activeSession)
    }

    private fun crossFadeView(activeSession: Boolean) {
        val infoBlock = binding.mainCarsharingCarCardViewCarsharingInfoBlock
        val activeSessionText = binding.mainCarsharingCarCardViewCarsharingActiveText

        // 4 is the card state in which the short view is shown
        val alphaInfoBlock = if (activeSession && _currentState == 4) 0f else 1f
        val alphaActiveText = if (activeSession && _currentState == 4) 1f else 0f

        // The two views fade in opposite directions over 50 ms, so one ends opaque and the other
        // transparent. For example, an active session with state 4 gives info 0 and text 1, while
        // any other state or no session gives 1 and 0. setListener(null) drops any listener left
        // on the views' animators.
        infoBlock
            .animate()
            .alpha(alphaInfoBlock)
            .setDuration(_animationDuration)
            .setListener(null)

        activeSessionText
            .animate()
            .alpha(alphaActiveText)
            .setDuration(_animationDuration)
            .setListener(null)
    }

    fun onCardStateChange(state: Int, activeSession: Boolean) {
        // The state is stored before the fade so crossFadeView reads the new value.
        _currentState = state
        crossFadeView(activeSession)
    }
}
