/*
 * Implements the transport cards repository by turning feature requests into calls on
 * TransportCardsApi, the payment services manager, the feature's shared preferences and the user
 * database. Most methods only delegate and return the Rx type unchanged. The real work lies in
 * four places: filtering the server's wallet and payment service lists through what the device
 * supports, building payment and bind bodies that differ by payment method, chaining a wallet id
 * lookup to a server call and then to a wallet save, and marking virtual cards that are missing
 * from the wallet. The class holds no mutable state of its own; the last payment method, the metro
 * e-mail and the transfer message flag live in preferences. The save methods need the session id
 * from an earlier virtual ticket payment, and they read its status again to get the wallet
 * payload.
 */
package ru.garratra.feature__transport_cards.data.repository

import android.app.Activity
import android.os.Build
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import java.time.LocalDateTime
import ru.garratra.base.api.ApplicationApi
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.base.data.model.api.offers.OfferType
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.base.data.model.payment_service.PaymentServiceTypeExternal
import ru.garratra.base.db.UserDao
import ru.garratra.core.Nullable
import ru.garratra.core.email.Email
import ru.garratra.core.email.parseDefault
import ru.garratra.core.exception.ContractException
import ru.garratra.core.getOrNull
import ru.garratra.core.price.Price
import ru.garratra.core.toNullable
import ru.garratra.core.unreachable
import ru.garratra.feature__transport_cards.api.TransportCardsApi
import ru.garratra.feature__transport_cards.core.payment_service.PaymentServicesManager
import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences
import ru.garratra.feature__transport_cards.data.model.BankCard
import ru.garratra.feature__transport_cards.data.model.BankCardId
import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.TransportCardStatus
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.data.model.api.NfcCardConfirmBody
import ru.garratra.feature__transport_cards.data.model.api.NfcCardInfoBody
import ru.garratra.feature__transport_cards.data.model.api.NfcCardRestoreBody
import ru.garratra.feature__transport_cards.data.model.api.NfcCardWriteBodyLegacy
import ru.garratra.feature__transport_cards.data.model.api.NfcCardWriteResult
import ru.garratra.feature__transport_cards.data.model.api.NfcCardWriteResultType
import ru.garratra.feature__transport_cards.data.model.api.NfcSectorsResponse
import ru.garratra.feature__transport_cards.data.model.api.PaginationResponse
import ru.garratra.feature__transport_cards.data.model.api.TransportCardStatusType
import ru.garratra.feature__transport_cards.data.model.api.TroikaBindBody
import ru.garratra.feature__transport_cards.data.model.api.TroikaBindPaymentResult
import ru.garratra.feature__transport_cards.data.model.api.TroikaPaymentBody
import ru.garratra.feature__transport_cards.data.model.api.TroikaPaymentResponse
import ru.garratra.feature__transport_cards.data.model.api.TroikaRenameCardBody
import ru.garratra.feature__transport_cards.data.model.api.TroikaSberPaymentBody
import ru.garratra.feature__transport_cards.data.model.api.TroikaTransferBody
import ru.garratra.feature__transport_cards.data.model.api.TroikaUnboundTopUpCards
import ru.garratra.feature__transport_cards.data.model.api.VirtualTroikaPaymentBody
import ru.garratra.feature__transport_cards.data.model.api.VirtualTroikaPaymentResponse
import ru.garratra.feature__transport_cards.data.model.api.VirtualTroikaTransferBody
import ru.garratra.feature__transport_cards.data.model.history.HistoryOperationItem
import ru.garratra.feature__transport_cards.data.model.history.HistoryTripItem
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadResult
import ru.garratra.feature__transport_cards.data.model.pay_processing.PaymentResult
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindType
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindVariantsByUid
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.Stop
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.StopId
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardBindInfo
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Product
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaSupportedPaymentServices
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.Ticket
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.VirtualTroikaSupportedPaymentServices

/**
 * The device id, together with the manufacturer, model and OS release read from android.os.Build,
 * goes with every virtual ticket payment and transfer request, so the server can tie a wallet card
 * to this device.
 */
internal class TransportCardsRepositoryImpl(
    private val _api: TransportCardsApi,
    private val _paymentServicesManager: PaymentServicesManager,
    private val _sharedPreferences: TransportCardsSharedPreferences,
    private val _androidId: String,
    private val _applicationApi: ApplicationApi,
    private val _userDao: UserDao,
) : TransportCardsRepository {
  /**
   * Reads the wallets the server enables, drops the ones this client cannot map, and lets the
   * payment services manager narrow them to the ones this device supports.
   */
  override fun getSupportedWallets(): Single<PersistentList<PaymentServiceType>> {
    return _api.getFunctionsAsync().flatMap { v ->
      _paymentServicesManager.getSupportedWallets(v.wallets.mapPaymentServices())
    }
  }

  /**
   * Uses one functions response for both lists and zips the two manager checks, so the result
   * fails if either check fails.
   */
  override fun getVirtualTroikaSupportedPaymentServices(): Single<VirtualTroikaSupportedPaymentServices> {
    return _api.getFunctionsAsync().flatMap { v ->
      Singles.zip(
        _paymentServicesManager.getSupportedPaymentServices(v.paymentServices.mapPaymentServices()),
        _paymentServicesManager.getSupportedWallets(v.wallets.mapPaymentServices()),
      ) { paymentServices, wallets ->
        VirtualTroikaSupportedPaymentServices(
          wallets = wallets,
          paymentServices = paymentServices,
        )
      }
    }
  }

  /**
   * Unlike the virtual ticket variant this ignores wallets and instead carries the server's
   * isSberPaymentEnabled flag beside the supported payment services.
   */
  override fun getTroikaSupportedPaymentServices(): Single<TroikaSupportedPaymentServices> {
    return _api.getFunctionsAsync().flatMap { v ->
      _paymentServicesManager.getSupportedPaymentServices(v.paymentServices.mapPaymentServices())
        .map { paymentServices ->
          TroikaSupportedPaymentServices(
            paymentServices = paymentServices,
            isSberOnlineEnabled = v.isSberPaymentEnabled,
          )
        }
    }
  }

  /**
   * Drops Unsupported entries before mapping, so the Unsupported branch is only there to make the
   * when exhaustive. Example: [GooglePay, Unsupported, SamsungPay] becomes [GooglePay,
   * SamsungPay], in the same order.
   */
  private fun PersistentList<PaymentServiceTypeExternal>.mapPaymentServices(): PersistentList<PaymentServiceType> {
    return filter {
      it != PaymentServiceTypeExternal.Unsupported
    }.map {
      when (it) {
        PaymentServiceTypeExternal.GooglePay -> PaymentServiceType.GooglePay
        PaymentServiceTypeExternal.SamsungPay -> PaymentServiceType.SamsungPay
        PaymentServiceTypeExternal.Unsupported -> unreachable()
      }
    }.toPersistentList()
  }

  /**
   * Passes the server ticket list through unchanged; the chosen Ticket supplies id and price to
   * the payment bodies below.
   */
  override fun getVirtualTroikaTickets(): Single<PersistentList<Ticket>> {
    return _api.getVirtualTroikaTicketsAsync()
  }

  /**
   * Any error turns into an empty list, so callers see a failed request the same way as an account
   * with no saved bank cards.
   */
  override fun getBankCards(): Single<PersistentList<BankCard>> {
    return _api.getBankCardsAsync().onErrorReturn { persistentListOf() }
  }

  override fun deleteBankCard(bankCardId: BankCardId): Completable {
    return _api.deleteBankCardAsync(bankCardId)
  }

  /**
   * May return null; the value is whatever setLastPaymentMethod last stored in preferences.
   */
  override fun getLastPaymentMethod(): PaymentMethod? {
    return _sharedPreferences.getMetroLastPaymentMethod()
  }

  override fun setLastPaymentMethod(paymentMethod: PaymentMethod) {
    _sharedPreferences.setMetroLastPaymentMethod(paymentMethod)
  }

  /**
   * Only Card and NewCard are valid here; payment services go through
   * payVirtualTroikaTicketByPaymentService, and any other method falls to unreachable(). The
   * wallet id is fetched first because the server needs it to issue the ticket into that wallet.
   */
  override fun payVirtualTroikaTicketByCards(
    paymentMethod: PaymentMethod,
    ticket: Ticket,
    walletType: PaymentServiceType,
  ): Single<VirtualTroikaPaymentResponse> {
    return when (paymentMethod) {
      is PaymentMethod.Card -> {
        // A saved card sends its cardId so the server charges that card; the method itself is also
        // sent as paymentType.
        _paymentServicesManager.getWalletId(walletType).flatMap { walletId ->
          _api.payVirtualTroikaTicketAsync(
            body = VirtualTroikaPaymentBody(
              ticketId = ticket.id,
              price = ticket.price,
              cardId = paymentMethod.cardId,
              paymentType = paymentMethod,
              walletType = walletType,
              walletId = walletId,
            ),
            deviceId = _androidId,
            deviceDisplayName = Build.MANUFACTURER,
            versionOS = Build.VERSION.RELEASE,
            deviceModelName = Build.MODEL,
          )
        }
      }

      // A new card sends no cardId, so the server has to start a fresh card entry for the payment.
      PaymentMethod.NewCard -> {
        _paymentServicesManager.getWalletId(walletType).flatMap { walletId ->
          _api.payVirtualTroikaTicketAsync(
            body = VirtualTroikaPaymentBody(
              ticketId = ticket.id,
              price = ticket.price,
              paymentType = paymentMethod,
              walletType = walletType,
              walletId = walletId,
            ),
            deviceId = _androidId,
            deviceDisplayName = Build.MANUFACTURER,
            versionOS = Build.VERSION.RELEASE,
            deviceModelName = Build.MODEL,
          )
        }
      }

      else -> unreachable()
    }
  }

  /**
   * The payment service that produced the token is sent as paymentType, wrapped in
   * PaymentMethod.PaymentService, while walletType names the wallet that will hold the ticket; the
   * two can differ.
   */
  override fun payVirtualTroikaTicketByPaymentService(
    paymentType: PaymentServiceType,
    paymentToken: String,
    walletType: PaymentServiceType,
    ticket: Ticket,
  ): Single<VirtualTroikaPaymentResponse> {
    return _paymentServicesManager.getWalletId(walletType).flatMap { walletId ->
      _api.payVirtualTroikaTicketAsync(
        body = VirtualTroikaPaymentBody(
          ticketId = ticket.id,
          price = ticket.price,
          paymentType = PaymentMethod.PaymentService(paymentType),
          walletType = walletType,
          walletId = walletId,
          paymentToken = paymentToken,
        ),
        deviceId = _androidId,
        deviceDisplayName = Build.MANUFACTURER,
        versionOS = Build.VERSION.RELEASE,
        deviceModelName = Build.MODEL,
      )
    }
  }

  /**
   * Copies payload, Samsung Pay data and status into the virtual ticket result; the save methods
   * below read the same response again to get the data for the wallet.
   */
  override fun checkVirtualTroikaPayStatus(sessionId: String): Single<PaymentResult> {
    return _api.checkVirtualTroikaPayStatusAsync(sessionId).map {
      PaymentResult.VirtualTroika(
        payload = it.payload,
        samsungPayData = it.samsungPayData,
        status = it.status,
      )
    }
  }

  /**
   * Checks each virtual card that claims to be in a wallet against the wallet itself, and passes
   * every other card through as is. flatMapSingle merges the results as they complete, so the list
   * follows completion order rather than the server's order.
   */
  override fun getTransportCards(): Single<PersistentList<TransportCard>> {
    return _api.getTransportCardsAsync().flatMap { cards ->
      Flowable.fromIterable(cards).flatMapSingle<TransportCard> { card ->
        when (card) {
          is TransportCard.VirtualTroika -> {
            // All four conditions must hold before the wallet is asked: a non-empty reference id,
            // a wallet type, a wallet id and an Active status. Example: a Blocked card with full
            // wallet data skips the check.
            val isInstalledInWallet =
              !card.walletReferenceId.isNullOrEmpty()
                  && card.walletType != null
                  && card.walletId != null
                  && card.status.type == TransportCardStatusType.Active
            // Cards that don't qualify skip the wallet query and are emitted as they are.
            if (!isInstalledInWallet) return@flatMapSingle Single.just(card)

            // A card missing from the wallet gets the RemovedFromWallet status
            _paymentServicesManager.checkCardInWallet(
              paymentServiceType = card.walletType,
              referenceId = card.walletReferenceId,
              walletId = card.walletId,
            ).map { isInWallet ->
              if (isInWallet) {
                // Present in the wallet, so the server copy is kept unchanged.
                card
              } else {
                // Rebuilds the card field by field. It passes null in the sixth position and swaps
                // only the status type for RemovedFromWallet, keeping the status title, icon and
                // colours.
                TransportCard.VirtualTroika(
                  card.id,
                  card.number,
                  card.name,
                  card.image,
                  card.icon,
                  null,
                  TransportCardStatus(
                    title = card.status.title,
                    icon = card.status.icon,
                    type = TransportCardStatusType.RemovedFromWallet,
                    color = card.status.color,
                    backgroundColor = card.status.backgroundColor,
                  ),
                  card.tickets,
                  card.walletId,
                  card.walletReferenceId,
                  card.walletType,
                  card.walletSaveSessionId,
                  card.type,
                )
              }
            }
          }

          else -> Single.just(card)
        }
      }.toList().map { cards -> cards.toPersistentList() }
    }
  }

  /**
   * Uses the fully qualified status_info TransportCardStatus because the simple name
   * TransportCardStatus is already imported from the data model package.
   */
  override fun getTransportCardsStatuses(
    type: TransportCardType,
  ): Single<PersistentList<ru.garratra.feature__transport_cards.data.model.status_info.TransportCardStatus>> {
    return _api.getTransportCardsStatusesAsync(type)
  }

  /**
   * Returns the transfer model's TransportCard, a different type from the card list model, listing
   * the cards the given card can move to.
   */
  override fun getTransferAvailableTransportCards(
    cardId: TransportCardId,
  ): Single<PersistentList<ru.garratra.feature__transport_cards.data.model.troika.transfer.TransportCard>> {
    return _api.getTransferAvailableTransportCardsAsync(cardId)
  }

  override fun unbindCard(cardId: TransportCardId): Completable {
    return _api.unbindCardAsync(cardId)
  }

  /**
   * The number goes to the server only when uid is null or empty, so a read uid wins. Example: uid
   * "" sends cardNumber; a non-empty uid sends number null and that uid.
   */
  override fun bindCardByStations(
    cardNumber: String,
    uid: String?,
    cardName: String,
    firstStopId: StopId,
    secondStopId: StopId,
  ): Completable {
    // The two stop ids are joined with a comma and no spaces, first stop then second, into the
    // single stationsIds field.
    return _api.bindCardAsync(
      body = TroikaBindBody(
        name = cardName,
        number = if (uid.isNullOrEmpty()) cardNumber else null,
        uid = uid,
        type = TroikaBindType.Stations,
        stationsIds = "${firstStopId.unwrap()},${secondStopId.unwrap()}",
      ),
    )
  }

  /**
   * Uses the same number-or-uid rule as the station bind, but with the Payment bind type and no
   * stations; the result comes back as a Single instead of a Completable.
   */
  override fun bindCardByPayment(cardNumber: String, uid: String?, cardName: String): Single<TroikaBindPaymentResult> {
    return _api.bindCardByPaymentAsync(
      body = TroikaBindBody(
        name = cardName,
        number = if (uid.isNullOrEmpty()) cardNumber else null,
        uid = uid,
        type = TroikaBindType.Payment,
      ),
    )
  }

  override fun blockCard(cardId: TransportCardId): Completable {
    return _api.blockCardAsync(cardId)
  }

  override fun unblockCard(cardId: TransportCardId): Completable {
    return _api.unblockCardAsync(cardId)
  }

  override fun renameCard(cardId: TransportCardId, name: String): Completable {
    return _api.renameCardAsync(cardId, TroikaRenameCardBody(name))
  }

  override fun getBindCardsUidInfo(cardNumber: String): Single<CardBindInfo> {
    return _api.getBindCardsUidInfo(cardNumber)
  }

  override fun getBindingVariantsByUid(uid: String): Single<BindVariantsByUid> {
    return _api.getBindingVariantsByUid(uid)
  }

  override fun getStops(): Single<PersistentList<Stop>> {
    return _api.getStopsAsync()
  }

  /**
   * The source card goes in the path and the destination in the body; cancelTransferCard takes
   * only one card id.
   */
  override fun startTransferCard(from: TransportCardId, to: TransportCardId): Completable {
    return _api.startTransferCardAsync(from, TroikaTransferBody(destinationCardId = to))
  }

  override fun cancelTransferCard(cardId: TransportCardId): Completable {
    return _api.cancelTransferCardAsync(cardId)
  }

  /**
   * getCardNfcSectors and getTransferCardNfcSectors ask the server which sectors to read for a
   * normal read or for a transfer read.
   */
  override fun getCardNfcSectors(cardUid: String): Single<NfcSectorsResponse> {
    return _api.getCardNfcSectorsAsync(cardUid)
  }

  override fun getTransferCardNfcSectors(cardUid: String): Single<NfcSectorsResponse> {
    return _api.getTransferCardNfcSectorsAsync(cardUid)
  }

  /**
   * The Mifare read sends sectors and leaves ultraLiteData null; the Ultralight variant below does
   * the reverse. Both ask for deferred data and share the one endpoint.
   */
  override fun getCardInfoByNfcMifareSectors(
    cardUid: String,
    sessionId: String,
    sectors: PersistentList<NfcSector>,
  ): Single<TransportCardsNfcReadResult> {
    return _api.getCardInfoByNfcAsync(
      cardUid = cardUid,
      body = NfcCardInfoBody(
        sessionId = sessionId,
        sectors = sectors,
        ultraLiteData = null,
        requestDeferredData = true,
      ),
    )
  }

  /**
   * Sends the card data as one string in ultraLiteData, with sectors null.
   */
  override fun getCardInfoByNfcUltraLightSectors(
    cardUid: String,
    sessionId: String,
    data: String,
  ): Single<TransportCardsNfcReadResult> {
    return _api.getCardInfoByNfcAsync(
      cardUid = cardUid,
      body = NfcCardInfoBody(
        sessionId = sessionId,
        sectors = null,
        ultraLiteData = data,
        requestDeferredData = true,
      ),
    )
  }

  /**
   * Sends the sectors read under the transfer session and gets back the sectors to write to the
   * card.
   */
  override fun getWriteTransferCardNfcSectorsAsync(
    cardUid: String,
    sessionId: String,
    sectors: PersistentList<NfcSector>,
  ): Single<NfcSectorsResponse> {
    return _api.getWriteTransferCardNfcSectorsAsync(
      cardUid = cardUid,
      body = NfcCardRestoreBody(
        sessionId = sessionId,
        sectors = sectors,
      ),
    )
  }

  /**
   * Turns each map entry into a Result of sector key and success flag, in the map's iteration
   * order. Example: {3 to true, 4 to false} becomes [Result(3, true), Result(4, false)].
   */
  override fun confirmWriteTransferCardNfcAsync(
    cardUid: String,
    sessionId: String,
    results: Map<Int, Boolean>,
  ): Completable {
    return _api.confirmWriteTransferCardNfcAsync(
      cardUid = cardUid,
      body = NfcCardWriteBodyLegacy(
        sessionId = sessionId,
        results = results.map { NfcCardWriteBodyLegacy.Result(it.key, it.value) }.toPersistentList(),
      ),
    )
  }

  /**
   * Same shape as the transfer confirmation, but each sector carries an NfcCardWriteResultType
   * instead of a Boolean and uses the newer body.
   */
  override fun confirmWriteCardNfcAsync(
    cardUid: String,
    sessionId: String,
    results: Map<Int, NfcCardWriteResultType>,
  ): Completable {
    return _api.confirmWriteCardNfcAsync(
      cardUid = cardUid,
      body = NfcCardConfirmBody(
        sessionId = sessionId,
        writeAllSectorsResult = results.map { NfcCardWriteResult(it.key, it.value) }.toPersistentList(),
      ),
    )
  }

  /**
   * Runs three steps in order: get the Google Pay wallet id, ask the server to transfer the card
   * into that wallet, then hand the returned payload to the manager for saving. The Activity is
   * needed for the save step. A failure at any step ends the Completable.
   */
  override fun transferVirtualTroikaToGooglePay(cardId: TransportCardId, activity: Activity): Completable {
    return _paymentServicesManager.getWalletId(PaymentServiceType.GooglePay).flatMap { walletId ->
      _api.transferVirtualTroikaAsync(
        cardId = cardId,
        body = VirtualTroikaTransferBody(
          walletType = PaymentServiceType.GooglePay,
          walletId = walletId,
        ),
        deviceId = _androidId,
        deviceDisplayName = Build.MANUFACTURER,
        versionOS = Build.VERSION.RELEASE,
        deviceModelName = Build.MODEL,
      )
    }.flatMapCompletable { data ->
      _paymentServicesManager.saveCardToGooglePay(
        payload = data.payload,
        activity = activity,
      )
    }
  }

  /**
   * The Samsung Pay save needs samsungPayData as well as the payload. If the server response has
   * none, the Completable fails with a ContractException and nothing is saved.
   */
  override fun transferVirtualTroikaToSamsungPay(cardId: TransportCardId): Completable {
    return _paymentServicesManager.getWalletId(PaymentServiceType.SamsungPay).flatMap { walletId ->
      _api.transferVirtualTroikaAsync(
        cardId = cardId,
        body = VirtualTroikaTransferBody(
          walletType = PaymentServiceType.SamsungPay,
          walletId = walletId,
        ),
        deviceId = _androidId,
        deviceDisplayName = Build.MANUFACTURER,
        versionOS = Build.VERSION.RELEASE,
        deviceModelName = Build.MODEL,
      )
    }.flatMapCompletable { data ->
      data.samsungPayData?.let {
        _paymentServicesManager.saveCardToSamsungPay(
          payload = data.payload,
          samsungPayTicketData = it,
        )
      } ?: Completable.error(ContractException("No samsungPay data to save card"))
    }
  }

  /**
   * Reads the payment status again by session id to get the wallet payload; a null payload fails
   * with a ContractException.
   */
  override fun saveVirtualTroikaToGooglePay(sessionId: String, activity: Activity): Completable {
    return _api.checkVirtualTroikaPayStatusAsync(sessionId).flatMapCompletable { data ->
      val payload = data.payload
      if (payload != null) {
        _paymentServicesManager.saveCardToGooglePay(
          payload = payload,
          activity = activity,
        )
      } else Completable.error(ContractException("Null payload"))
    }
  }

  /**
   * Both samsungPayData and payload must be present; if either is missing, the save is not
   * attempted.
   */
  override fun saveVirtualTroikaToSamsungPay(sessionId: String): Completable {
    return _api.checkVirtualTroikaPayStatusAsync(sessionId).flatMapCompletable { data ->
      val samsungPayData = data.samsungPayData
      val payload = data.payload
      if (samsungPayData != null && payload != null) {
        _paymentServicesManager.saveCardToSamsungPay(
          payload = payload,
          samsungPayTicketData = samsungPayData,
        )
      } else Completable.error(ContractException("No samsungPay data or payload to save card"))
    }
  }

  /**
   * Bound cards are looked up by card id; getTopUpProductsByUid serves cards not yet bound, looked
   * up by the uid read from the card.
   */
  override fun getTopUpProducts(cardId: TransportCardId): Single<TopUpProducts> {
    return _api.getTopUpProductsAsync(cardId)
  }

  override fun getTopUpProductsByUid(uid: String): Single<TopUpProducts> {
    return _api.getTopUpProductsByUidAsync(uid)
  }

  /**
   * For cards already bound to the account, so the body carries cardId instead of number and uid.
   * Only Card and NewCard are handled; anything else falls to unreachable().
   */
  override fun payBindTroikaByCards(
    paymentMethod: PaymentMethod,
    email: Email,
    product: Product,
    cardId: TransportCardId,
  ): Single<TroikaPaymentResponse> {
    return when (paymentMethod) {
      is PaymentMethod.Card -> {
        // A saved bank card also sends linkedBankCardId so the server charges that card.
        _api.initPaymentAsync(
          TroikaPaymentBody(
            cardId = cardId,
            email = email,
            ticketId = product.id,
            paymentSum = product.price,
            paymentType = paymentMethod,
            saleType = product.saleType,
            linkedBankCardId = paymentMethod.cardId,
          ),
        )
      }

      // A new card sends no linkedBankCardId; the rest of the body matches the saved card case.
      PaymentMethod.NewCard -> {
        _api.initPaymentAsync(
          TroikaPaymentBody(
            cardId = cardId,
            email = email,
            ticketId = product.id,
            paymentSum = product.price,
            paymentType = paymentMethod,
            saleType = product.saleType,
          ),
        )
      }

      else -> unreachable()
    }
  }

  /**
   * For unbound cards, identified by both the printed number and the uid. Otherwise the bodies
   * match payBindTroikaByCards, including linkedBankCardId only for a saved card.
   */
  override fun payUnboundTroikaByCards(
    paymentMethod: PaymentMethod,
    email: Email,
    product: Product,
    cardNumber: String,
    uid: String,
  ): Single<TroikaPaymentResponse> {
    return when (paymentMethod) {
      is PaymentMethod.Card -> {
        _api.initPaymentAsync(
          TroikaPaymentBody(
            cardNumber = cardNumber,
            uid = uid,
            email = email,
            ticketId = product.id,
            paymentSum = product.price,
            paymentType = paymentMethod,
            saleType = product.saleType,
            linkedBankCardId = paymentMethod.cardId,
          ),
        )
      }

      PaymentMethod.NewCard -> {
        _api.initPaymentAsync(
          TroikaPaymentBody(
            cardNumber = cardNumber,
            uid = uid,
            email = email,
            ticketId = product.id,
            paymentSum = product.price,
            paymentType = paymentMethod,
            saleType = product.saleType,
          ),
        )
      }

      else -> unreachable()
    }
  }

  /**
   * Passes paymentMethod through as given, unlike the virtual ticket flow, which wraps the service
   * type; the token from the payment service goes in paymentToken.
   */
  override fun payBindTroikaByPaymentService(
    paymentMethod: PaymentMethod,
    email: Email,
    paymentToken: String,
    product: Product,
    cardId: TransportCardId,
  ): Single<TroikaPaymentResponse> {
    return _api.initPaymentAsync(
      TroikaPaymentBody(
        cardId = cardId,
        email = email,
        ticketId = product.id,
        paymentSum = product.price,
        paymentType = paymentMethod,
        saleType = product.saleType,
        paymentToken = paymentToken,
      ),
    )
  }

  /**
   * Unbound counterpart of the payment service flow: number and uid replace cardId, and the token
   * still goes in paymentToken.
   */
  override fun payUnboundTroikaByPaymentService(
    paymentMethod: PaymentMethod,
    email: Email,
    paymentToken: String,
    product: Product,
    cardNumber: String,
    uid: String,
  ): Single<TroikaPaymentResponse> {
    return _api.initPaymentAsync(
      TroikaPaymentBody(
        cardNumber = cardNumber,
        uid = uid,
        email = email,
        ticketId = product.id,
        paymentSum = product.price,
        paymentType = paymentMethod,
        saleType = product.saleType,
        paymentToken = paymentToken,
      ),
    )
  }

  /**
   * Sends the rubles value converted with toInt() and the card number, and returns only the link
   * field of the response, for the caller to open.
   */
  override fun payTroikaBySber(price: Price, cardNumber: String): Single<String> {
    return _api.getSberLinkAsync(
      TroikaSberPaymentBody(
        amountRub = price.rubles.toInt(),
        cardNumber = cardNumber,
      ),
    ).map { response ->
      response.link
    }
  }

  /**
   * Keeps only the status; Troika results carry no wallet payload, unlike
   * PaymentResult.VirtualTroika.
   */
  override fun checkTroikaPayStatus(sessionId: String): Single<PaymentResult> {
    return _api.checkPayStatusAsync(sessionId).map { response ->
      PaymentResult.Troika(response.status)
    }
  }

  /**
   * Goes through the application-wide API instead of the feature API, asking for the offer by its
   * OfferType constant.
   */
  override fun getVtbPaymentOffer(): Single<OfferData> {
    return _applicationApi.getOfferByIdAsync(OfferType.TransportCardsVtbPayment)
  }

  override fun setMetroEmail(email: Email) {
    _sharedPreferences.setMetroEmail(email)
  }

  /**
   * Single.just takes a value that is already computed, so getUser runs when this method is
   * called, not on subscription. An address that Email.parseDefault rejects ends up as
   * Nullable.Null, just like a missing user or a missing address.
   */
  override fun getMetroEmail(): Single<Nullable<Email>> {
    return Single.just(_userDao.getUser().toNullable()).map { user ->
      // Notification e-mail first, account e-mail as a fallback
      val email = user.unwrap()?.notificationEmail ?: user.unwrap()?.email
      email?.let { Email.parseDefault(it).getOrNull().toNullable() } ?: Nullable.Null
    }
  }

  /**
   * Ids are joined with commas into one query value. Example: ids 12 and 34 become "12,34". The
   * date bounds go through as given, including null.
   */
  override fun getTripsHistory(
    nextPageKey: String?,
    pageSize: Int,
    cardIds: PersistentSet<TransportCardId>,
    filterFrom: LocalDateTime?,
    filterTo: LocalDateTime?,
  ): Single<PaginationResponse<HistoryTripItem>> {
    return _api.getTripsHistoryAsync(
      nextPageKey = nextPageKey,
      pageSize = pageSize,
      cardIds = cardIds.joinToString(",") { it.unwrap() },
      filterFrom = filterFrom,
      filterTo = filterTo,
    )
  }

  /**
   * Same paging and id joining as the trips history; the filterDateFrom and filterDateTo
   * parameters map onto the API's filterFrom and filterTo.
   */
  override fun getOperationHistory(
    nextPageKey: String?,
    pageSize: Int,
    cardIds: PersistentSet<TransportCardId>,
    filterDateFrom: LocalDateTime?,
    filterDateTo: LocalDateTime?,
  ): Single<PaginationResponse<HistoryOperationItem>> {
    return _api.getOperationHistoryAsync(
      nextPageKey = nextPageKey,
      pageSize = pageSize,
      cardIds = cardIds.joinToString(",") { it.unwrap() },
      filterFrom = filterDateFrom,
      filterTo = filterDateTo,
    )
  }

  override fun getTopUpTransportCards(): Single<TroikaUnboundTopUpCards> {
    return _api.getTopUpTransportCardsAsync()
  }

  /**
   * Reads the flag kept in preferences; showTransferMessage below delegates to the preferences
   * method of the same name.
   */
  override fun isShowedTransferMessage(): Boolean {
    return _sharedPreferences.isShowedTransferMessage
  }

  override fun showTransferMessage() {
    return _sharedPreferences.showTransferMessage()
  }
}
