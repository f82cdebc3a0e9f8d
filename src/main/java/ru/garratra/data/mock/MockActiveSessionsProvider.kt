/*
 * Builds fixed sample active sessions for taxi, bike, charging, carsharing, parking, scooter and
 * microtransit, so screens can show them without a server. Each function creates a fresh object on
 * every call. Time fields are read from the clock at call time, so repeated calls give different
 * timestamps. getAllMockSessions is the only function that wraps a sample in ActiveSessionUiModel;
 * the others return the raw model types. No state is kept between calls.
 */
package ru.garratra.data.mock

import java.time.LocalDateTime

import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.base.data.model.active_rent.BikeTypes
import ru.garratra.base.data.model.active_rent.Location
import ru.garratra.base.data.model.active_rent.MicrotransitTrip
import ru.garratra.base.data.model.active_rent.TripPoint
import ru.garratra.base.data.model.active_rent.TripStatus
import ru.garratra.base.data.model.active_rent.TripVehicle
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingCarLocation
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingItem
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingOffer
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideCarStatus
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideInfo
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideItem
import ru.garratra.base.data.model.active_rent.carsharing.FuelCapacity
import ru.garratra.base.data.model.active_rent.carsharing.FuelCapacityType
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ConnectorType
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStatus
import ru.garratra.base.data.model.electric_station.ElectricStationSessionType
import ru.garratra.base.data.model.universal_scooter.ScooterSessionData
import ru.garratra.base.data.model.yandex_taxi.YandexTaxiActiveSessionData
import ru.garratra.core.Coordinates
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingCarItem
import ru.garratra.data.parking.ParkingCarNumberFormat
import ru.garratra.data.parking.ParkingCarType
import ru.garratra.data.parking.ParkingStatus
import ru.garratra.main.helpers.ActiveSessionUiModel

object MockActiveSessionsProvider {

    /**
     * Returns a one-item list holding the charging session wrapped as
     * ActiveSessionUiModel.Electric, with a new mockElectric object built on each call.
     */
    fun getAllMockSessions(): List<ActiveSessionUiModel> = listOf(
        ActiveSessionUiModel.Electric(mockElectric()),
    )

    /**
     * Taxi order in the "search" state. It has no car, driver, tariff or payment yet and a price
     * of 123, and both createdAt and finished are set to the current time in milliseconds.
     */
    fun mockTaxiSearching() = YandexTaxiActiveSessionData.Item(
        id = "mock-id-123",
        status = "search",
        createdAt = System.currentTimeMillis(),
        car = null,
        driver = null,
        finished = System.currentTimeMillis(),
        tariff = null,
        payment = null,
        price = 123
    )

    /**
     * Taxi order in the "transporting" state with an assigned car. finished is current epoch
     * seconds plus 600, which is ten minutes after now counted in seconds, while createdAt is in
     * milliseconds.
     */
    fun mockTaxiTransporting() = YandexTaxiActiveSessionData.Item(
        id = "taxi-transporting-id",
        status = "transporting",
        createdAt = System.currentTimeMillis(),
        car = YandexTaxiActiveSessionData.Item.Car(
            brand = "Kia",
            regNumber = "A777MP 77"
        ),
        driver = null,
        finished = System.currentTimeMillis() / 1000 + 600,
        tariff = null,
        payment = null,
        price = 500
    )

    /**
     * Finished taxi order: createdAt is 1000 * 60 * 20 = 1,200,000 ms, twenty minutes, before now,
     * and finished is null.
     */
    fun mockTaxiCompleted() = YandexTaxiActiveSessionData.Item(
        id = "taxi-complete-id",
        status = "complete",
        createdAt = System.currentTimeMillis() - 1000 * 60 * 20,
        car = YandexTaxiActiveSessionData.Item.Car(
            brand = "Renault",
            regNumber = "E001CE 77"
        ),
        driver = null,
        finished = null,
        tariff = null,
        payment = null,
        price = 350
    )

    /**
     * Taxi order whose car waits for the passenger. payment holds the current epoch seconds
     * (milliseconds divided by 1000), and finished is null.
     */
    fun mockTaxiWaitingPassenger() = YandexTaxiActiveSessionData.Item(
        id = "taxi-waiting-id",
        status = "waiting",
        createdAt = System.currentTimeMillis(),
        car = YandexTaxiActiveSessionData.Item.Car(
            brand = "Hyundai",
            regNumber = "X123XX 77"
        ),
        driver = null,
        finished = null,
        tariff = null,
        payment = System.currentTimeMillis() / 1000,
        price = 250
    )

    /**
     * Electric bike rental with ElectricPercent 0, duration 12, id 11 and napiId 1. No value
     * depends on the clock, so every call gives the same field values.
     */
    fun mockBikeRental(): BikeRental {
        return BikeRental(
            ElectricPercent = 0,
            type = BikeTypes.ELECTRIC_BIKE,
            duration = 12,
            id = 11,
            napiId = 1,
            name = "name"
        )
    }

    /**
     * Charging session in PENDING status on a single DC connector rated at 60.0 maxPowerKwH. It
     * has boundaryMin 20.0 and boundaryMax 80.0, sessionRemainingTimeSeconds 600 (ten minutes) and
     * idleTimeoutSeconds 300 (five minutes). createdAt, sessionStartTime and lastBalanceSync are
     * separate clock reads in milliseconds, and sessionEndTime is null.
     */
    fun mockElectric(): ElectricStationSession {
        return ElectricStationSession(
            id = "ef671dab-2090-411d-95dc-cf0f13e432b2",
            externalId = "atom_energo",
            napiId = "185",
            connectorId = "ef671dab-2090-411d-95dc-cf0f13e432b1",
            connectorNumber = 1,
            coordinates = Coordinates(55.726217, 37.449121),
            amperageType = AmperageType.DC,
            maxPowerKwH = 60.0,
            connectors = listOf(
                ConnectorType.CHADEMO
            ),
            connectorIcons = listOf("https://example.com/mock_connector.png"),
            connectorStickerId = "mock_sticker_id",
            location = null,
            costRub = 22000,
            offset = 100.0,
            boundaryMin = 20.0,
            boundaryMax = 80.0,
            boundaryLastModifiedAt = null,
            delta = 12.5,
            sessionRemainingTimeSeconds = 600,
            idleTimeoutSeconds = 300,
            status = ElectricStationSessionStatus.PENDING,
            sessionType = ElectricStationSessionType.CHARGE,
            errorCode = null,
            errorMessage = null,
            createdAt = System.currentTimeMillis(),
            sessionStartTime = System.currentTimeMillis(),
            sessionEndTime = null,
            lastBalanceSync = System.currentTimeMillis(),
            userId = "mock_user_001"
        )
    }

    /**
     * Builds the carsharing ride bottom-up: fuel level, car location, car, ride info, then ride
     * data. Each object is passed into the next one, ending in CarsharingRideItem.
     */
    fun mockCarsharingRide(): CarsharingRideItem {
        // This 80 percent fuel level object is what fills the car's cost field.
        val fuelCapacity = FuelCapacity(
            unit = FuelCapacityType.Percent,
            value = 80.0
        )
        val carLocation = CarsharingCarLocation(
            address = "ул. Примерная, 15",
            latitude = 55.7558,
            longitude = 37.6173
        )
        val carItem = CarsharingItem(
            id = "car-001",
            category = null,
            cost = fuelCapacity,
            licensePlate = "А123ВС 77",
            model = "Kia Rio",
            location = carLocation,
            isReserved = null,
            renterRating = null,
            extra = null,
            status = null,
            providerName = "BelkaCar",
            franchiseName = "БелкаКар",
            franchiseLargeIcon = "https://example.com/icon.png",
            image = null
        )
        // The cancel request expires three minutes after the call, using LocalDateTime.now in the
        // device's default time zone.
        val rideInfo = CarsharingRideInfo(
            cancelRideRequestExpirationDate = LocalDateTime.now().plusMinutes(3),
            assignedCar = null,
            closeAt = null,
            deepLink = null,
            reason = null
        )
        // startDate and endDate come from two separate LocalDateTime.now calls, so they differ
        // only by the time between those calls. status is Waiting, and receipts is an empty list.
        val rideData = CarsharingRideData(
            id = "mock-ride-id",
            deepLink = "https://example.com/deepLink",
            assignedCar = null,
            car = carItem,
            rideInfo = rideInfo,
            offset = null,
            carCount = null,
            carIds = null,
            carLocations = null,
            mapResolution = null,
            lastSessionId = null,
            startDate = LocalDateTime.now(),
            endDate = LocalDateTime.now(),
            reason = null,
            reservedCar = null,
            status = CarsharingRideCarStatus.Waiting,
            offer = CarsharingOffer(
                id = "offer-001",
                descriptions = null,
                details = "Базовый тариф",
                name = null,
                capacity = "Стандарт",
                passengerPrice = null,
                tax = null,
                minDistanceMeters = 5,
                coefficientCost = 3,
                details2 = null,
                deposit = null,
                tariff = null,
                tariffText = null,
                tariffTable = null,
                totalCost = null
            ),
            fake = "•••• 1234",
            receipts = emptyList()
        )
        // Only the ride data is wrapped. The car reaches the item through rideData.car, while
        // assignedCar and reservedCar stay null.
        return CarsharingRideItem(data = rideData)
    }

    /**
     * Active parking session whose times are offsets from now in milliseconds. The offsets put
     * sessionStartDate before expirationDate, expirationDate before sessionEndDate, and
     * sessionEndDate before requestedTill. Each offset uses its own clock read. autoExtend is
     * false, and cars is empty.
     */
    fun mockParking(): ParkingActiveSession {
        return ParkingActiveSession(
            expirationDate = System.currentTimeMillis() + 300000, // 5 min
            car = ParkingCarItem(
                id = "car-001",
                name = "Личный авто",
                number = "A070MC 177",
                numberFormat = ParkingCarNumberFormat.LOCAL,
                carType = ParkingCarType.CAR,
                isDefault = true
            ),
            autoExtend = false,
            requestedTill = System.currentTimeMillis() + 1800000, // 30 min
            parkingZone = null,
            minCost = 100,
            blockedMoney = 0,
            sessionStartDate = System.currentTimeMillis() - 600000, // 10 min назад
            status = ParkingStatus.active,
            sessionEndDate = System.currentTimeMillis() + 1200000, // +20 min
            cars = emptyList(),
            hasTrustedCar = false,
            session = null,
            errorType = null
        )
    }

    /**
     * Scooter rental with two indicators. The first is a duration indicator with a STOPWATCH timer
     * starting at initialValue 300. The second is a booking indicator whose fields other than
     * title and valueType are all null.
     */
    fun mockScooterRide(): ScooterSessionData {
        return ScooterSessionData(
            id = "scooter-001",
            title = "Whoosh 031-107",
            scooterNumber = "031-107",
            franchiseId = "whoosh",
            franchiseIconUrl = "https://example.com/logo.png",
            sessionType = ScooterSessionData.SessionType.RENT,
            indicators = listOf(
                ScooterSessionData.Indicator(
                    title = "В пути",
                    valueType = "duration",
                    endDate = System.currentTimeMillis() + 300000, // 5 минут
                    valueMoney = null,
                    iconType = "clock",
                    barProgress = null,
                    timer = ScooterSessionData.Indicator.Timer(
                        mode = ScooterSessionData.Indicator.Timer.TimerType.STOPWATCH,
                        initialValue = 300
                    )
                ),
                ScooterSessionData.Indicator(
                    title = "Бронь активна",
                    valueType = "booking",
                    endDate = null,
                    valueMoney = null,
                    iconType = null,
                    barProgress = null,
                    timer = null
                )
            )
        )
    }

    /**
     * Мок-данные для активного заказа микротранзита
     */
    fun mockMicrotransitTrip(): MicrotransitTrip {
        // expectedArrivalTime converts epoch seconds to Int and then adds 300, the same value as
        // eta. The vehicle location lies slightly away from both trip points. The trip has status
        // ASSIGNED, is unpaid and is for one passenger.
        return MicrotransitTrip(
            id = "microtransit-001",
            expectedArrivalTime = (System.currentTimeMillis() / 1000).toInt() + 300, // через 5 мин
            eta = 300,
            from = TripPoint(
                address = "Стартовая улица, 1",
                latitude = 55.7558,
                longitude = 37.6173
            ),
            to = TripPoint(
                address = "Пункт посадки",
                latitude = 55.7560,
                longitude = 37.6180
            ),
            delta = null,
            meetingTimeInSeconds = 120, // 2 минуты стоянки
            serverTime = null,
            startMeetingTime = null,
            distance = 150,
            targetPoint = null,
            totalCost = null,
            vfhType = null,
            payment = null,
            tariffFix = null,
            distanceToMeeting = 60,
            isPaid = false,
            passengersCount = 1,
            status = TripStatus.ASSIGNED,
            vfhLeftToMeetingTimeInSeconds = 900, // через 15 мин придёт
            vfh = TripVehicle(
                location = Location(latitude = 55.7562, longitude = 37.6190),
                regnum = "Т123КХ77",
                serial = "vfh-001",
                model = "Мерседес Спринтер"
            ),
            mapViewPort = null,
            formattedText = "Вы успешно забронировали поездку!",
            ticket = "Отсканируйте QR-код в автобусе"
        )
    }

}
