package ru.dratevio.facepay.sdk.impl.common

/**
 * Конфигурация SDK.
 */
internal object FacepayConfig {

    /**
     * Url для загрузки веб-приложения
     */
    const val WebAppUrl = "sdk/static/sdk/"

    /**
     * Основной endpoint для API ЛК.
     */
    internal object LkEndpoint {
        /**
         * Для Тестового стенда.
         */
        const val Test = "https://dev-account.transit.example/passenger/api/"

        /**
         * Для Прод стенда.
         */
        const val Production = "https://account.transit.example/api/"
    }

    /**
     * Endpoint для веб-приложения.
     */
    internal object WebAppEndpoint {
        /**
         * Для Тестового стенда.
         */
        const val Test = "https://webapp-test.transit.example/"

        /**
         * Для Прод стенда.
         */
        const val Production = "https://webapp.transit.example/"
    }
}
