/*
 * Kodein type reference that keeps the UserDao type at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import org.kodein.type.TypeReference

import ru.garratra.base.db.UserDao

class UserDaoTypeRef : TypeReference<UserDao>()
