/*
 * Shows an error dialog with a fixed title, a try-again button and a cancel button; pressing
 * confirm runs the given retry callback.
 */
package ru.garratra.feature__main.ui.electric_station.tools

import android.content.Context
import ru.garratra.base.R
import ru.garratra.base.utils.DialogBuilder

internal object ElectricStationSessionErrorDialogHelper {

    fun show(
        context: Context,
        message: String?,
        repeatAction: () -> Unit
    ) {
        DialogBuilder(context).showDialog(
            context.getString(R.string.application___error__something_goes_wrong),
            message.orEmpty().ifEmpty {
                context.getString(R.string.application___error__common_try_again_later)
            },
            context.getString(R.string.application___try_again),
            context.getString(R.string.application___cancel_action),
            true,
            object : DialogBuilder.ButtonDialogClickListener {
                // Only confirm is overridden here, so cancel triggers no callback from this
                // helper.
                override fun onConfirmClick() {
                    repeatAction()
                }
            }
        )
    }
}
