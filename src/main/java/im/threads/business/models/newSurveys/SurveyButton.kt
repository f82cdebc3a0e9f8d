/*
 * Holds one answer option: an optional label and an optional numeric value.
 */
package im.threads.business.models.newSurveys

data class SurveyButton(
    val text: String?,
    val value: Int?,
)
