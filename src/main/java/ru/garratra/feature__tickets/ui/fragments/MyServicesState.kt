/*
 * The same four states for the my-services list, where Content holds MyServiceRvItemVO items.
 */
package ru.garratra.feature__tickets.ui.fragments

import ru.garratra.feature__tickets.data.model.vo.UserServiceStructVO

sealed interface MyServicesState {

    data class Content(val myServicesList: List<UserServiceStructVO.MyServiceRvItemVO>) : MyServicesState

    data object Loading : MyServicesState

    data object Empty : MyServicesState

    data object Error : MyServicesState
}
