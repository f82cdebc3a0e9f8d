/*
 * Subclasses Kodein's TypeReference so that the Router type survives erasure at runtime.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference

import ru.garratra.base.router.Router

class ActivityRequestHandlerOperateWhenResultIsOKInstanceDefault4: TypeReference<Router>()
