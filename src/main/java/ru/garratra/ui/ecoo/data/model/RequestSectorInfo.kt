/*
 * Holds four StringOrResource texts, each turned into a string by getValue with Resources.
 */
package ru.garratra.ui.ecoo.data.model

data class RequestSectorInfo(

    val topHeader: StringOrResource,

    val topBody: StringOrResource,

    val bottomHeader: StringOrResource,

    val bottomBody: StringOrResource

)
