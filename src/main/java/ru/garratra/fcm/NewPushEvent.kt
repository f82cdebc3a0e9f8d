/*
 * Carries a journey id together with an optional push type.
 */
package ru.garratra.fcm

class NewPushEvent(val journeyId: String, val pushType: PushType?)
