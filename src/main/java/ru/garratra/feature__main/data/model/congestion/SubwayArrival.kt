/*
 * Models metro arrivals toward one direction with per-wagon congestion. It turns that data into
 * drawable resource ids and a localized summary string. SubwayArrival pairs a parcelable Direction
 * with a list of Arrival entries, and each Arrival holds Congestion items that pick a wagon
 * drawable from their level and position. The Arrival itself picks drawables for positions given
 * as plain numbers and builds the message. The message averages all levels, then lists level-0
 * wagons, folding runs of consecutive numbers into ranges.
 */
package ru.garratra.feature__main.data.model.congestion

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import ru.garratra.feature__main.R

data class SubwayArrival(
    val direction: Direction,
    val arrivals: List<Arrival>
) {

    data class Direction(
        val routePathId: String,
        val toStopName: String,
        val prevStopId: String
    ): Parcelable {

        /**
         * Fields are written in declaration order, and createFromParcel reads them back in that
         * same order, so reordering either side silently swaps values between fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(routePathId)
            dest.writeString(toStopName)
            dest.writeString(prevStopId)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Direction> {
            override fun createFromParcel(parcel: Parcel): Direction {
                // The !! asserts each string is non-null, so a parcel carrying a null for any
                // field makes this throw NullPointerException.
                return Direction(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Direction?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Direction> = Creator()
        }
    }

    data class Arrival(
        val congestion: List<Congestion>,
        val time: Int,
        val wagonsCount: Int
    ) {
        data class Congestion(
            val congestionLevel: Int,
            val wagonNumber: Int
        ) {
            /**
             * Wagons are numbered from 1, so the head car is wagonNumber 1. carriageNumbers must
             * hold at least two entries, or wagonIsCarriage throws.
             */
            fun getWagonImage(carriageNumbers: Array<Int?>): Int {
                // Levels map as 0 low, 1 medium, 2 or 3 high, and anything else, negative or above
                // 3, falls to the no-information images. Example: level 3 on wagon 4 with
                // carriageNumbers [4, null] yields the body high with_indicator drawable.
                return if (congestionLevel == 0) {
                    if (wagonNumber == 1) {
                        if (wagonIsCarriage(carriageNumbers))
                            R.drawable.metro__wagon_congestion___train__head__low__with_indicator
                        else R.drawable.metro__wagon_congestion___train__head__low__regular
                    } else {
                        if (wagonIsCarriage(carriageNumbers))
                            R.drawable.metro__wagon_congestion___train__body__low__with_indicator
                        else R.drawable.metro__wagon_congestion___train__body__low__regular
                    }
                } else if (congestionLevel == 1) {
                    if (wagonNumber == 1) {
                        if (wagonIsCarriage(carriageNumbers))
                            R.drawable.metro__wagon_congestion___train__head__medium__with_indicator
                        else R.drawable.metro__wagon_congestion___train__head__medium__regular
                    } else {
                        // Medium body wagons always get the regular image; carriageNumbers is not
                        // consulted on this branch, so no indicator is chosen here.
                        R.drawable.metro__wagon_congestion___train__body__medium__regular
                    }
                } else if (congestionLevel == 2 || congestionLevel == 3) {
                    if (wagonNumber == 1) {
                        if (wagonIsCarriage(carriageNumbers))
                            R.drawable.metro__wagon_congestion___train__head__high__with_indicator
                        else R.drawable.metro__wagon_congestion___train__head__high__regular
                    } else {
                        if (wagonIsCarriage(carriageNumbers))
                            R.drawable.metro__wagon_congestion___train__body__high__with_indicator
                        else R.drawable.metro__wagon_congestion___train__body__high__regular
                    }
                } else {
                    if (wagonNumber == 1) {
                        if (wagonIsCarriage(carriageNumbers))
                            R.drawable.metro__wagon_congestion___train__head__no_information__with_indicator
                        else R.drawable.metro__wagon_congestion___train__head
                    } else {
                        if (wagonIsCarriage(carriageNumbers))
                            R.drawable.metro__wagon_congestion___train__body__no_with__indicator
                        else R.drawable.metro__wagon_congestion___train__body
                    }
                }
            }

            /**
             * Only indices 0 and 1 are checked, so later entries are ignored, and a null entry
             * never equals wagonNumber.
             */
            private fun wagonIsCarriage(carriageNumbers: Array<Int?>) =
                wagonNumber == carriageNumbers[0] || wagonNumber == carriageNumbers[1]

            /**
             * Like the overload above, this one treats wagonNumber 1 as the head car.
             */
            fun getWagonImage(): Int {
                // Uses the same level buckets as the overload above, but picks from the plain
                // head/body set, which has no indicator variants.
                return if (congestionLevel == 0) {
                    if (wagonNumber == 1) R.drawable.metro__wagon_congestion___head__low
                    else R.drawable.metro__wagon_congestion___body__low
                } else if (congestionLevel == 1) {
                    if (wagonNumber == 1) R.drawable.metro__wagon_congestion___head__medium
                    else R.drawable.metro__wagon_congestion___body__medium
                } else if (congestionLevel == 2 || congestionLevel == 3) {
                    if (wagonNumber == 1) R.drawable.metro__wagon_congestion___head__high
                    else R.drawable.metro__wagon_congestion___body__high
                } else {
                    if (wagonNumber == 1) R.drawable.metro__wagon_congestion___head
                    else R.drawable.metro__wagon_congestion___body
                }
            }
        }

        /**
         * Mirrors the no-information branch of Congestion.getWagonImage, with position compared
         * where wagonNumber would be. It reads carriageNumbers[0] and [1], so the array needs at
         * least two entries.
         */
        fun getNullCongestionCarriageImage(carriageNumbers: Array<Int?>, position: Int ): Int {
            return (if (position == 1) {
                if (position == carriageNumbers[0] || position == carriageNumbers[1]) {
                    R.drawable.metro__wagon_congestion___train__head__no_information__with_indicator
                } else {
                    R.drawable.metro__wagon_congestion___train__head
                }
            } else {
                if (position == carriageNumbers[0] || position == carriageNumbers[1]) {
                    R.drawable.metro__wagon_congestion___train__body__no_with__indicator
                } else {
                    R.drawable.metro__wagon_congestion___train__body
                }
            })
        }

        /**
         * Indicator-free counterpart: position 1 maps to the head drawable and every other
         * position to the body drawable.
         */
        fun getNullCongestionCarriageImage(position: Int ): Int {
            return (if (position == 1) R.drawable.metro__wagon_congestion___head
                        else R.drawable.metro__wagon_congestion___body)
        }

        fun getCongestionMessage(context: Context): String {

            // Returning early on an empty list also keeps the average below from dividing by a
            // zero size.
            if (congestion.isEmpty()) {
                return context.getString(R.string.metro__wagon_congestion___no_congestion_data)
            }

            // The sum is converted to Float so the average keeps its fraction: levels [0, 2, 1]
            // give 3f / 3f = 1.0.
            val congestionsSum = congestion.sumOf { it.congestionLevel }.toFloat()

            val congestionsAvg = congestionsSum / congestion.size.toFloat()
            return when {
                // A negative average only arises when negative levels outweigh the rest, and it is
                // reported the same way as missing data.
                congestionsAvg < 0f -> {
                    context.getString(R.string.metro__wagon_congestion___no_congestion_data)
                }
                // A zero average, as when every wagon is at level 0, reports every car as free.
                congestionsAvg == 0f -> {
                    context.getString(R.string.metro__wagon_congestion___all_free)
                }
                congestionsAvg > 0f -> {
                    // findFreeWagons keeps the congestion list's order, so the wagon numbers in
                    // the message follow that order.
                    val freeWagons: List<Int> = findFreeWagons()

                    if (freeWagons.isNotEmpty()) {
                        // One or two free wagons fill dedicated format strings with the numbers as
                        // arguments; three or more go through range folding.
                        when (freeWagons.size) {
                            1 -> {
                                context.getString(
                                    R.string.metro__wagon_congestion___freer_car,
                                    freeWagons[0]
                                )
                            }
                            2 -> {
                                context.getString(
                                    R.string.metro__wagon_congestion___two_freer_cars,
                                    freeWagons[0],
                                    freeWagons[1]
                                )
                            }
                            else -> {
                                context.getSeparatedWagons(freeWagons)
                            }
                        }
                    } else {
                        // A positive average with no level-0 wagon at all reports high load.
                        context.getString(R.string.metro__wagon_congestion___high_load_cars)
                    }
                }
                else -> {
                    context.getString(R.string.metro__wagon_congestion___high_load_cars)
                }
            }
        }

        /**
         * Collects wagonNumber for each level-0 entry. Duplicates are kept, and an empty result
         * means no free wagon.
         */
        private fun findFreeWagons(): List<Int> {
            val freeWagons = mutableListOf<Int>()
            for (item in congestion) {
                if (item.congestionLevel == 0) {
                    freeWagons.add(item.wagonNumber)
                }
            }
            return freeWagons
        }

        // Joins runs of consecutive wagon numbers into ranges, e.g. "1-3, 5"
        private fun Context.getSeparatedWagons(numbers: List<Int>): String {
            // Works on a copy so that consumed runs can be cleared without changing the caller's
            // list.
            val list = numbers.toMutableList()
            val builder = StringBuilder()
            while (list.isNotEmpty()) {
                var x = 0
                // Advances x while each next number is exactly one more than the current, so runs
                // are only found in ascending input. For example, [1, 2, 3, 5] stops at x = 2.
                while (x + 1 <= list.lastIndex && (list[x + 1] - list[x]) == 1) {
                    x++
                }
                // When x is 0 the current number stands alone; otherwise the run list[0] to
                // list[x] is written as a range.
                if (x == 0) {
                    if (builder.isNotEmpty()) {
                        builder.append(", ")
                    }
                    builder.append(list[0])
                } else {
                    if (builder.isNotEmpty()) {
                        builder.append(", ")
                    }
                    builder.append(list[0])
                        .append("-")
                        .append(list[x])
                }
                // When the run reaches the last element, the result is returned at once, so the
                // loop never empties a non-empty list.
                if (x == list.lastIndex) {
                    return getString(R.string.metro__wagon_congestion___freer_cars, builder.toString())
                }
                // Removes the consumed run, indices 0 through x, so the next pass starts at the
                // following number. Trace [1, 2, 3, 5]: the first pass appends "1-3" and removes
                // three items, then the second pass appends ", 5" and returns.
                x++
                list.subList(0, x).clear()
            }
            // Reached only when numbers is empty, in which case the format string receives an
            // empty builder.
            return getString(R.string.metro__wagon_congestion___freer_cars, builder.toString())
        }
    }
}
