package im.threads.business.transport.threadsGate

import im.threads.business.models.QuestionDTO

/**
 * Matches questions whose correlation id differs from [questionSendingId].
 */
internal class FilterOtherQuestions(private val questionSendingId: String) : (QuestionDTO) -> Boolean {
    override fun invoke(it: QuestionDTO): Boolean {
        // Plain case-sensitive String comparison, the exact complement of FilterSameQuestion.
        return it.correlationId != questionSendingId
    }
}
