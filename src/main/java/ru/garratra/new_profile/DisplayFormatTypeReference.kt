/*
 * Captures DisplayFormat as a Kodein generic type token by subclassing TypeReference.
 */
package ru.garratra.new_profile

import org.kodein.type.TypeReference

import ru.garratra.core.format.DisplayFormat

class DisplayFormatTypeReference : TypeReference<DisplayFormat>()
