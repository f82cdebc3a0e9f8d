/*
 * Subclasses Kodein's TypeReference so that the ComponentActivity type survives erasure at
 * runtime.
 */
package ru.garratra.main.helpers

import androidx.activity.ComponentActivity

import org.kodein.type.TypeReference

class ActivityRequestHandlerOperateWhenResultIsOKOnDefault8: TypeReference<ComponentActivity>()
