/*
 * Subclasses Kodein's TypeReference so that YaTaxiHelper's generic type survives erasure at
 * runtime.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference

import ru.garratra.ui.yandex_taxi.utils.YaTaxiHelper

class ActivityRequestHandlerOperateWhenResultIsOKInstance2: TypeReference<YaTaxiHelper>()
