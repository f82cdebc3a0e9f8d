/*
 * Plain immutable holder: a list of Data records plus a nextFrom string, with every field
 * non-null.
 */
package ru.garratra.ui.ecoo.data.model

data class EcooUserApealsDTO(
    val data: List<Data>,
    val nextFrom: String
) {
    data class Data(
        val createdAt: String,
        val id: String,
        val isAnswerViewed: Boolean,
        val number: String,
        val status: Status,
        val summary: String,
        val typeName: String
    ){
        /**
         * Colours are kept as raw strings, and nothing here parses or checks them.
         */
        data class Status(
            val backgroundColor: String,
            val label: String,
            val textColor: String,
            val value: String
        )
    }
}
