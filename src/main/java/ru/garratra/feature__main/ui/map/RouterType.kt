/*
 * Subclassing Kodein's TypeReference lets Router be read as a full type at runtime.
 */
package ru.garratra.feature__main.ui.map

import org.kodein.type.TypeReference
import ru.garratra.base.router.Router

class RouterType : TypeReference<Router>()
