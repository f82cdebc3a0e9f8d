/*
 * Subclasses Kodein's TypeReference so that FacePayManager's type survives erasure at runtime.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference

import ru.garratra.feature__facepay.utils.FacePayManager

class ActivityRequestHandlerSpecialInstanceDefault1: TypeReference<FacePayManager>()
