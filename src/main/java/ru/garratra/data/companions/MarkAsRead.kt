/*
 * Holds message ids as one comma-joined string.
 */
package ru.garratra.data.companions

data class MarkAsRead(var messageIds: String) {
    constructor(ids: List<String>) : this("") {
        val sb = StringBuilder()
        for (i in ids.indices) {
            // Adds a comma after every id but the last: [a, b, c] gives "a,b,c". No ids leave
            // messageIds empty.
            if (i == ids.size - 1) {
                sb.append(ids[i])
            } else {
                sb.append(ids[i])
                sb.append(",")
            }
        }
        messageIds = sb.toString()
    }
}
