/*
 * BasePushModel subtype carrying a nullable, read-only entity id, title and body.
 */
package ru.garratra.fcm.model

class YaTaxiInfoMessagePush(val entityId: String?, val title: String?, val body: String?) : BasePushModel()
