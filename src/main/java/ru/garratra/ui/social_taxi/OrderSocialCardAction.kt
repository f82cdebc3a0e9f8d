/*
 * Sealed root type for actions of the social order card, built on BaseAction.
 */
package ru.garratra.ui.social_taxi

import ru.garratra.base.core.base.BaseAction

sealed class OrderSocialCardAction : BaseAction {

}
