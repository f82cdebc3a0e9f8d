/*
 * Represents one survey question with optional ids, text, displayText and answer buttons, all
 * mutable and open to subclassing.
 */
package im.threads.business.models.newSurveys

open class SurveyQuestion(
    var id: Long? = null,
    var sendingId: Long? = null,
    var text: String? = null,
    var displayText: String? = null,
    var buttons: List<SurveyButton>? = null
) {
    /**
     * displayText is left out, so two questions that differ only in displayText are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is SurveyQuestion) {
            return false
        }
        return other.id == id &&
            other.sendingId == sendingId &&
            other.text == text &&
            other.buttons == buttons
    }

    /**
     * Combines the same four fields as equals, counting null as 0, so equal questions hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (sendingId?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (buttons?.hashCode() ?: 0)
        return result
    }
}
