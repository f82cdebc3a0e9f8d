/*
 * Exposes the generated inflate of the scrollable compose container binding as a typed factory
 * value. Callers pass it around to inflate with an optional parent and attach flag.
 */
package ru.garratra.feature__main.common.cards

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.garratra.feature__main.databinding.MainCardComposeContainerScrollableBinding

internal typealias MainContentBindingFactory = (
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
) -> MainCardComposeContainerScrollableBinding

internal val mainContentBinding: MainContentBindingFactory = MainCardComposeContainerScrollableBinding::inflate
