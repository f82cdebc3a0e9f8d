/*
 * Adds this feature's Gson adapters to the builder and returns the same builder, so the call can
 * sit in a builder chain. Each hierarchy registration also covers subclasses of the named type.
 * SliderResult is registered for its exact class only. The chain ends by calling
 * registerTransportCardsGlobalSerializationAdapters on the result.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.GsonBuilder

import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.data.model.TransportCardsRequestMode
import ru.garratra.feature__transport_cards.data.model.pay_processing.PayProcessingRequest
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethodResult
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest
import ru.garratra.feature__transport_cards.utils.slider.SliderRouter

/**
 * Each register call returns the builder, so the expression body hands back `this` with every
 * adapter added.
 */
fun GsonBuilder.registerTransportCardsSerializationAdapters() = this
    .registerTypeHierarchyAdapter(PaymentMethod::class.java, PaymentMethodAdapter)
    .registerTypeHierarchyAdapter(TransportCardsRequestMode::class.java, TransportCardsRequestModeAdapter)
    .registerTypeHierarchyAdapter(TransportCard::class.java, TransportCardAdapter)
    .registerTypeHierarchyAdapter(PayProcessingRequest::class.java, PayProcessingRequestAdapter)
    .registerTypeHierarchyAdapter(TroikaTopUpRequest::class.java, TroikaTopUpRequestAdapter)
    .registerTypeHierarchyAdapter(PaymentMethodResult::class.java, PaymentMethodResultAdapter)
    .registerTypeAdapter(SliderRouter.SliderResult::class.java, SliderResultAdapter)
    .registerTransportCardsGlobalSerializationAdapters()
