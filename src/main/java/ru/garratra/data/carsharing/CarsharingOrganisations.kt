package ru.garratra.data.carsharing

/**
 * Представление организации, которая предоставляет услуги каршеринга
 * @param id - id организации
 * @param name - название организации
 */
data class CarsharingOrganisations(
        val id: Int,
        val name: String
)
