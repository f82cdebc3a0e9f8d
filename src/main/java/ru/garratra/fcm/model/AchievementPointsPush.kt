/*
 * BasePushModel subtype holding nullable, read-only entity and push ids.
 */
package ru.garratra.fcm.model

class AchievementPointsPush(val entityId: String?, val pushId: String?) : BasePushModel()
