/*
 * Both fields default to null, so either can be set on its own.
 */
package ru.garratra.data.facepay

data class FacePayUpdateData(var enabled: Boolean? = null, var photo: String? = null)
