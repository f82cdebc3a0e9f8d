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
 * Registers each identifier wrapper with the type that represents it (StopId by Int, the rest by
 * String) and the companion restore that rebuilds it from that value. Returns this builder, so
 * further registrations can be chained after it.
 */
fun GsonBuilder.registerTransportCardsGlobalSerializationAdapters(): GsonBuilder =
    registerWrappedCompatValue(
        type = StopId::class,
        representingType = Int::class,
        restore = StopId.Companion::restore
    )
        .registerWrappedCompatValue(
            type = TicketId::class,
            representingType = String::class,
            restore = TicketId.Companion::restore
        )
        .registerWrappedCompatValue(
            type = BankCardId::class,
            representingType = String::class,
            restore = BankCardId.Companion::restore
        )
        .registerWrappedCompatValue(
            type = TransportCardId::class,
            representingType = String::class,
            restore = TransportCardId.Companion::restore
        )
        .registerWrappedCompatValue(
            type = TripId::class,
            representingType = String::class,
            restore = TripId.Companion::restore
        )
        .registerWrappedCompatValue(
            type = OperationId::class,
            representingType = String::class,
            restore = OperationId.Companion::restore
        )
