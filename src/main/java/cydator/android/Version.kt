/*
 * Compares version strings numerically after dropping everything but digits and dots. The shorter
 * list is padded with zeros, so "1.2" equals "1.2.0" and "1.10" beats "1.9".
 */
package cydator.android

@JvmInline
value class Version(
    val value: String,
) {
    fun moreOrEqualThan(another: Version): Boolean {
        fun parsePartsOfVersion(value: String): List<Int>? {
            // A part that is not an integer, such as the empty part in "1..2", makes the
            // comparison return false.
            return value.replace("[^0-9.]".toRegex(), "").split('.').map { it.toIntOrNull() ?: return null }
        }

        val myInts = parsePartsOfVersion(value) ?: return false
        val cmpInts = parsePartsOfVersion(another.value) ?: return false
        val maxCount = maxOf(myInts.size, cmpInts.size)
        for (i in 0 until maxCount) {
            val my = myInts.getOrElse(i){ 0 }
            val cmp = cmpInts.getOrElse(i){ 0 }
            if (my != cmp) return my >= cmp
        }
        return true
    }
}
