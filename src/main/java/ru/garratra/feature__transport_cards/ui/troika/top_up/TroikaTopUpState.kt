/*
 * Holds the state of a card top-up screen as an immutable sealed hierarchy. MainState keeps the
 * request, the price chips, the chosen product, the payment methods and the email input, and each
 * of its input methods returns an edited copy instead of changing itself. createMainState in the
 * companion builds the first MainState from saved cards, supported payment services, the last used
 * method and the loaded products, and for ticket requests it can open ticket selection right away.
 * Every other state carries the MainState it was created from, so the screen can go back to the
 * same inputs after a dialog, a ticket choice or a payment result.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core.getOrNull
import ru.garratra.core.email.Email
import ru.garratra.core.email.EmailDefaultParser
import ru.garratra.core.email.parseDefault
import ru.garratra.core.email.validateDefault
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.BankCard
import ru.garratra.feature__transport_cards.data.model.api.TroikaPaymentResponse
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Product
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Ticket
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaSupportedPaymentServices
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest

/**
 * Every state other than Idle and MainState wraps a MainState snapshot rather than copying its
 * fields.
 */
sealed class TroikaTopUpState {

    object Idle : TroikaTopUpState()

    data class MainState(
        val request: TroikaTopUpRequest,
        val pricesItems: PersistentList<TroikaTopUpPricesAdapter.Item>,
        val selectedPaymentMethod: PaymentMethod?,
        val selectedProduct: Product?,
        val offer: OfferData,
        val topUpProducts: TopUpProducts,
        val paymentMethods: PersistentList<PaymentMethod>,
        val inputPriceState: InputPriceState = InputPriceState.Valid(),
        val inputEmailState: InputEmailState,
    ) : TroikaTopUpState() {

        /**
         * Empty input is treated as valid and clears the selected product. Any other input is
         * expected to hold only digits, because toInt throws NumberFormatException otherwise.
         */
        fun inputPrice(input: String): MainState =
            if (input.isEmpty()) {
                inputPrice(
                    price = null,
                    newInputPriceState = InputPriceState.Valid(),
                )
            } else {
                val balance = topUpProducts.balance
                val inputInt = input.toInt()
                if (balance != null) {
                    // Both bounds are inclusive. With a range of 20 to 5000 rubles, "5000" selects
                    // a product priced at 5000, while "10" clears the product and stores Error(20,
                    // 5000) for the message.
                    if (inputInt >= balance.priceMin.rubles &&
                        inputInt <= balance.priceMax.rubles
                    ) {
                        inputPrice(
                            price = Price.ofRubles(inputInt),
                            newInputPriceState = InputPriceState.Valid(),
                        )
                    } else {
                        val priceMaxRubles = balance.priceMax.rubles.toInt()
                        val priceMinRubles = balance.priceMin.rubles.toInt()
                        inputPrice(
                            price = null,
                            newInputPriceState = InputPriceState.Error(
                                priceMinRubles = priceMinRubles,
                                priceMaxRubles = priceMaxRubles,
                            )
                        )
                    }
                } else {
                    // Without a balance product a typed amount cannot become a Product, so the
                    // state is returned unchanged, including any earlier price error.
                    this
                }
            }

        /**
         * Marks as checked only the chip whose price equals price, so a typed amount that matches
         * a chip highlights it, and null unchecks every chip. A product is built only when both
         * price and the balance product exist.
         */
        fun inputPrice(
            price: Price?,
            newInputPriceState: InputPriceState,
        ): MainState {
            // The original list is still readable inside the block because mutate edits a builder
            // and returns a new list. Iterating pricesItems after clear therefore still sees the
            // old chips.
            val newPricesItems = pricesItems.mutate { list ->
                list.clear()
                pricesItems.forEach {
                    list += TroikaTopUpPricesAdapter.Item(
                        price = it.price,
                        isChecked = it.price == price,
                    )
                }
            }
            val balance = topUpProducts.balance
            val newProduct = if (price != null && balance != null) {
                Product(
                    id = balance.id,
                    saleType = balance.saleType,
                    price = price,
                    name = balance.name,
                )
            } else {
                null
            }
            return copy(
                pricesItems = newPricesItems,
                selectedProduct = newProduct,
                inputPriceState = newInputPriceState,
            )
        }

        /**
         * Selecting a ticket replaces the product but leaves the price chips and inputPriceState
         * as they were.
         */
        fun inputTicket(ticket: Ticket): MainState =
            copy(
                selectedProduct = Product(
                    id = ticket.id,
                    saleType = ticket.saleType,
                    price = ticket.price,
                    name = ticket.name,
                )
            )

        fun inputPaymentMethod(
            paymentMethod: PaymentMethod,
        ): MainState = copy(
            selectedPaymentMethod = paymentMethod,
        )

        /**
         * Validation runs first and decides the state. The address is parsed again only in the
         * accepted branch, and a failed parse there still yields Valid with a null email.
         */
        fun inputEmail(
            input: String,
        ): MainState = when (Email.validateDefault(input)) {
            // The invalid-format case maps to ValidError, and an empty address maps to EmptyError.
            EmailDefaultParser.Error.InvalidFormat -> {
                copy(
                    inputEmailState = InputEmailState.ValidError,
                )
            }
            EmailDefaultParser.Error.Empty -> {
                copy(
                    inputEmailState = InputEmailState.EmptyError,
                )
            }
            else -> {
                copy(
                    inputEmailState = InputEmailState.Valid(
                        email = Email.parseDefault(input).getOrNull(),
                    )
                )
            }
        }

        /**
         * The selection is compared by equality, so removing a method equal to the selected one
         * also resets the selection.
         */
        fun deletePaymentMethod(
            paymentMethod: PaymentMethod,
        ): MainState {
            val newPaymentMethods = paymentMethods.mutate { list ->
                list.remove(paymentMethod)
            }
            return copy(
                paymentMethods = newPaymentMethods,
                selectedPaymentMethod = if (selectedPaymentMethod == paymentMethod) {
                    // setting PaymentMethod.NewCard because it always in list
                    PaymentMethod.NewCard
                } else {
                    selectedPaymentMethod
                }
            )
        }

        /**
         * Next needs both a payment method and a product. The email check is skipped for
         * PaymentMethod.Sber, so Sber with an EmptyError email still enables Next, while a card
         * with the same email does not.
         */
        fun checkNextEnabled(): Boolean {
            val isEmailChecked = selectedPaymentMethod is PaymentMethod.Sber ||
                    inputEmailState is InputEmailState.Valid
            return selectedPaymentMethod != null && selectedProduct != null && isEmailChecked
        }

        /**
         * Each transition below stores this state unchanged, so leaving the next screen can
         * restore every current input.
         */
        fun toSelectTicketState(): TicketsSelectState =
            TicketsSelectState(
                tickets = topUpProducts.tickets,
                mainState = this,
            )

        fun toChangePayTypeState(): ChangePayTypeState =
            ChangePayTypeState(
                paymentMethods = paymentMethods,
                mainState = this,
            )

        fun toPayResponseState(
            response: TroikaPaymentResponse,
        ): PayResponseState =
            PayResponseState(
                response = response,
                mainState = this,
            )

        fun toPayByPaymentServicesState(
            paymentServiceType: PaymentServiceType,
            price: Price,
        ): PayByPaymentServicesState =
            PayByPaymentServicesState(
                paymentServiceType = paymentServiceType,
                price = price,
                mainState = this,
            )

        fun toSberPayResponseState(
            link: String,
        ): SberPayResponseState =
            SberPayResponseState(
                link = link,
                mainState = this,
            )

        /**
         * Error holds the allowed bounds as whole rubles so the message can show the range.
         */
        sealed class InputPriceState {

            data class Valid(
                val clearFocus: Boolean = false,
            ) : InputPriceState()

            data class Error(
                val priceMinRubles: Int,
                val priceMaxRubles: Int,
            ) : InputPriceState()
        }

        sealed class InputEmailState {

            /**
             * A null email still counts as valid, because checkNextEnabled tests only the type.
             * createMainState starts with a Valid state even when no email is known.
             */
            data class Valid(
                val email: Email?,
            ) : InputEmailState()

            object EmptyError : InputEmailState()
            object ValidError : InputEmailState()

        }
    }

    /**
     * Holds the payment method list used by the payment method chooser, together with the state to
     * return to.
     */
    data class ChangePayTypeState(
        val paymentMethods: PersistentList<PaymentMethod>,
        val mainState: MainState,
    ) : TroikaTopUpState()

    /**
     * Holds the payment response together with the inputs that produced it.
     */
    data class PayResponseState(
        val response: TroikaPaymentResponse,
        val mainState: MainState,
    ) : TroikaTopUpState()

    /**
     * Holds the link received for Sber payment together with the originating inputs.
     */
    data class SberPayResponseState(
        val link: String,
        val mainState: MainState,
    ) : TroikaTopUpState()

    /**
     * Holds the payment service and amount chosen for the payment, plus the originating inputs.
     */
    data class PayByPaymentServicesState(
        val paymentServiceType: PaymentServiceType,
        val price: Price,
        val mainState: MainState,
    ) : TroikaTopUpState()

    /**
     * Holds the tickets offered for selection, plus the MainState that inputTicket will later
     * update.
     */
    data class TicketsSelectState(
        val tickets: PersistentList<Ticket>,
        val mainState: MainState,
    ) : TroikaTopUpState()

    companion object {

        /**
         * Returns either a MainState or, for ticket requests, a TicketsSelectState that wraps it.
         */
        fun createMainState(
            topUpRequest: TroikaTopUpRequest,
            bankCards: PersistentList<BankCard>,
            supportedPaymentServices: TroikaSupportedPaymentServices,
            lastPaymentMethod: PaymentMethod?,
            offer: OfferData,
            email: Email?,
            products: TopUpProducts,
        ): TroikaTopUpState {
            // The order is fixed: NewCard first, then saved cards, then payment services, and Sber
            // last. Sber is added only when it is enabled and the request tops up a balance.
            val paymentMethods = persistentListOf<PaymentMethod>().mutate { list ->
                list += PaymentMethod.NewCard
                bankCards.forEach {
                    list += PaymentMethod.Card(it.id, it.pan)
                }
                supportedPaymentServices.paymentServices.forEach {
                    list += PaymentMethod.PaymentService(it)
                }
                val isSberPayEnabled = supportedPaymentServices.isSberOnlineEnabled
                val isBalancePayEnabled = topUpRequest is TroikaTopUpRequest.Balance ||
                        topUpRequest is TroikaTopUpRequest.UnboundBalance
                if (isSberPayEnabled && isBalancePayEnabled) {
                    list += PaymentMethod.Sber
                }
            }

            // Only ConfirmBindPayment and Balance requests get a preselected product, and only
            // when a balance product exists. A Balance request with a null price starts with no
            // product.
            val product = if (products.balance != null) {
                when (topUpRequest) {
                    is TroikaTopUpRequest.ConfirmBindPayment -> {
                        Product(
                            id = products.balance.id,
                            saleType = products.balance.saleType,
                            price = topUpRequest.price,
                            name = products.balance.name,
                        )
                    }
                    is TroikaTopUpRequest.Balance -> {
                        topUpRequest.price?.let { price ->
                            Product(
                                id = products.balance.id,
                                saleType = products.balance.saleType,
                                price = price,
                                name = products.balance.name,
                            )
                        }
                    }
                    else -> {
                        null
                    }
                }
            } else {
                null
            }

            // The last used method is kept only if an equal entry is still in the list. When the
            // list holds just NewCard, meaning no cards, services or Sber, it is selected
            // automatically; otherwise the user must choose.
            val newSelectedPaymentMethod = if (
                lastPaymentMethod != null &&
                lastPaymentMethod in paymentMethods
            ) {
                lastPaymentMethod
            } else {
                if (paymentMethods.size == 1) {
                    PaymentMethod.NewCard
                } else {
                    null
                }
            }

            // Price chips come from TroikaTopUpPricesAdapter.items and all start unchecked, even
            // when a product was preselected from the request price.
            val mainState = MainState(
                request = topUpRequest,
                pricesItems = persistentListOf<TroikaTopUpPricesAdapter.Item>()
                    .mutate { items ->
                        TroikaTopUpPricesAdapter.items.forEach { price ->
                            items += TroikaTopUpPricesAdapter.Item(
                                price = price,
                                isChecked = false,
                            )
                        }
                    },
                selectedPaymentMethod = newSelectedPaymentMethod,
                selectedProduct = product,
                topUpProducts = products,
                paymentMethods = paymentMethods,
                offer = offer,
                inputEmailState = MainState.InputEmailState.Valid(
                    email = email,
                )
            )
            // Ticket requests never get a product above, so in practice this opens ticket
            // selection whenever tickets exist. With an empty ticket list the plain MainState is
            // returned instead.
            return if (
                (topUpRequest is TroikaTopUpRequest.Ticket ||
                        topUpRequest is TroikaTopUpRequest.UnboundTicket) &&
                product == null &&
                products.tickets.isNotEmpty()
            ) {
                mainState.toSelectTicketState()
            } else {
                mainState
            }
        }
    }
}
