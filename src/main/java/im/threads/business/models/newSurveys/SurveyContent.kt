package im.threads.business.models.newSurveys

/**
 * Контент опроса.
 */
data class SurveyContent(
    val id: Int?,
    val uuid: String?,
    val sendingId: Long?,
    var questions: List<SurveyQuestion>?,
    val hideAfter: Long?,
    val blockInput: Boolean?
)
