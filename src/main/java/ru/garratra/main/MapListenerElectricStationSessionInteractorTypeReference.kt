/*
 * Kodein type token naming ElectricStationSessionInteractor for typed dependency lookups.
 */
package ru.garratra.main

import org.kodein.type.TypeReference
import ru.garratra.base.domain.ElectricStationSessionInteractor

class ElectricStationSessionInteractorTypeReference : TypeReference<ElectricStationSessionInteractor>()
