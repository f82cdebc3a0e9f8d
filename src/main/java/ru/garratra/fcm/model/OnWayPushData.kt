/*
 * BasePushModel subtype holding one mutable, nullable session id.
 */
package ru.garratra.fcm.model

class OnWayPushData(var sessionId: String?) : BasePushModel()
