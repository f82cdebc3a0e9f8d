package ru.garratra.feature__main.ui.electric_station

import org.kodein.type.TypeReference

import ru.garratra.base.router.Router

/**
 * >>> GENERATED CODE <<<
 */
class RouterRef : TypeReference<Router>()
