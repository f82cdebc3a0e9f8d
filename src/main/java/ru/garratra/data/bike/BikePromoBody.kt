package ru.garratra.data.bike

/**
 * Body of the bike promo-code request (POST velobike/promocode). Nothing sends it yet, so it
 * holds no fields.
 */
class BikePromoBody
