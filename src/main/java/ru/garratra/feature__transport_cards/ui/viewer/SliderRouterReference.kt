/*
 * Holds the type SliderRouter as a Kodein TypeReference subclass, so it is not lost to erasure.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import org.kodein.type.TypeReference
import ru.garratra.feature__transport_cards.utils.slider.SliderRouter

internal class SliderRouterReference : TypeReference<SliderRouter>()
