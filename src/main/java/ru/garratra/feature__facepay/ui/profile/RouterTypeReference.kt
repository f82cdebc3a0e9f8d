/*
 * Subclassing Kodein's TypeReference captures the Router type for DI binding and lookup.
 */
package ru.garratra.feature__facepay.ui.profile

import org.kodein.type.TypeReference

import ru.garratra.base.router.Router

class RouterTypeReference : TypeReference<Router>()
