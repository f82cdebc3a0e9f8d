/*
 * Supplies the electric station activity's toolbar choice, which is to show no custom toolbar at
 * all.
 */
package ru.garratra.feature__electric_station.ui

import ru.garratra.core__android.toolbar.HasCustomToolbar

/**
 * @see [HasCustomToolbar]
 */
class ElectricStationActivityDefaultCustomToolbar internal constructor() : HasCustomToolbar {

    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
        return HasCustomToolbar.CustomToolbar.None
    }
}
