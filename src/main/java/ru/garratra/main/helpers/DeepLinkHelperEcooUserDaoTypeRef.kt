/*
 * Wraps UserDao in a file-private Kodein TypeReference that supplies a generic type token.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.base.db.UserDao

private typealias DeepLinkHelperEcooUserDaoType = UserDao

private class DeepLinkHelperEcooUserDaoTypeRef : TypeReference<DeepLinkHelperEcooUserDaoType>()
