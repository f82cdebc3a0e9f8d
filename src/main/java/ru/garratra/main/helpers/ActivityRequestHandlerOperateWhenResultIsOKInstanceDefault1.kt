/*
 * Subclasses Kodein's TypeReference so that ActiveRentProvider's type survives erasure at runtime.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference

import ru.garratra.base.active_rent.ActiveRentProvider

class ActivityRequestHandlerOperateWhenResultIsOKInstanceDefault1: TypeReference<ActiveRentProvider>()
