package ru.garratra.core__android.state

/**
 * Model describing state of the switch
 * It is having [isActive] identifying state of ... ( yes, not of a switch but of something else, switch describes this state )
 * [processing] identifying whether switch is ready to be switched. During the processing switch is not ready to be switched
 * [isEnabled] identifying whether switch is enabled
 */
data class SwitchState( val isActive: Boolean = false, val processing: Boolean = false, val isEnabled: Boolean = true ) {

    /**
     * Sets current state with [isActive], sets [processing] state, disables switch( [isEnabled] = `false` )
     */
    fun toProcessingState( isActive: Boolean ) =
        copy( isActive = isActive, processing = true, isEnabled = false )

    /**
     * Sets current state with [isActive], removes [processing] state, enables switch( [isEnabled] = `true` )
     */
    fun toNonProcessingState( isActive: Boolean ) =
        copy( isActive = isActive, processing = false, isEnabled = true )
}
