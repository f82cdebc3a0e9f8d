/*
 * Subclasses Kodein's TypeReference so that ScooterReserveHelper's type survives erasure at
 * runtime.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference

import ru.garratra.utils.ScooterReserveHelper

class ActivityRequestHandlerOperateWhenResultIsOKInstanceDefault2: TypeReference<ScooterReserveHelper>()
