/*
 * Kodein TypeReference subclass capturing the UserDao type as a token.
 */
package ru.garratra.main

import org.kodein.type.TypeReference

import ru.garratra.base.db.UserDao

class MainNewCardBridgeFragmentInstanceType5 :
        TypeReference<UserDao>()
