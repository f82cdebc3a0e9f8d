/*
 * Captures Bundler as a Kodein runtime type token by subclassing TypeReference.
 */
package ru.garratra.profile.ui.main_profile

import org.kodein.type.TypeReference

import ru.garratra.utils.bundler.Bundler

class BundlerTypeReference :
        TypeReference<Bundler>()
