/*
 * Stores the transport-card flags and the remembered metro details in an injected
 * SharedPreferences. Each Boolean flag maps to one key in the companion object and reads as false
 * until it is first written. The email and last payment method are stored as strings made by the
 * injected serializer from a Gson TypeToken type, and they are turned back into objects on read.
 * Every setter makes its own separate edit through the androidx edit extension.
 */
package ru.garratra.feature__transport_cards.core.preferences

import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.gson.reflect.TypeToken

import ru.garratra.core.email.Email
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.serialization.SerializationProvider

class TransportCardsSharedPreferencesManager(
    private val _sharedPreferences: SharedPreferences,
    private val _serializationProvider: SerializationProvider
) : TransportCardsSharedPreferences {

    /**
     * Once showTransferMessage has written true, this stays true, because nothing in this class
     * writes false back.
     */
    override val isShowedTransferMessage: Boolean
        get() = _sharedPreferences.getBoolean(PREF_SHOW_TRANSFER_MESSAGE, false)

    override fun showTransferMessage() {
        // The androidx edit extension applies by default. Later reads see the change at once,
        // while the disk write happens in the background.
        _sharedPreferences.edit {
            putBoolean(PREF_SHOW_TRANSFER_MESSAGE, true)
        }
    }

    /**
     * Follows the same pattern as the other flags: a missing key reads as false, and each
     * assignment is its own edit.
     */
    override var isTroikaBindShowing: Boolean
        get() = _sharedPreferences.getBoolean(PREF_TROIKA_BIND_SHOWING, false)
        set(value) = _sharedPreferences.edit {
            putBoolean(
                PREF_TROIKA_BIND_SHOWING,
                value
            )
        }

    override var isWritePaymentShowing: Boolean
        get() = _sharedPreferences.getBoolean(PREF_WRITE_PAYMENT_SHOWING, false)
        set(value) = _sharedPreferences.edit {
            putBoolean(
                PREF_WRITE_PAYMENT_SHOWING,
                value
            )
        }

    override var isWriteTransferShowing: Boolean
        get() = _sharedPreferences.getBoolean(PREF_WRITE_TRANSFER_SHOWING, false)
        set(value) = _sharedPreferences.edit {
            putBoolean(
                PREF_WRITE_TRANSFER_SHOWING,
                value
            )
        }

    override var isNfcReadResultShowing: Boolean
        get() = _sharedPreferences.getBoolean(PREF_NFC_READ_RESULT_SHOWING, false)
        set(value) = _sharedPreferences.edit {
            putBoolean(
                PREF_NFC_READ_RESULT_SHOWING,
                value
            )
        }

    override var isTroikaUnbindTopUpShowing: Boolean
        get() = _sharedPreferences.getBoolean(PREF_TROIKA_UNBIND_TOP_UP_SHOWING, false)
        set(value) = _sharedPreferences.edit {
            putBoolean(
                PREF_TROIKA_UNBIND_TOP_UP_SHOWING,
                value
            )
        }

    /**
     * The TypeToken type tells the serializer which class to write. The !! throws
     * NullPointerException if serialize returns null, and in that case apply is never reached, so
     * nothing is stored.
     */
    override fun setMetroEmail(email: Email) {
        _sharedPreferences.edit {
            putString(
                TROIKA_EMAIL,
                _serializationProvider.serializer.serialize(object : TypeToken<Email>() {}.type, email)!!
            )
        }
    }

    /**
     * getString yields null when no email was ever saved. The as? cast turns a null or non-Email
     * result into null instead of throwing.
     */
    override fun getMetroEmail(): Email? {
        return _serializationProvider
            .deserializer
            .deserialize(
                type = object : TypeToken<Email>() {}.type,
                data = _sharedPreferences.getString(TROIKA_EMAIL, null)
            ) as? Email
    }

    /**
     * Reads back what setMetroLastPaymentMethod stored, with the same null-tolerant cast as
     * getMetroEmail.
     */
    override fun getMetroLastPaymentMethod(): PaymentMethod? {
        return _serializationProvider
            .deserializer
            .deserialize(
                type = object : TypeToken<PaymentMethod>() {}.type,
                data = _sharedPreferences.getString(PREF_PAYMENT_METHOD, null)
            ) as? PaymentMethod
    }

    override fun setMetroLastPaymentMethod(paymentMethod: PaymentMethod) {
        _sharedPreferences.edit {
            putString(
                PREF_PAYMENT_METHOD,
                _serializationProvider.serializer.serialize(object : TypeToken<PaymentMethod>() {}.type, paymentMethod)!!
            )
        }
    }

    override var isTutorialLoyaltyProgramHasShowing: Boolean
        get() = _sharedPreferences.getBoolean(PREF_TUTORIAL_LOYALTY_PROGRAM_SHOWING, false)
        set(value) = _sharedPreferences.edit {
            putBoolean(
                PREF_TUTORIAL_LOYALTY_PROGRAM_SHOWING,
                value
            )
        }

    /**
     * Changing any key string strands the values already stored under the old key. The flags then
     * read false again, and the email and payment method read null again.
     */
    companion object {
        private const val PREF_SHOW_TRANSFER_MESSAGE = "PREF_SHOW_TRANSFER_MESSAGE"
        private const val PREF_TROIKA_BIND_SHOWING = "PREF_TROIKA_BIND_SHOWING"
        private const val PREF_WRITE_PAYMENT_SHOWING = "PREF_WRITE_PAYMENT_SHOWING"
        private const val PREF_WRITE_TRANSFER_SHOWING = "PREF_WRITE_TRANSFER_SHOWING"
        private const val PREF_NFC_READ_RESULT_SHOWING = "PREF_NFC_READ_RESULT_SHOWING"
        private const val PREF_TROIKA_UNBIND_TOP_UP_SHOWING = "PREF_TROIKA_UNBIND_TOP_UP_SHOWING"
        private const val PREF_TUTORIAL_LOYALTY_PROGRAM_SHOWING = "PREF_TUTORIAL_LOYALTY_PROGRAM_SHOWING"

        const val TROIKA_EMAIL = "troika_email"
        private const val PREF_PAYMENT_METHOD = "PREF_PAYMENT_METHOD"
    }
}
