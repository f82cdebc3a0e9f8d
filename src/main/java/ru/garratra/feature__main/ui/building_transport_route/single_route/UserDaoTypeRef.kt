/*
 * Kodein type reference that keeps the UserDao type for dependency lookup.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import org.kodein.type.TypeReference
import ru.garratra.base.db.UserDao

internal class UserDaoTypeRef : TypeReference<UserDao>()
