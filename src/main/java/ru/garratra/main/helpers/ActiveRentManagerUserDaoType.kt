/*
 * A Kodein type token that captures UserDao for a DI lookup.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.base.db.UserDao

internal class ActiveRentManagerUserDaoType : TypeReference<UserDao>()
