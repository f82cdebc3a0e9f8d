/*
 * Pairs an attachment's name with its size, both held as strings.
 */
package ru.garratra.ui.ecoo.data.model

data class RequestAttachmentItem(
    val attachmentName: String,
    val attachmentSize: String
)
