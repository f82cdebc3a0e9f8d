/*
 * Shape of an appeal detail response: top-level fields plus a nested status, an answer with
 * attachment URLs and optional text, and an optional chain of objects.
 */
package ru.garratra.ui.ecoo.data.model

data class EcooApealDetailInfoDTO (
    val createdAt: Int,
    val description: String?,
    val id: Int,
    val number: String,
    val objects: Objects?,
    val status: Status,
    val summary: String?,
    val typeName: String,
    val organisation: String?,
    val answer: Answer
){
    data class Status(
        val backgroundColor: String,
        val label: String,
        val textColor: String,
        val value: String
    )

    data class Answer(
        val attachments: List<Attachment>,
        val content: String?
    ){
        data class Attachment(
            val url: String
        )
    }

    /**
     * Each node holds at most one child, and a null child ends the chain.
     */
    data class Objects(
        val child: Objects?,
        val id: Int,
        val name: String
    )
}
