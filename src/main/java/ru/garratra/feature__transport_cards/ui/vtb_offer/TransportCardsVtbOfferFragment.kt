/*
 * Web view screen built on the shared web view fragment, passing "vtb_offer".
 */
package ru.garratra.feature__transport_cards.ui.vtb_offer

import ru.garratra.base.common.webview.SimpleWebViewFragment

internal class TransportCardsVtbOfferFragment :
    SimpleWebViewFragment("vtb_offer") {
}
