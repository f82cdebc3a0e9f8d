/*
 * Pairs a reassignable list of FeedbackCategory items with a _meta string.
 */
package ru.garratra.data.feedback

data class FeedbackCategoryServerResponse (
    var data: List<FeedbackCategory>,
    var _meta: String
)
