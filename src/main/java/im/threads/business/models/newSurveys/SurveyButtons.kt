/*
 * Models a survey message in the chat list, wrapping optional SurveyContent with its type, uuid
 * and timestamp. It acts as a ChatItem for list comparison, as a Hidable whose expiry comes from
 * the content, and as an operator-readable message identified by its uuid. The read and
 * isCompleted flags are mutable state outside both the sameness check and copy().
 */
package im.threads.business.models.newSurveys

import im.threads.business.models.ChatItem
import im.threads.business.models.Hidable
import im.threads.business.models.OperatorReadableMessage
import im.threads.business.models.enums.ModificationStateEnum

/**
 * Сообщение с опросом.
 */
class SurveyButtons(
    val type: String?,
    val notification: String? = null,
    val uuid: String?,
    val content: SurveyContent?,
    val important: Boolean?,
    val messageType: String?,
    override val threadId: Long? = null,
    override var timeStamp: Long,
) : ChatItem, Hidable, OperatorReadableMessage {
    override var read: Boolean? = false

    var isCompleted: Boolean = false

    override fun isTheSameItem(otherItem: ChatItem): Boolean {
        // Compares every constructor field. Content is compared through SurveyContent's data-class
        // equality, so questions differing only in displayText still match.
        val isTheSame = otherItem is SurveyButtons &&
            type == otherItem.type &&
            notification == otherItem.notification &&
            uuid == otherItem.uuid &&
            content == otherItem.content &&
            important == otherItem.important &&
            messageType == otherItem.messageType &&
            threadId == otherItem.threadId &&
            timeStamp == otherItem.timeStamp
        return isTheSame
    }

    override fun modified(): ModificationStateEnum =
        super<ChatItem>.modified()

    /**
     * If either the content or its hideAfter is null, the result is Long.MAX_VALUE.
     */
    override val hideAfter: Long
        get() = content?.hideAfter ?: Long.MAX_VALUE

    override fun getReadableId(): String? = uuid

    /**
     * The copy starts with read and isCompleted at their defaults. Its new SurveyContent still
     * references the original's questions list.
     */
    fun copy(): SurveyButtons {
        return SurveyButtons(
            type = type,
            notification = notification,
            uuid = uuid,
            content = content?.copy(),
            important = important,
            messageType = messageType,
            threadId = threadId,
            timeStamp = timeStamp,
        )
    }
}
