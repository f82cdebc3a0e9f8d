/*
 * Kodein type token for UserDao, the same type as Lambda10UserDaoTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.base.db.UserDao

class Lambda11UserDaoTypeRef : TypeReference<UserDao>()
