package ru.garratra.core.debug

import ru.garratra.core.format.Formatter

object DebugFormatter : Formatter<DebugData> {
    /**
     * Формат: {кол-во элементов (если это коллекция) | описание}[`элементы`]
     */
    override fun format(data: DebugData): String {
        val result = StringBuilder()
        val hasDescription = !data.description.isNullOrEmpty()
        if (hasDescription || data.isCollection) {
            result.append('{')
            if (data.isCollection) {
                result.append("size = ").append(data.items.size)
                if (hasDescription) result.append(" | ")
            }
            if (hasDescription) result.append(data.description)
            result.append('}')
        }
        if (data.isCollection) {
            result.append('[')
            data.items.forEachIndexed { index, item ->
                if (item == null) result.append("null") else result.append('`')
                    .append(item.toDebugString(data.representation)).append('`')
                if (index < data.items.size - 1) result.append(", ")
            }
            result.append(']')
        }
        return result.toString()
    }
}
