/*
 * Splits a user's services into two display lists. Signed services, and any not-signed service
 * with id "troyka", go into my services. The remaining not-signed ones go into general services.
 */
package ru.garratra.feature__tickets.data.model.mapper

import ru.garratra.feature__tickets.data.model.dto.UserServicesStructDTO
import ru.garratra.feature__tickets.data.model.vo.UserServiceStructVO

fun UserServicesStructDTO.toUserServicesStructVO() :UserServiceStructVO {
    val mySerices = mutableListOf<UserServiceStructVO.MyServiceRvItemVO>()
    val generalSerices = mutableListOf<UserServiceStructVO.GeneralServiceRvItemVO>()


     this.signed.forEach {
        // The three trailing positional arguments are passed as null for every item built in this
        // function.
        mySerices.add(UserServiceStructVO.MyServiceRvItemVO(
                deepLink = it.deepLink,
                id = it.id,
                logo = it.logo,
                title = it.title,
                null,
                null,
                null
        ))
    }

    val troykaNotSigned = this.notSigned.filter {
        it.id == "troyka"
    }

    // These items are appended after all signed items, and their banner fills the logo field.
    // Example: signed [a] and not signed [troyka, b] give my services [a, troyka] and general
    // services [b].
    troykaNotSigned.forEach {
        mySerices.add(UserServiceStructVO.MyServiceRvItemVO(
                deepLink = it.deepLink,
                id = it.id,
                logo = it.banner,
                title = it.title,
                null,
                null,
                null
        ))
    }


    val otherNotSigned = this.notSigned.filter {
        it.id != "troyka"
    }

    otherNotSigned.forEach {
        generalSerices.add(UserServiceStructVO.GeneralServiceRvItemVO(
                banner = it.banner,
                bannerBackground = it.bannerBackground,
                deepLink = it.deepLink,
                id = it.id,
                title = it.title
        ))
    }

    return UserServiceStructVO(
            myServices = mySerices,
            generalServices = generalSerices
    )
}
