/*
 * Kodein type token that captures the UniversalScooterActionManager type for instance lookup by
 * type.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import org.kodein.type.TypeReference
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterActionManager

internal class UniversalScooterActionManagerTypeRef : TypeReference<UniversalScooterActionManager>() { }
