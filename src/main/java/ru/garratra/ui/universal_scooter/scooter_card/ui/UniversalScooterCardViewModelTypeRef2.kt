/*
 * A second Kodein type token for UniversalScooterCardViewModel, identical to the first.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import org.kodein.type.TypeReference

internal class UniversalScooterCardViewModelTypeRef2 : TypeReference<UniversalScooterCardViewModel>() { }
