/*
 * Types the generated inflate of MainCardComposeContainerBinding as a factory value, so card code
 * receives the inflater, optional parent and attach flag through it.
 */
package ru.garratra.feature__main.common.cards

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.garratra.feature__main.databinding.MainCardComposeContainerBinding

internal typealias ButtonsContentBindingFactory = (
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
) -> MainCardComposeContainerBinding

internal val buttonsContentBinding: ButtonsContentBindingFactory = MainCardComposeContainerBinding::inflate
