/*
 * Subclassing Kodein's TypeReference captures the Bundler type for DI binding and lookup.
 */
package ru.garratra.feature__facepay.ui.profile

import org.kodein.type.TypeReference

import ru.garratra.utils.bundler.Bundler

class BundlerTypeReference : TypeReference<Bundler>()
