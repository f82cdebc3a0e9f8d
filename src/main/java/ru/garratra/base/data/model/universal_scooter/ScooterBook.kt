package ru.garratra.base.data.model.universal_scooter

/**
 * Ответ на бронирование самоката. После успешной брони карточка заново загружает данные самоката,
 * поэтому поля ответа не читаются.
 */
class ScooterBook
