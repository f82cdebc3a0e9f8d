/*
 * Converts both PayProcessingRequest subclasses to and from JSON through private proxy data
 * classes that Gson handles by reflection. serializeInstance copies a subclass's fields into its
 * proxy and serializes that. deserializeInstance parses the proxy for the subclass it is handed
 * and rebuilds the request from it. The subclass arrives as the type argument, so the proxies
 * carry no type tag of their own.
 */
package ru.garratra.feature__transport_cards.data.serialization

import android.net.Uri

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.feature__transport_cards.data.model.pay_processing.PayProcessingRequest
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

internal object PayProcessingRequestAdapter :
  SealedClassJsonAdapter<PayProcessingRequest>(PayProcessingRequest::class) {

    private data class TroikaProxy(
      val sessionId: String,
      val url: Uri?,
      val isBound: Boolean,
    )

    /**
     * walletType takes the place of isBound and is serialized through the context, so any adapter
     * registered for PaymentServiceType applies.
     */
    private data class VirtualTroikaProxy(
      val sessionId: String,
      val url: Uri?,
      val walletType: PaymentServiceType,
    )

    /**
     * This when has no else, so adding a PayProcessingRequest subclass fails to compile until it
     * gets a branch here.
     */
    @CheckReturnValue
    override fun serializeInstance(
      src: PayProcessingRequest,
      typeOfSrc: Type,
      context: JsonSerializationContext
    ): JsonElement = when (src) {
        is PayProcessingRequest.VirtualTroika ->
          context.serialize(
            src.run { VirtualTroikaProxy(sessionId, url, walletType) },
            object : TypeToken<VirtualTroikaProxy>() {}.type
          )

        is PayProcessingRequest.Troika ->
          context.serialize(
            src.run { TroikaProxy(sessionId, url, isBound) },
            object : TypeToken<TroikaProxy>() {}.type
          )
    }

    /**
     * Branches compare the KClass by equality, so any other class throws JsonParseException, as
     * does a null result from the context.
     */
    @CheckReturnValue
    override fun deserializeInstance(
      json: JsonElement,
      typeOfT: Type,
      type: KClass<out PayProcessingRequest>,
      context: JsonDeserializationContext
    ): PayProcessingRequest = when (type) {
        // walletType goes first here, unlike the proxy's field order; keep this in step with the
        // VirtualTroika constructor.
        PayProcessingRequest.VirtualTroika::class -> (
          context.deserialize<VirtualTroikaProxy>(json, object : TypeToken<VirtualTroikaProxy>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${VirtualTroikaProxy::class}'.")
        ).run { PayProcessingRequest.VirtualTroika(walletType, sessionId, url) }

        PayProcessingRequest.Troika::class -> (
          context.deserialize<TroikaProxy>(json, object : TypeToken<TroikaProxy>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${TroikaProxy::class}'.")
        ).run { PayProcessingRequest.Troika(sessionId, url, isBound) }

        else -> throw JsonParseException("Unknown type: `$type`.")
    }
}
