/*
 * Builds sample transport-card objects from an integer index, to stand in for real data. Each
 * public builder turns the index into an id with restore(index.toString()) and picks names, icons,
 * images and colors from shared arrays through loopGet, so different indices give different
 * variants. The card builders share private helpers for status, status title and status message.
 * All three helpers look up TransportCardStatusType.values() at the same index, so the title, text
 * and type shown for one card describe the same state. Dates come from LocalDateTime.now() at call
 * time, so results change between calls.
 */
package ru.garratra.feature__transport_cards.api

import android.net.Uri

import java.time.LocalDateTime

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import ru.garratra.base.api.GlobalMockData
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core.Color
import ru.garratra.core.loopGet
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.BankCard
import ru.garratra.feature__transport_cards.data.model.BankCardId
import ru.garratra.feature__transport_cards.data.model.TicketId
import ru.garratra.feature__transport_cards.data.model.TicketType
import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.data.model.TransportCardBalance
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.TransportCardStatus
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.data.model.api.TransportCardStatusType
import ru.garratra.feature__transport_cards.data.model.history.HistoryOperationItem
import ru.garratra.feature__transport_cards.data.model.history.HistoryTripItem
import ru.garratra.feature__transport_cards.data.model.history.OperationId
import ru.garratra.feature__transport_cards.data.model.history.OperationStatus
import ru.garratra.feature__transport_cards.data.model.history.TripId
import ru.garratra.feature__transport_cards.data.model.troika.top_up.SaleType
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.Ticket
import ru.garratra.feature__transport_cards.data.model.Ticket as RecyclerTicket
import ru.garratra.feature__transport_cards.data.model.nfc_read.Ticket as NfcTicket
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Ticket as TopUpTicket
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TransportCard as TroikaTransportCard

object TransportCardsMockData {
    /**
     * These four ticket names are shared by getTicket, getCardTicket, getNfcReadTicket and
     * getTopUpProducts. They are read through loopGet, so every ticket kind draws its name from
     * this one array.
     */
    private val tickets = arrayOf(
        "Единый 30 дней",
        "Единый МЦД МО 30 дней",
        "Единый 90 дней",
        "Единый МЦД МО 90 дней",
    )

    /**
     * The price string grows with the index: index 0 gives "420000" and index 2 gives "1260000".
     * The id also comes from the index, so tickets stay distinct even where the name does not.
     */
    fun getTicket(index: Int): Ticket {
        return Ticket(
            TicketId.restore(index.toString()),
            tickets.loopGet(index),
            Uri.EMPTY,
            Price.of(((index + 1) * 4200 * 100).toString())
        )
    }

    /**
     * Every bank card gets the same fixed digits, and only the id follows the index.
     */
    fun getBankCard(index: Int): BankCard {
        return BankCard(
            BankCardId.restore(index.toString()),
            "6559"
        )
    }

    /**
     * The start date is index days before now, so index 2 starts two days ago. The remaining
     * arguments are fixed. The card builders call this only with indices 1 and 2.
     */
    private fun getCardTicket(index: Int): RecyclerTicket {
        return RecyclerTicket(
            tickets.loopGet(index),
            GlobalMockData.icons.loopGet(index),
            LocalDateTime.now().minusDays(index.toLong()),
            null,
            null,
            20,
            TicketType.PERIOD
        )
    }

    /**
     * Uses the same name, icon and date pattern as getCardTicket. It adds a color from
     * GlobalMockData.colors at the same index.
     */
    fun getNfcReadTicket(index: Int): NfcTicket {
        return NfcTicket(
            tickets.loopGet(index),
            GlobalMockData.icons.loopGet(index),
            LocalDateTime.now().minusDays(index.toLong()),
            null,
            null,
            20,
            GlobalMockData.colors.loopGet(index),
            TicketType.PERIOD
        )
    }

    /**
     * The message and status come from the same index, so they agree with each other. Passing true
     * selects the virtual-card wording in the Transfer branch of getTransportCardStatusMessage.
     * The image and icon both come from GlobalMockData.images. The payment service type also
     * cycles with the index. The tickets list always holds two entries, built from indices 1 and
     * 2.
     */
    fun getVirtualTroikaTransportCard(index: Int): TransportCard {
        return TransportCard.VirtualTroika(
            TransportCardId.restore(index.toString()),
            "0035 023 006",
            "Виртуальная карта «Тройка»",
            image = GlobalMockData.images.loopGet(index),
            icon = GlobalMockData.images.loopGet(index),
            message = getTransportCardStatusMessage(index, true),
            status = getTransportCardStatus(index),
            tickets = (1..2).map { getCardTicket(it) }.toPersistentList(),
            walletId = "",
            walletReferenceId = "",
            PaymentServiceType.values().loopGet(index),
            null,
            TransportCardType.VirtualTroika
        )
    }

    /**
     * The balance is set only for even indices. For example, index 0 gets "136600" timestamped
     * now, and index 1 gets null. The message is built with false, so the Transfer status shows
     * the physical-card text.
     */
    fun getTroikaTransportCard(index: Int): TransportCard {
        return TransportCard.Troika(
            TransportCardId.restore(index.toString()),
            "0035 023 006",
            "Рабочая тройка",
            image = GlobalMockData.images.loopGet(index),
            icon = GlobalMockData.images.loopGet(index),
            message = getTransportCardStatusMessage(index, false),
            status = getTransportCardStatus(index),
            tickets = (1..2).map { getCardTicket(it) }.toPersistentList(),
            balance = if (index % 2 == 0) {
                TransportCardBalance(Price.of("136600"), LocalDateTime.now())
            } else null,
            false,
            TransportCardType.Troika,
            false
        )
    }

    /**
     * The title, icon, status type, color and dim color are all read at one index, which keeps
     * them consistent. The fully qualified name separates this class from
     * status_info.TransportCardStatus, which is built below.
     */
    private fun getTransportCardStatus(index: Int): ru.garratra.feature__transport_cards.data.model.TransportCardStatus {
        return ru.garratra.feature__transport_cards.data.model.TransportCardStatus(
            getTransportCardStatusTitle(index),
            GlobalMockData.icons.loopGet(index),
            TransportCardStatusType.values().loopGet(index),
            Color.of(GlobalMockData.colors.loopGet(index)),
            Color.of(GlobalMockData.dimColors.loopGet(index))
        )
    }

    /**
     * Uses the same title, icon and colors as getTransportCardStatus for the same index, but
     * carries no status type. It adds a fixed description instead.
     */
    fun getTransportCardInfoStatus(index: Int): ru.garratra.feature__transport_cards.data.model.status_info.TransportCardStatus {
        return ru.garratra.feature__transport_cards.data.model.status_info.TransportCardStatus(
            getTransportCardStatusTitle(index),
            GlobalMockData.icons.loopGet(index),
            Color.of(GlobalMockData.colors.loopGet(index)),
            Color.of(GlobalMockData.dimColors.loopGet(index)),
            "Описание статуса"
        )
    }

    /**
     * Even indices are crossed out (transfer disabled), odd ones are enabled.
     */
    fun getTransferTroikaTransportCard(index: Int): TroikaTransportCard {
        return TroikaTransportCard(
            id = TransportCardId.restore(index.toString()),
            name = "Рабочая тройка",
            number = "0035 023 006",
            image = GlobalMockData.images.loopGet(index),
            isTransferEnabled = index % 2 != 0
        )
    }

    /**
     * The status and message are read at index + 4, while the image still uses index. So index 0
     * shows the status at position 4 of TransportCardStatusType.values() alongside the first
     * image. The ticket list is empty, and the link deadline is one day after now.
     */
    fun getUnlinkedTransportCard(index: Int): TransportCard = TransportCard.Unlinked(
        TransportCardId.restore(index.toString()),
        "0035 023 006",
        "Рабочая тройка",
        image = GlobalMockData.images.loopGet(index),
        icon = GlobalMockData.images.loopGet(index),
        message = getTransportCardStatusMessage(index + 4, false),
        status = getTransportCardStatus(index + 4),
        tickets = persistentListOf(),
        dateLinkTo = LocalDateTime.now().plusDays(1) ,
        confirmPrice = Price.of("3600"),
        TransportCardType.Troika
    )

    /**
     * The when has no else branch, so it covers every TransportCardStatusType. Adding a constant
     * to that enum therefore needs a new branch here and in getTransportCardStatusTitle. The texts
     * carry <b> tags and \n line breaks inside the strings. isVirtualTroika affects only the
     * Transfer branch.
     */
    private fun getTransportCardStatusMessage(index: Int, isVirtualTroika: Boolean): String {
        return when(TransportCardStatusType.values().loopGet(index)) {
            TransportCardStatusType.Active -> "До конца срока действия билета \n<b>10 дней</b>"
            TransportCardStatusType.Blocked -> "Ваша карта заблокирована навсегда"
            TransportCardStatusType.TemporarilyBlocked -> "Следите за обновлением статуса, ваша карта скоро будет готова к переносу"
            TransportCardStatusType.Transfer -> if (isVirtualTroika) {
                "Вы можете перенести виртуальную карту «Тройка» на другое устройство или сохранить её ещё раз на этом.\n" +
                        "\nДля переноса карты установите приложение Московский Транспорт на устройство Android с NFC, авторизуйтесь по своему номеру телефона и добавьте карту в Samsung Pay"
            } else {
                "Перенесите указанную ниже сумму на другую карту «Тройка»\n" +
                        "\n Сумма для переноса: <b>18 р</b>"
            }
            // Dates and sums in these messages are fixed text. They do not follow now() or the
            // prices set on the card objects.
            TransportCardStatusType.WaitingBindWrite -> "Запишите на баланс карты 18 ₽ до 18.01.2022 20:38 для подтверждения её привязки."
            TransportCardStatusType.WaitingBind -> "Подтвердите привязку карты до 18.01.2022 20:38\n" +
                    "\nПо истечении этого времени карта удалится из профиля"
            TransportCardStatusType.WaitingBindConfirm -> "Обработка привязки"
            TransportCardStatusType.TransferInProgress -> "Переносится"
            // RemovedFromWallet produces an empty message, and its title is empty too.
            TransportCardStatusType.RemovedFromWallet -> ""
            TransportCardStatusType.WaitingWrite -> "Запишите 200р"
            TransportCardStatusType.TransferComplete -> "Запишите средства на карту 0035 023 006 для завершения переноса"
            TransportCardStatusType.WaitingUnblock -> "Карта будет разблокирована в течение 10 минут"
        }
    }

    /**
     * Looks up the status at the same index as getTransportCardStatusMessage, so a card's title
     * and message match. TemporarilyBlocked and WaitingUnblock share one title. WaitingBindConfirm
     * and TransferInProgress use the same text for title and message.
     */
    private fun getTransportCardStatusTitle(index: Int): String {
        return when(TransportCardStatusType.values().loopGet(index)) {
            TransportCardStatusType.Active -> "Активна"
            TransportCardStatusType.Blocked -> "Заблокирована"
            TransportCardStatusType.TemporarilyBlocked -> "Временно заблокирована"
            TransportCardStatusType.Transfer -> "Готова к переносу"
            TransportCardStatusType.WaitingBindWrite -> "Ожидает записи"
            TransportCardStatusType.WaitingBind -> "Ожидает привязки"
            TransportCardStatusType.WaitingBindConfirm -> "Обработка привязки"
            TransportCardStatusType.TransferInProgress -> "Переносится"
            TransportCardStatusType.RemovedFromWallet -> ""
            TransportCardStatusType.WaitingWrite -> "Ожидает переноса"
            TransportCardStatusType.TransferComplete -> "Завершите перенос"
            TransportCardStatusType.WaitingUnblock -> "Временно заблокирована"
        }
    }

    /**
     * Trip items differ only in id and icon. The title, card, ticket and date pattern are the same
     * for every index.
     */
    fun getHistoryTripItem(index: Int): HistoryTripItem = HistoryTripItem(
        id = TripId.restore(index.toString()),
        title = "Бульвар Генерала Константина Константинопольского",
        icon = GlobalMockData.icons.loopGet(index),
        cardName = "Виртуальная «Тройка»",
        cardNumber = "0035 023 006",
        ticketName = "Единый МЦД МО 90 дней",
        date = LocalDateTime.now()
    )

    /**
     * The operation status cycles through OperationStatus.values() by index. The price and all
     * other texts are fixed.
     */
    fun getHistoryOperationItem(index: Int): HistoryOperationItem = HistoryOperationItem(
        id = OperationId.restore(index.toString()),
        operation = "Покупка билета",
        operationStatus = OperationStatus.values().loopGet(index),
        cardName = "Виртуальная «Тройка»",
        cardNumber = "0035 023 006",
        ticketName = "Единый МЦД МО 90 дней",
        date = LocalDateTime.now(),
        price = Price.of("224500")
    )

    /**
     * Builds 15 top-up tickets for indices 1 to 15. Prices run from "840000" at 1 to "6720000" at
     * 15. Names come from the four-entry tickets array through loopGet, and every ticket is
     * Prepaid. The second constructor argument is passed as null.
     */
    fun getTopUpProducts(): TopUpProducts = TopUpProducts(
        tickets = (1..15).map {
            TopUpTicket(
                TicketId.restore(it.toString()),
                tickets.loopGet(it),
                GlobalMockData.icons.loopGet(it),
                Price.of(((it + 1) * 4200 * 100).toString()),
                SaleType.Prepaid
            )
        }.toPersistentList(),
        null,
    )
}
