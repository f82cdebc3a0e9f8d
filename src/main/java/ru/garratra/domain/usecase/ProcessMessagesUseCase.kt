/*
 * Copies each message with copyWithInheritedFields and shortens any content longer than maxLength,
 * returning a new list in the input order. Shortening cuts at the first space at or after
 * maxLength and appends an ellipsis. If a scheme from Constants.SCHEMES occurs within the first
 * maxLength characters, the cut falls instead at the first space after that scheme.
 */
package ru.garratra.domain.usecase

import javax.inject.Inject

import ru.garratra.data.message.MapMessage
import ru.garratra.data.message.copyWithInheritedFields
import ru.garratra.ui.feedback.Constants

/**
 * Сервис обработки списка сообщений.
 * Осуществляет копирование сообщений с логикой наследования полей и обрезание тела слишком больших сообщений
 */
class ProcessMessagesUseCase @Inject constructor() {

    /**
     * Content that is null, or at most maxLength long, is copied unchanged; an empty input list
     * gives an empty list.
     */
    operator fun invoke(messages: List<MapMessage>, maxLength: Int = MAX_LENGTH): List<MapMessage> {
        var result: List<MapMessage> = mutableListOf()
        messages.forEach {
            val content = it.copyWithInheritedFields()
            content.content?.let { msg ->
                if (msg.length > maxLength) {
                    content.content = trimMessageContent(msg, maxLength)
                }
            }
            result = result.plus(content)
        }
        return result
    }

    /**
     * Обрезает текст сообщения; если в его начале встречается URL, обрезает по концу URL
     * @param maxLength Примерный размер сообщения после обрезания
     */
    private fun trimMessageContent(content: String, maxLength: Int): String {
        // Schemes are tried in list order and the first one found in the prefix decides the cut,
        // even when a later scheme would cut sooner.
        Constants.SCHEMES.forEach { scheme ->
            if (content.substring(
                    0,
                    content.length.coerceAtMost(maxLength)
                ).contains(scheme)
            ) {
                return trimByURL(scheme, content)
            }
        }
        if (content.length <= maxLength) return content
        return when {
            // Example: with maxLength 150 and a space or newline at index 150, the result is the
            // first 150 characters plus the ellipsis.
            content[maxLength] == ' ' || content[maxLength] == '\n' -> content.substring(0, maxLength) + "…"
            else -> {
                // The index is counted from maxLength. With a space at 157 it returns 7, so 157
                // characters are kept. With no later space the text is cut hard at maxLength, even
                // inside a word.
                content.substring(maxLength).indexOf(" ").let {
                    if (it != -1) {
                        content.substring(0, maxLength + it) + "…"
                    } else {
                        content.substring(0, maxLength) + "…"
                    }
                }
            }
        }
    }

    private fun trimByURL(entry: String, content: String): String {
        var result = content
        val index = content.indexOf(entry, 0)
        // The search starts at the scheme's position, so a space before the scheme does not end
        // the cut.
        val nextSpace = content.indexOf(" ", index)
        // If no space follows the scheme, the whole content comes back unshortened and without an
        // ellipsis, so it can stay longer than maxLength.
        if (nextSpace != -1) {
            result = content.substring(0, nextSpace) + "…"
        }
        return result
    }

    companion object {
        private const val MAX_LENGTH = 150
    }

}
