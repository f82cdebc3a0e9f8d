/*
 * Groups a URL, a title and a text as one immutable value.
 */
package ru.garratra.ui.conversation.models

data class ShareData(
    val url: String,
    val title: String,
    val text: String
)
