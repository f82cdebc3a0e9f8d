package ru.garratra.feature__main.data.model.social_taxi

/**
 * The request that opens the social taxi order card; like ListTaxiRequest, Create is the only one.
 */
sealed class SocialTaxiRequest {
    abstract val requestKey: String

    data class Create(override val requestKey: String) : SocialTaxiRequest()
}
