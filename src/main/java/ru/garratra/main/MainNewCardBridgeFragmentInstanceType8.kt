/*
 * Kodein TypeReference subclass capturing the ElectricStationSessionInteractor type as a runtime
 * token.
 */
package ru.garratra.main

import org.kodein.type.TypeReference

import ru.garratra.base.domain.ElectricStationSessionInteractor

class MainNewCardBridgeFragmentInstanceType8 :
        TypeReference<ElectricStationSessionInteractor>()
