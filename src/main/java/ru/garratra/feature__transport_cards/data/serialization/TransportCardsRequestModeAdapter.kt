/*
 * Converts the sealed request-mode hierarchy to and from JSON as the payload half of a
 * sealed-class adapter. Subclasses that carry data go through small private proxy classes holding
 * just their fields. The data-free object cases are written as JSON null and are restored as their
 * singletons whatever the input. The subclass to build is passed in by the base adapter, and this
 * code only maps it to a payload.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.feature__transport_cards.data.model.TransportCardsRequestMode
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object TransportCardsRequestModeAdapter :
    SealedClassJsonAdapter<TransportCardsRequestMode>(TransportCardsRequestMode::class) {

    /**
     * Viewer(position = 3) is written as ViewerProxy(3), and BindTroika is written as a BindProxy
     * with its card number, so the JSON holds only those fields.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: TransportCardsRequestMode,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        when (src) {
            is TransportCardsRequestMode.Viewer ->
                context.serialize( ViewerProxy(src.position), object : TypeToken<ViewerProxy>() {}.type )
            is TransportCardsRequestMode.BindTroika ->
                context.serialize( BindProxy(src.cardNumber), object : TypeToken<BindProxy>() {}.type )
            // These objects hold no state, so a JSON null is enough; deserialization ignores the
            // element for them.
            TransportCardsRequestMode.CreateVirtualTroika,
            TransportCardsRequestMode.WritePayment,
            TransportCardsRequestMode.WritePaymentSuccess,
            TransportCardsRequestMode.UnbindTopUp ->
                JsonNull.INSTANCE
        }

    /**
     * Each branch compares the requested class exactly, so a class outside the six known modes
     * falls through to the final JsonParseException.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out TransportCardsRequestMode>,
        context: JsonDeserializationContext
    ): TransportCardsRequestMode = when {
        // A payload that deserializes to null, such as a JSON null given for Viewer or BindTroika,
        // is rejected with a JsonParseException rather than building a mode with missing fields.
        type == TransportCardsRequestMode.Viewer::class -> {
            val obj = context.deserialize<ViewerProxy?>(json, object : TypeToken<ViewerProxy>() {}.type)
                ?: throw JsonParseException("Required value is null of type '${ViewerProxy::class}'.")
            TransportCardsRequestMode.Viewer(position = obj.position)
        }
        type == TransportCardsRequestMode.CreateVirtualTroika::class ->
            TransportCardsRequestMode.CreateVirtualTroika
        type == TransportCardsRequestMode.BindTroika::class -> {
            val obj = context.deserialize<BindProxy?>(json, object : TypeToken<BindProxy>() {}.type)
                ?: throw JsonParseException("Required value is null of type '${BindProxy::class}'.")
            TransportCardsRequestMode.BindTroika(cardNumber = obj.cardNumber)
        }
        type == TransportCardsRequestMode.WritePaymentSuccess::class ->
            TransportCardsRequestMode.WritePaymentSuccess
        type == TransportCardsRequestMode.WritePayment::class ->
            TransportCardsRequestMode.WritePayment
        type == TransportCardsRequestMode.UnbindTopUp::class ->
            TransportCardsRequestMode.UnbindTopUp
        else -> throw JsonParseException("Unknown type: `$type`.")
    }

    private data class ViewerProxy(
        val position: Int
    )

    private data class BindProxy(
        val cardNumber: String
    )
}
