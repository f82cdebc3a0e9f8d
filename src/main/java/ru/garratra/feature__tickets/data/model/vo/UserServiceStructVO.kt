/*
 * Groups a user's services into two lists, their own services and general ones, as immutable data
 * with no logic.
 */
package ru.garratra.feature__tickets.data.model.vo

data class UserServiceStructVO(
    val myServices: List<MyServiceRvItemVO>,
    val generalServices: List<GeneralServiceRvItemVO>,
) {

    /**
     * The three tip fields are nullable, so null stands for an entry without a tip.
     */
    data class MyServiceRvItemVO(
        val deepLink: String,
        val id: String,
        val logo: String,
        val title: String,
        val serviceTipTextIfExist: String?,
        val serviceTipTextColorIfExist: String?,
        val serviceTipBackgroundColorIfExist: String?
    )

    data class GeneralServiceRvItemVO(
        val banner: String,
        val bannerBackground: String,
        val deepLink: String,
        val id: String,
        val title: String,
    )

}
