/*
 * Kodein type token for UserDao, the same type as Lambda11UserDaoTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.base.db.UserDao

class Lambda10UserDaoTypeRef : TypeReference<UserDao>()
