/*
 * Holds a single finish_url string.
 */
package ru.garratra.data.facepay

data class FacePayUrlData(var finish_url:String)
