/*
 * Subclassing Kodein's TypeReference lets UserDao be read as a full type at runtime.
 */
package ru.garratra.feature__main.ui.map

import org.kodein.type.TypeReference
import ru.garratra.base.db.UserDao

class UserDaoType : TypeReference<UserDao>()
