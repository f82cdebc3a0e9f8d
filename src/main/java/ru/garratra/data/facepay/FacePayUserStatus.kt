/*
 * Pairs an optional status type with an optional message string.
 */
package ru.garratra.data.facepay

data class FacePayUserStatus(var type:FacePayUserStatusType?, var message:String?)
