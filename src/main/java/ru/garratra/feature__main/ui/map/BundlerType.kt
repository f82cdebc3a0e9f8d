/*
 * Subclassing Kodein's TypeReference lets Bundler be read as a full type at runtime.
 */
package ru.garratra.feature__main.ui.map

import org.kodein.type.TypeReference
import ru.garratra.utils.bundler.Bundler

class BundlerType : TypeReference<Bundler>()
