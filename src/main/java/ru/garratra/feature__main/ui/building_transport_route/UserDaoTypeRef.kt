/*
 * Kodein type reference that lets dependency lookups name UserDao.
 */
package ru.garratra.feature__main.ui.building_transport_route

import org.kodein.type.TypeReference
import ru.garratra.base.db.UserDao

class UserDaoTypeRef : TypeReference<UserDao>()
