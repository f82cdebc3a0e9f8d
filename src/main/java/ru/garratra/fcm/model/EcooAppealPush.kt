/*
 * BasePushModel subtype with a fixed appeal id and mutable, nullable titleRus and contentRus.
 */
package ru.garratra.fcm.model

class EcooAppealPush(val appealId: String?, var titleRus: String?, var contentRus: String?) :
    BasePushModel()
