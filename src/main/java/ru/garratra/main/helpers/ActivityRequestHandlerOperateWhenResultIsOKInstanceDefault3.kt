/*
 * Subclasses Kodein's TypeReference so that ElectricStationSessionInteractor's type survives
 * erasure at runtime lookup.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference

import ru.garratra.base.domain.ElectricStationSessionInteractor

class ActivityRequestHandlerOperateWhenResultIsOKInstanceDefault3: TypeReference<ElectricStationSessionInteractor>()
