/*
 * Models one item of a compilation's facility list as a sealed set of three variants: a facility
 * id with coordinates, a short charge record, or a short parking record. An exhaustive when over
 * the result can handle every case without an else branch.
 */
package ru.garratra.feature__main.data.model.compilations

import ru.garratra.base.data.model.FacilityId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.charge.ChargeShort
import ru.garratra.feature__main.data.model.parkings.ParkingListResult

sealed class CompilationFacilitiesListResult {

    data class FacilitiesListResult(
        val facilityId: FacilityId,
        val coordinates: Coordinates
    ) : CompilationFacilitiesListResult()

    data class ChargesListResult(
        val charge: ChargeShort
    ) : CompilationFacilitiesListResult()

    data class ParkingsListResult(
        val parking: ParkingListResult.ParkingShort
    ) : CompilationFacilitiesListResult()

}
