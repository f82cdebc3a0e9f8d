/*
 * Callback that the confirmation sheet invokes once the user agrees to buy.
 */
package ru.garratra.profile.ui.achievement.dialog

interface SuccessBuy {
    fun buy()
}
