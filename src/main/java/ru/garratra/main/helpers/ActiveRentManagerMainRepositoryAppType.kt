/*
 * A Kodein type token that captures MGPApplication for a DI lookup.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.MGPApplication

internal class ActiveRentManagerMainRepositoryAppType : TypeReference<MGPApplication>()
