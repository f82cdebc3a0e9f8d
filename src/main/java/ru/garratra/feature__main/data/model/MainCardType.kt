package ru.garratra.feature__main.data.model

import ru.garratra.base.data.model.main.CardType

/**
 * The when has no else branch, so every new CardType subtype needs its own branch here. Most
 * branches pass id and coordinates through unchanged.
 */
fun CardType.toMainCardType(): MainCardType =
    when (this) {
        is CardType.Stop -> MainCardType.Stop(
            id,
            coordinates
        )
        is CardType.AeroExpress -> MainCardType.AeroExpress(
            id,
            coordinates
        )
        is CardType.Subway -> MainCardType.Subway(
            id,
            coordinates
        )
        is CardType.Train -> MainCardType.Train(
            id,
            coordinates
        )
        is CardType.Poi -> MainCardType.Poi(
            id,
            coordinates
        )
        is CardType.Parking -> MainCardType.Parking(
            id,
            coordinates
        )
        is CardType.TrafficBlocking -> MainCardType.TrafficBlocking(
            id,
            coordinates
        )
        is CardType.BikeStop -> MainCardType.BikeStop(
            id,
            coordinates
        )
        is CardType.TopUpPoint -> MainCardType.TopUpPoint(
            id,
            coordinates
        )
        is CardType.InterceptingParking -> MainCardType.InterceptingParking(
            id,
            coordinates
        )
        is CardType.Facility -> MainCardType.Facility(
            id,
            coordinates
        )
        is CardType.Scooter -> MainCardType.Scooter(
            id
        )
        is CardType.ScooterParking -> MainCardType.ScooterParking(
            id,
            coordinates
        )
        is CardType.CarSharing -> MainCardType.CarSharing(
            id
        )
        is CardType.BusTerminal -> MainCardType.BusTerminal(
            id,
            coordinates
        )
        is CardType.ElectricStation -> MainCardType.ElectricStation(
            id,
            coordinates
        )
        is CardType.Message -> MainCardType.Message(
            id,
            coordinates
        )
        is CardType.WaterDock -> MainCardType.WaterDock(
            id,
            coordinates
        )
        is CardType.WaterShip -> MainCardType.WaterShip(
            id,
            coordinates
        )
        is CardType.RouteStop -> MainCardType.RouteStop(
            stopId,
            routePathId,
            directionId,
            mode
        )
        // Route is matched without "is", so it is a single object that maps to the single
        // MainCardType.Route.
        CardType.Route -> MainCardType.Route
        is CardType.Velobox -> MainCardType.Velobox(
            id,
            coordinates
        )
        is CardType.FinishedJourney -> MainCardType.FinihedJourney(
            id,
            coordinates
        )
    }
