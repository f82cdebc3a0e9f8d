/*
 * Describes one request list row as display strings, colour strings and an official-answer header;
 * equals and hashCode are overridden together over the same six fields.
 */
package ru.garratra.ui.ecoo.data.model

data class EcooRequestListModelVO(
    val id: String,
    val date: String,
    val statusText: String,
    val statusTextColor: String,
    val statusTextBackgroundColor: String,
    val mainTextContent: String,
    val requestNumber: String,
    val requestType: String,
    val officialAnswerHeader: StringOrResource,
    val officialAnswerTextColor: String,
    val officialAnswerBackgroundColor: String,
    val filterId: String
){
    // Equality covers only the displayed content; id, colours and filterId are ignored.
    override fun equals(other: Any?): Boolean {
        // Because id is excluded, two different requests with identical visible text are equal, so
        // a HashSet or map key keeps only one of them.
        return other is EcooRequestListModelVO &&
                date == other.date &&
                statusText == other.statusText &&
                mainTextContent == other.mainTextContent &&
                requestNumber == other.requestNumber &&
                requestType == other.requestType &&
                officialAnswerHeader == other.officialAnswerHeader
    }

    // Hash covers the same fields as equals.
    override fun hashCode(): Int {
        // Folds the six hashes with multiplier 31; officialAnswerHeader contributes through
        // StringOrResource's own hashCode.
        var result = date.hashCode()
        result = 31 * result + statusText.hashCode()
        result = 31 * result + mainTextContent.hashCode()
        result = 31 * result + requestNumber.hashCode()
        result = 31 * result + requestType.hashCode()
        result = 31 * result + officialAnswerHeader.hashCode()
        return result
    }
}
