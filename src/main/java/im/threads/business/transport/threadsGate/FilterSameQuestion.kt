/*
 * Predicate over QuestionDTO that keeps entries whose correlationId equals the id given at
 * construction.
 */
package im.threads.business.transport.threadsGate

import im.threads.business.models.QuestionDTO

/**
 * Matches questions whose correlation id equals [questionSendingId].
 */
internal class FilterSameQuestion(private val questionSendingId: String) : (QuestionDTO) -> Boolean {
    override fun invoke(it: QuestionDTO): Boolean {
        // Plain string equality, so a null correlationId never matches the non-null id.
        return it.correlationId == questionSendingId
    }
}
