/*
 * One chat message with its author data and timestamp. CheckIsMine sets isMine by comparing
 * authorId to the given user id.
 */
package ru.garratra.data.companions

data class CompanionMessage(
        var text: String,
        var id: String,
        var isMine: Boolean,
        var authorId: String, // user id
        var authorName: String,
        var authorAvatar: String,
        var chatId: String,
        var timestamp: Long) {

    fun CheckIsMine(myUserId: String) {
        isMine = myUserId == authorId
    }
}
