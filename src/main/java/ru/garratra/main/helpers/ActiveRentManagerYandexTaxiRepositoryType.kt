/*
 * A Kodein type token that keeps YandexTaxiRepository's full type for dependency lookup.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.ui.yandex_taxi.data.repository.YandexTaxiRepository

internal class ActiveRentManagerYandexTaxiRepositoryType : TypeReference<YandexTaxiRepository>()
