/*
 * Marker object used as the Kodein tag for the API body serializer.
 */
package ru.garratra.core_data.api.di

object ApiSerializationTag
