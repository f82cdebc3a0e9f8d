/*
 * Declares the Kodein DI module for the transport-cards feature, binding the repository, an API
 * picked by environment, preferences, NFC and payment managers, the Samsung Pay and Google Pay SDK
 * objects, and one view model per screen. Singleton bindings are built on first lookup and then
 * shared by everyone who asks; provider bindings build a new object on every lookup. Samsung Pay
 * objects form two tagged chains, wallet and payment: each PartnerInfo feeds the SamsungPay,
 * CardManager or PaymentManager bound with the same tag. Each untagged instance() is resolved by
 * the type the constructor parameter expects, so Context, Retrofit, SettingsManager and the value
 * tagged "ANDROID_ID" must be bound in a module imported into the same container.
 */
package ru.garratra.feature__transport_cards.di

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.card.CardManager
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import io.reactivex.subjects.BehaviorSubject
import ru.garratra.feature__transport_cards.data.model.history.HistoryFilters
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.base.core.settings.Environment
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.api.TransportCardsApi
import ru.garratra.feature__transport_cards.api.TransportCardsMockApi
import ru.garratra.feature__transport_cards.core.nfc.NfcManager
import ru.garratra.feature__transport_cards.core.nfc.NfcManagerImplementation
import ru.garratra.feature__transport_cards.core.payment_service.PaymentServicesManager
import ru.garratra.feature__transport_cards.core.payment_service.PaymentServicesManagerImpl
import ru.garratra.feature__transport_cards.core.payment_service.PaymentServicesManagerImpl.SamsungPayPayment
import ru.garratra.feature__transport_cards.core.payment_service.PaymentServicesManagerImpl.SamsungPayWallet
import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences
import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferencesManager
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepositoryImpl
import ru.garratra.feature__transport_cards.ui.history.TransportCardsHistoryViewModel
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersViewModel
import ru.garratra.feature__transport_cards.ui.history.operations.TransportCardsHistoryOperationViewModel
import ru.garratra.feature__transport_cards.ui.history.trips.TransportCardsHistoryTripsViewModel
import ru.garratra.feature__transport_cards.ui.pay_processing.TransportCardsPayProcessingViewModel
import ru.garratra.feature__transport_cards.ui.payment_method.TransportCardsPaymentMethodViewModel
import ru.garratra.feature__transport_cards.ui.status_info.TransportCardsStatusInfoViewModel
import ru.garratra.feature__transport_cards.ui.troika.bind.TroikaBindViewModel
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmPaymentViewModel
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmStopsViewModel
import ru.garratra.feature__transport_cards.ui.troika.bind_confirm.TroikaBindConfirmViewModel
import ru.garratra.feature__transport_cards.ui.troika.stops_search.TroikaStopsSearchViewModel
import ru.garratra.feature__transport_cards.ui.troika.top_up.TroikaTopUpViewModel
import ru.garratra.feature__transport_cards.ui.troika.top_up.unbound.TroikaUnboundTopUpNumberViewModel
import ru.garratra.feature__transport_cards.ui.troika.top_up.unbound.TroikaUnboundTopUpPromoViewModel
import ru.garratra.feature__transport_cards.ui.troika.transfer.TroikaTransferViewModel
import ru.garratra.feature__transport_cards.ui.viewer.TransportCardsViewerViewModel
import ru.garratra.feature__transport_cards.ui.virtual_troika.create.VirtualTroikaCreateViewModel
import ru.garratra.feature__transport_cards.ui.virtual_troika.instruction.VirtualTroikaInstructionViewModel

/**
 * The string is this module's name inside the DI container, so it must not clash with other
 * imported modules.
 */
val transportCardsModule = DI.Module("TRANSPORT_CARDS") {

    bind<TransportCardsRepository>() with singleton {
        // The six arguments are matched by the repository constructor's parameter types in order.
        // The fourth is looked up only under the "ANDROID_ID" tag, so an untagged binding of that
        // type will not satisfy it.
        TransportCardsRepositoryImpl(instance(),
                instance(),
                instance(),
                instance(tag = "ANDROID_ID"),
                instance(),
                instance()
        )
    }

    bind<TransportCardsApi>() with singleton {
        // The environment is read once, when the singleton is first built, so a later change of
        // environment does not swap the API until a new container is created.
        if (instance<SettingsManager>().environment == Environment.Mock) {
            TransportCardsMockApi()
        } else {
            // Retrofit builds a proxy implementing the interface, so base URL, converters and
            // interceptors come from whatever Retrofit instance is bound.
            instance<Retrofit>().create(TransportCardsApi::class.java)
        }
    }

    // View models are tagged with their class name
    bind<TransportCardsViewerViewModel>(tag = "TransportCardsViewerViewModel") with provider {
        // Lookups must pass the same tag as here, because an untagged request for this type finds
        // no binding; each lookup returns a new view model.
        TransportCardsViewerViewModel(instance())
    }

    bind<VirtualTroikaCreateViewModel>(tag = "VirtualTroikaCreateViewModel") with provider {
        VirtualTroikaCreateViewModel(instance())
    }

    bind<TroikaBindViewModel>(tag = "TroikaBindViewModel") with provider {
        TroikaBindViewModel(instance())
    }

    bind<TroikaTopUpViewModel>(tag = "TroikaTopUpViewModel") with provider {
        TroikaTopUpViewModel(instance())
    }

    bind<TroikaTransferViewModel>(tag = "TroikaTransferViewModel") with provider {
        TroikaTransferViewModel(instance())
    }

    bind<TroikaBindConfirmStopsViewModel>(tag = "TroikaBindConfirmStopsViewModel") with provider {
        TroikaBindConfirmStopsViewModel(instance())
    }

    bind<TroikaStopsSearchViewModel>(tag = "TroikaStopsSearchViewModel") with provider {
        // Built with no dependencies, so it gets nothing from the container.
        TroikaStopsSearchViewModel()
    }

    bind<TroikaBindConfirmPaymentViewModel>(tag = "TroikaBindConfirmPaymentViewModel") with provider {
        TroikaBindConfirmPaymentViewModel(instance())
    }

    bind<TroikaBindConfirmViewModel>(tag = "TroikaBindConfirmViewModel") with provider {
        TroikaBindConfirmViewModel(instance())
    }

    bind<TransportCardsPayProcessingViewModel>(tag = "TransportCardsPayProcessingViewModel") with provider {
        TransportCardsPayProcessingViewModel(instance())
    }

    bind<TransportCardsPaymentMethodViewModel>(tag = "TransportCardsPaymentMethodViewModel") with provider {
        TransportCardsPaymentMethodViewModel(instance())
    }

    bind<TroikaUnboundTopUpNumberViewModel>(tag = "TroikaUnboundTopUpNumberViewModel") with provider {
        TroikaUnboundTopUpNumberViewModel(instance())
    }

    bind<TransportCardsStatusInfoViewModel>(tag = "TransportCardsStatusInfoViewModel") with provider {
        TransportCardsStatusInfoViewModel(instance())
    }

    bind<VirtualTroikaInstructionViewModel>(tag = "VirtualTroikaInstructionViewModel") with provider {
        VirtualTroikaInstructionViewModel(instance())
    }

    // Singleton, so every consumer reads and writes the same preferences object.
    bind<TransportCardsSharedPreferences>() with singleton { TransportCardsSharedPreferencesManager(instance(), instance()) }

    bind<TransportCardsHistoryTripsViewModel>(tag = "TransportCardsHistoryTripsViewModel") with provider {
        // The second argument is the shared filter subject; it resolves only with the
        // "historyFilterSubject" tag, which the subject binding below uses.
        TransportCardsHistoryTripsViewModel(instance(), instance(tag = "historyFilterSubject"))
    }

    bind<TransportCardsHistoryOperationViewModel>(tag = "TransportCardsHistoryOperationViewModel") with provider {
        TransportCardsHistoryOperationViewModel(instance(), instance(tag = "historyFilterSubject"))
    }

    // Singleton so that the history screen and its trips and operations view models share one
    // subject: a filter set on one is seen by the others. BehaviorSubject starts with no value and
    // replays only the latest filters to each new subscriber.
    bind<BehaviorSubject<HistoryFilters>>(tag = "historyFilterSubject") with singleton { BehaviorSubject.create() }
    // Takes only the shared subject, so it reaches the trips and operations view models through
    // the filters pushed into it.
    bind<TransportCardsHistoryViewModel>(tag = "TransportCardsHistoryViewModel") with provider {
        TransportCardsHistoryViewModel(instance(tag = "historyFilterSubject"))
    }

    bind<TransportCardsHistoryFiltersViewModel>(tag = "TransportCardsHistoryFiltersViewModel") with provider {
        // Has no constructor arguments, so it does not receive the shared filter subject from the
        // container.
        TransportCardsHistoryFiltersViewModel()
    }

    bind<TroikaUnboundTopUpPromoViewModel>(tag = "TroikaUnboundTopUpPromoViewModel") with provider {
        // Both arguments are resolved purely by the constructor's parameter types.
        TroikaUnboundTopUpPromoViewModel(instance(), instance())
    }

    bind<PartnerInfo>(tag = SamsungPayWallet) with singleton {
        val bundle = Bundle()
        // The bundle marks this partner as the APP2APP service type, which is the type used for
        // the wallet chain; the key is passed as a literal string.
        bundle.putString("PartnerServiceType", SpaySdk.ServiceType.APP2APP.toString())
        // The service id is read from a string resource through the bound Context when the
        // singleton is first built.
        PartnerInfo(instance<Context>().getString(R.string.samsung_pay_service_id_wallet), bundle)
    }
    bind<PartnerInfo>(tag = SamsungPayPayment) with singleton {
        val bundle = Bundle()
        // Same shape as the wallet binding but with INAPP_PAYMENT and a separate service id
        // resource, so the two chains never share partner data.
        bundle.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString())
        PartnerInfo(instance<Context>().getString(R.string.samsung_pay_service_id_payment), bundle)
    }
    bind<SamsungPay>(tag = SamsungPayWallet) with singleton {
        // The first argument is the bound Context; the second picks the wallet PartnerInfo by tag.
        SamsungPay(instance(), instance(tag = SamsungPayWallet))
    }
    bind<SamsungPay>(tag = SamsungPayPayment) with singleton {
        // Pairs with the payment PartnerInfo; mixing the tags here would register this SamsungPay
        // under the wrong service type.
        SamsungPay(instance(), instance(tag = SamsungPayPayment))
    }
    bind<CardManager>() with singleton {
        // CardManager takes the wallet PartnerInfo directly, not the SamsungPay object; the tag
        // resolves to whichever binding matches the constructor's parameter type.
        CardManager(instance<Context>(), instance(tag = SamsungPayWallet))
    }
    bind<PaymentManager>() with singleton {
        // PaymentManager uses the payment PartnerInfo, keeping card management and in-app payment
        // on separate service ids.
        PaymentManager(instance<Context>(), instance(tag = SamsungPayPayment))
    }
    bind<TapAndPayClient>() with singleton {
        // One TapAndPay client is created from the bound Context and reused by every consumer.
        TapAndPay.getClient(instance<Context>())
    }
    bind<PaymentsClient>() with singleton {
        Wallet.getPaymentsClient(
                instance<Context>(),
                Wallet.WalletOptions.Builder()
                        .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                        .setTheme(WalletConstants.THEME_LIGHT)
                        .build()
        )
    }

    bind<PaymentServicesManager>() with singleton {
        // Takes nine arguments. The two tagged ones resolve to the PartnerInfo or SamsungPay
        // binding of that tag, depending on the parameter type at each position; the rest resolve
        // by type alone, for example CardManager, PaymentManager, TapAndPayClient and
        // PaymentsClient from this module.
        PaymentServicesManagerImpl(
                instance(),
                instance(),
                instance(tag = SamsungPayWallet),
                instance(tag = SamsungPayPayment),
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
        )
    }

    bind<NfcManager>() with singleton {
        // Singleton, so all screens share one NFC manager and whatever state it keeps.
        NfcManagerImplementation(instance(), instance())
    }
}
