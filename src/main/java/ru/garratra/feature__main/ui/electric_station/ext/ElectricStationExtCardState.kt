package ru.garratra.feature__main.ui.electric_station.ext

import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExt

/**
 * Only Main carries a station; the composable hosts cast to it directly. selectedHubStationIndex
 * defaults to 0 and is not checked here against hubStations, which may be null.
 */
sealed interface ElectricStationExtCardState {
    /**
     *
     * Loading - Отображается при загрузке
     */
    public object Loading : ElectricStationExtCardState {
    }

    /**
     *
     * Отображение основного экрана
     *
     * @property station - Станция для отображения
     * @property selectedConnectorNumber - Выбранный коннектор
     * @property hubTitle - Заголовок хаба
     * @property hubStations - Список станций в хабе
     * @property selectedHubStationIndex - Индекс выбранной станции из hubStations
     */
    public data class Main(
        val station: ElectricStationExt,
        val selectedConnectorNumber: String? = null,
        val hubTitle: String? = null,
        val hubStations: List<ElectricStationExt>? = null,
        val selectedHubStationIndex: Int = 0,
    ) : ElectricStationExtCardState {
    }

}
