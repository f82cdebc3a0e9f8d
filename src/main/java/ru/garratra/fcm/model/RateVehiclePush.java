package ru.garratra.fcm.model;

/**
 * Модель пуш сообщения для оценки поездки
 */
public class RateVehiclePush extends BasePushModel {
    /**
     * ID транспорта
     */
    public String bssid;

    /**
     * The bssid value is kept as passed; no format or null check.
     */
    public RateVehiclePush(String bssid) {
        this.bssid = bssid;
    }
}
