/*
 * Wraps a suspending action so the switch state is reported through valueUpdate: first the new
 * value marked as processing, then, once the action succeeds, the new value with processing
 * cleared.
 */
@file:JvmName( "SwitchStateKt" )

package ru.garratra.core__android.state

/**
 * Runs [action] maintaining [SwitchState.processing] state
 */
suspend fun SwitchState.withState( newValue: Boolean, valueUpdate: ( SwitchState )->Unit, action: suspend ()->Unit ) {
    try {
        copy( isActive = newValue, processing = true )
            .also( valueUpdate )
        action()
    } catch( exception: Throwable ) {
        // If the action fails, the receiver's original isActive is reported with processing
        // cleared and the exception is rethrown, so the switch reverts to its earlier value.
        exception
            .also { copy( isActive = isActive, processing = false ).also( valueUpdate ) }
            .also{ throw it }
    }
    try {
        copy( isActive = newValue, processing = false ).also( valueUpdate )
    } catch( exception: Throwable ) {
        exception
            .also { copy( isActive = isActive, processing = true ).also( valueUpdate ) }
            .also{ throw it }
    }
}
