/*
 * Wraps a single attachmentHeader string in an immutable value object.
 */
package ru.garratra.ui.ecoo.data.model

data class RequestAttachmentHeader(
    val attachmentHeader: String
)
