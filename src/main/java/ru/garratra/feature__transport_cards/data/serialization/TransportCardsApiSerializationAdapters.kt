/*
 * Extends Gson's builder with one call that registers the custom adapters the transport-cards API
 * models use, so a Gson built from it can handle those models. Each registerTypeAdapter call binds
 * a model class to an adapter object and returns the builder, which lets the calls chain.
 * NfcSector is registered twice, once for each of two adapter objects, and Gson keeps a serializer
 * and a deserializer for the same type side by side. The chain ends by applying the global
 * transport-card adapters, so callers need only this one function.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.GsonBuilder
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.base.data.model.payment_service.PaymentServiceTypeExternal
import ru.garratra.feature__transport_cards.data.model.BankCard
import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.data.model.api.TroikaBindPaymentResult
import ru.garratra.feature__transport_cards.data.model.history.HistoryOperationItem
import ru.garratra.feature__transport_cards.data.model.history.HistoryTripItem
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadResult
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.status_info.TransportCardStatus
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindType
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindVariantsByUid
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.Stop
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardBindInfo
import ru.garratra.feature__transport_cards.data.model.troika.top_up.SaleType
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.Ticket

/**
 * Gson's registerTypeAdapter covers only the exact class given, not subclasses or related types,
 * so each class that needs custom handling is listed by name. Ticket and TransportCard exist in
 * several packages, and the fully qualified names bind a distinct class to each adapter; using a
 * short imported name for all of them would attach every adapter to the same class.
 * TransportCardType is bound to TransportCardTypeAdapter, so any field of that type is read
 * through its string mapping, with unknown values becoming Unsupported. The returned builder is
 * the receiver itself, so the result can be used directly or chained further.
 */
fun GsonBuilder.registerTransportCardsApiSerializationAdapters(): GsonBuilder= this
    .registerTypeAdapter(Ticket::class.java, TicketAdapterDeserializer)
    .registerTypeAdapter(BankCard::class.java, BankCardAdapterDeserializer)
    .registerTypeAdapter(PaymentServiceTypeExternal::class.java, PaymentServiceDeserializer)
    .registerTypeAdapter(PaymentServiceType::class.java, PaymentServiceSerializer)
    .registerTypeAdapter(TransportCard::class.java, TransportCardAdapterDeserializer)
    .registerTypeAdapter(
        ru.garratra.feature__transport_cards.data.model.Ticket::class.java,
        CardTicketAdapterDeserializer
    )
    .registerTypeAdapter(HistoryTripItem::class.java, TripHistoryAdapterDeserializer)
    .registerTypeAdapter(HistoryOperationItem::class.java, OperationHistoryAdapterDeserializer)
    .registerTypeAdapter(TroikaBindType::class.java, TroikaBindTypeSerializer)
    .registerTypeAdapter(Stop::class.java, StopAdapterDeserializer)
    .registerTypeAdapter(TroikaBindPaymentResult::class.java, BindPaymentDeserializer)
    .registerTypeAdapter(
        ru.garratra.feature__transport_cards.data.model.troika.transfer.TransportCard::class.java,
        TransferTransportCardAdapterDeserializer
    )
    .registerTypeAdapter(NfcSector::class.java, NfcSectorAdapterDeserializer)
    .registerTypeAdapter(NfcSector::class.java, NfcSectorAdapterSerializer)
    .registerTypeAdapter(TopUpProducts::class.java, TopUpProductsDeserializer)
    .registerTypeAdapter(CardBindInfo::class.java, CardBindInfoDeserializer)
    .registerTypeAdapter(BindVariantsByUid::class.java, BindVariantsByUidDeserializer)
    .registerTypeAdapter(SaleType::class.java, SaleTypeAdapter)
    .registerTypeAdapter(PaymentMethod::class.java, PaymentMethodSerializer)
    .registerTypeAdapter(TransportCardsNfcReadResult::class.java, TroikaNfcReadResultDeserializer)
    .registerTypeAdapter(TransportCardType::class.java, TransportCardTypeAdapter)
    .registerTypeAdapter(TransportCardStatus::class.java, TransportCardStatusAdapterDeserializer)
    .registerTypeAdapter(
        ru.garratra.feature__transport_cards.data.model.troika.top_up.TransportCard::class.java,
        TopUpTransportCardAdapterDeserializer
    )
    .registerTransportCardsGlobalSerializationAdapters()
