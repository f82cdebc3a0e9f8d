/*
 * Kodein type token that keeps the Bundler type at runtime.
 */
package ru.garratra.route

import org.kodein.type.TypeReference
import ru.garratra.utils.bundler.Bundler

class BundlerTypeReference : TypeReference<Bundler>()
