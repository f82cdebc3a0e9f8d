package ru.garratra.utils

/**
 * Хранит координаты, ожидающие выбора в избранном; take() отдаёт их один раз.
 */
object PendingFavoriteSelection {
    @Volatile var lat: Double? = null
    @Volatile var lon: Double? = null

    fun set(lat: Double, lon: Double) {
        this.lat = lat
        this.lon = lon
    }

    /**
     * Both fields are cleared even when only one was set. A second call returns null until set is
     * called again.
     */
    fun take(): Pair<Double, Double>? {
        val currentLat = lat
        val currentLon = lon
        val p = if (currentLat != null && currentLon != null) currentLat to currentLon else null
        lat = null
        lon = null
        return p
    }
}
