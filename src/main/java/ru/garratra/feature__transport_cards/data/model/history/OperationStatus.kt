/*
 * Three states of a history operation: succeeded, failed, or still processing.
 */
package ru.garratra.feature__transport_cards.data.model.history

enum class OperationStatus {
    Success,
    Fail,
    Processing,
}
