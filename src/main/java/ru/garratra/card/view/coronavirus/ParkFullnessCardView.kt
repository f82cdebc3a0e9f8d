/*
 * Fills a park card from a Territory: the title with its park icon, a status indicator image, a
 * status string, and a line with the update time. The base class does the shared card setup first,
 * then these fields are bound in place.
 */
package ru.garratra.card.view.coronavirus

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.view.MainCardView
import ru.garratra.data.coronavirus.Territory
import ru.garratra.databinding.CardParkFullnessBinding
import ru.garratra.utils.DateUtils

class ParkFullnessCardView(context: Context, attributes: AttributeSet) :
    MainCardView(context, attributes) {

    private val binding by lazy { CardParkFullnessBinding.bind(this) }

    override fun setCardData(baseData: BaseData?) {
        super.setCardData(baseData)
        // The cast throws if baseData is null or not a Territory, so only Territory data may reach
        // this card.
        with(baseData as Territory) {
            binding.parkTitle.text = name
            binding.parkTitle.setCompoundDrawablesWithIntrinsicBounds(getParkIcon(), 0, 0, 0)
            binding.statusColor.setImageDrawable(ContextCompat.getDrawable(context, getIndicatorIcon()))
            binding.statusText.text = context.getString(getStatusText())
            binding.updateTime.text = context.getString(
                R.string.last_park_update_time,
                SimpleDateFormat("HH:mm").format(DateUtils.getToday())
            )
        }
    }
}
