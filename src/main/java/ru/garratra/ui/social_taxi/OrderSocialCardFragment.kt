/*
 * Sealed states of the social order card, where Idle is the only state.
 */
package ru.garratra.ui.social_taxi

sealed class OrderSocialCardFragment {

    object Idle : OrderSocialCardFragment()

}
