/*
 * Holds one request's details for display: status text with its colour strings, number, type,
 * sector info and attached files.
 */
package ru.garratra.ui.ecoo.data.model

data class EcooRequestDetailsVO(
    val requestDate: String,
    val requestStatus: String,
    val requestStatusTextColor: String,
    val requestStatusBackgroundColor: String,
    val requestNumber: String,
    val requestType: String,
    val listOfSectorInfo: List<RequestSectorInfo>,
    val attachedFiles: List<RequestAttachmentItem>
)
