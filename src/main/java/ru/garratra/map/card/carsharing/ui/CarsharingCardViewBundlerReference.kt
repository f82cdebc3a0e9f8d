/*
 * Kodein type token for resolving a Bundler with its generic type kept.
 */
package ru.garratra.map.card.carsharing.ui

import org.kodein.type.TypeReference

import ru.garratra.utils.bundler.Bundler

class CarsharingCardViewBundlerReference : TypeReference<Bundler>()
