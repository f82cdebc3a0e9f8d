/*
 * Gives Kodein a type token for binding and looking up a Bundler.
 */
package ru.garratra.feature__main.common.cards

import org.kodein.type.TypeReference

import ru.garratra.utils.bundler.Bundler

class BundlerTypeRef : TypeReference<Bundler>()
