/*
 * Builds a coroutine exception handler that turns API errors into one of two callbacks: a debt
 * callback with a parsed price, or a common-error callback with an optional message.
 */
package ru.garratra.feature__main.ui.electric_station.tools

import kotlinx.coroutines.CoroutineExceptionHandler
import ru.garratra.core.price.Price
import ru.garratra.core_data.api.createApiErrorHandler

/**
 * @property END_USER_DEBT_AMOUNT_ERROR_KEY ключ суммы долга
 */
internal object ElectricStationDebtExceptionHandler {
    /**
     * A response counts as a debt error if its code equals either of these two names.
     */
    private const val DEBT_ERROR_NAME = "EndUserDebtFoundException"
    private const val DEBT_ERROR_NAME_ALTERNATE = "DebtFoundChargeException"
    private const val END_USER_DEBT_AMOUNT_ERROR_KEY = "end_user_debt_amount"

    /**
     * Создает [CoroutineExceptionHandler] для обработки исключения [EndUserDebtFoundException]
     */
    fun createHandler(
        onDebtException: (Price) -> Unit,
        onCommonException: (String?) -> Unit
    ): CoroutineExceptionHandler = createApiErrorHandler(
        onCommonException = {
            onCommonException(null)
        },
        onTypedErrorResponse = {
            onCommonException(it.message)
        },
        onErrorResponse = {
            if (it.code == DEBT_ERROR_NAME || it.code == DEBT_ERROR_NAME_ALTERNATE) {
                // Takes the value of the first param with the amount key; if the params list or
                // the key is missing, the amount is null.
                val amount = it.params?.find { it.key == END_USER_DEBT_AMOUNT_ERROR_KEY }?.value
                if (amount != null) {
                    onDebtException.invoke(Price.of(amount))
                } else {
                    // A debt code that has no amount falls back to the common error with the
                    // response message.
                    onCommonException(it.message)
                }
            } else onCommonException(it.message)
        }
    )
}
