/*
 * One history entry with an optional name and id and an integer created_at.
 */
package ru.garratra.data.facepay

data class FacePayUserHistoryItem(var name:String?, var id:String?, var created_at:Int)
