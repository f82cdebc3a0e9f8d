/*
 * Registers Gson handling for the feature's wrapped identifier types, so each is read and written
 * as its plain underlying value and rebuilt through its companion restore function. StopId wraps
 * an Int, while ticket, bank card, transport card, trip and operation ids wrap a String.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.GsonBuilder

import ru.garratra.feature__transport_cards.data.model.BankCardId
import ru.garratra.feature__transport_cards.data.model.TicketId
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.history.OperationId
import ru.garratra.feature__transport_cards.data.model.history.TripId
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.StopId
import ru.garratra.serialization.adapters.registerWrappedCompatValue

/**
 * Each call returns the builder, which lets the six registrations chain and lets the caller keep
 * configuring after this one; adding another wrapped id means one more call with its value type
 * and restorer.
 */
fun GsonBuilder.registerTransportCardsGlobalSerializationAdapters(): GsonBuilder =
    registerWrappedCompatValue(
        targetType = StopId::class,
        valueType = Int::class,
        restorator = StopId.Companion::restore
    )
        .registerWrappedCompatValue(
            targetType = TicketId::class,
            valueType = String::class,
            restorator = TicketId.Companion::restore
        )
        .registerWrappedCompatValue(
            targetType = BankCardId::class,
            valueType = String::class,
            restorator = BankCardId.Companion::restore
        )
        .registerWrappedCompatValue(
            targetType = TransportCardId::class,
            valueType = String::class,
            restorator = TransportCardId.Companion::restore
        )
        .registerWrappedCompatValue(
            targetType = TripId::class,
            valueType = String::class,
            restorator = TripId.Companion::restore
        )
        .registerWrappedCompatValue(
            targetType = OperationId::class,
            valueType = String::class,
            restorator = OperationId.Companion::restore
        )
