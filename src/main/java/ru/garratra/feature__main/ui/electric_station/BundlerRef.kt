package ru.garratra.feature__main.ui.electric_station

import org.kodein.type.TypeReference

import ru.garratra.utils.bundler.Bundler

/**
 * >>> GENERATED CODE <<<
 */
class BundlerRef : TypeReference<Bundler>()
