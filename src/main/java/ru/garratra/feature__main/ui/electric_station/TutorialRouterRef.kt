package ru.garratra.feature__main.ui.electric_station

import org.kodein.type.TypeReference

import ru.garratra.base.router.TutorialRouter

/**
 * >>> GENERATED CODE <<<
 */
class TutorialRouterRef : TypeReference<TutorialRouter>()
