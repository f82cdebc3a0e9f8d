/*
 * Subclasses Kodein's TypeReference so that the UserDao type survives erasure at runtime.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference

import ru.garratra.base.db.UserDao

class ActivityRequestHandlerOperateWhenResultIsOKInstanceDefault7: TypeReference<UserDao>()
