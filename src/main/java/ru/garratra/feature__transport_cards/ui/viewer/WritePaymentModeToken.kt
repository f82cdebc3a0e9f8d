/*
 * Gson type token for the non-null WritePaymentMode, captured by subclassing TypeToken.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import com.google.gson.reflect.TypeToken
import ru.garratra.feature__transport_cards.data.model.troika.write_payment.WritePaymentMode

internal class WritePaymentModeToken : TypeToken<WritePaymentMode>()
