/*
 * Gson type token giving the WritePaymentMode type for reading the mode on back navigation.
 */
package ru.garratra.feature__transport_cards.ui.troika.write_payment

import com.google.gson.reflect.TypeToken

import ru.garratra.feature__transport_cards.data.model.troika.write_payment.WritePaymentMode

class NavigateBackModeToken : TypeToken<WritePaymentMode>()
