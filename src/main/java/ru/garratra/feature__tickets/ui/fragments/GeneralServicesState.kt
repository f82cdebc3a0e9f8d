/*
 * Screen states for the general services list: Content with its items, Loading, Empty or Error; an
 * exhaustive `when` must cover all four.
 */
package ru.garratra.feature__tickets.ui.fragments

import ru.garratra.feature__tickets.data.model.vo.UserServiceStructVO

sealed interface GeneralServicesState {

    data class Content(val generalServicesList: List<UserServiceStructVO.GeneralServiceRvItemVO>) : GeneralServicesState

    data object Loading : GeneralServicesState

    data object Empty : GeneralServicesState

    data object Error : GeneralServicesState
}
