package ru.garratra.feature__main.ui.electric_station.ext

import org.kodein.type.TypeReference

import ru.garratra.base.router.Router

/**
 * Lets Kodein resolve Router by its full generic type.
 */
public class RouterTypeRef : TypeReference<Router>() {
}
