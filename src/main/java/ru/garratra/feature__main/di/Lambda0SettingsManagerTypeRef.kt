/*
 * Kodein type token that names SettingsManager for bindings and lookups.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.base.core.settings.SettingsManager

class Lambda0SettingsManagerTypeRef : TypeReference<SettingsManager>()
