/*
 * Holds a single status string.
 */
package ru.garratra.data.facepay

data class FacePayStatus(var status:String)
