/*
 * Turns subway arrival data, deserialized by Gson, into UI resources: a drawable ID for each wagon
 * icon and a localized text naming the free wagons. SubwayArrival pairs one Direction with its
 * list of Arrivals, and each Arrival holds per-wagon Congestion entries.
 * Arrival.getCongestionMessage averages the congestion levels, then uses findFreeWagons and
 * getSeparatedWagons to name the wagons whose level is 0. Icon choice in Arrival and Congestion
 * depends on the first two slots of a carriageNumbers array, which must hold at least two
 * elements. Only Direction is Parcelable, so only it can be passed between Android components.
 */
package ru.garratra.data.stop.detail

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.R

import timber.log.Timber

/**
 * One direction of travel with its upcoming trains; each field maps to the JSON key named in its
 * SerializedName.
 */
data class SubwayArrival(
    @SerializedName("direction")
    val direction: Direction,
    @SerializedName("arrivals")
    val arrivals: List<Arrival>
) {

    /**
     * Parcelable so it can be put into a Bundle or Intent; the three strings are written and read
     * in one fixed order.
     */
    data class Direction(
        @SerializedName("routePathId")
        val routePathId: String,
        @SerializedName("toStopName")
        val toStopName: String,
        @SerializedName("prevStopId")
        val prevStopId: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Direction> {
                // Reads the fields in exactly the order writeToParcel writes them; a null string
                // in the parcel makes the !! throw.
                override fun createFromParcel(parcel: Parcel): Direction =
                    with(parcel) {
                        Direction(
                            routePathId = readString()!!,
                            toStopName = readString()!!,
                            prevStopId = readString()!!
                        )
                    }

                // Required by Parcelable.Creator; every entry starts as null.
                override fun newArray(size: Int): Array<Direction?> =
                    arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) =
            dest.run {
                writeString(this@Direction.routePathId)
                writeString(this@Direction.toStopName)
                writeString(this@Direction.prevStopId)
                // Makes the run block evaluate to Unit, so the expression body matches
                // writeToParcel's return type.
                Unit
            }
    }

    data class Arrival(
        @SerializedName("congestion")
        val congestion: List<Congestion>,
        @SerializedName("time")
        val time: Int,
        @SerializedName("wagonsCount")
        val wagonsCount: Int
    ) {

        /**
         * Chooses a neutral icon for a wagon that has no congestion data. Position 1 gets the
         * middle-style image and every other position gets the body image. The with-indicator
         * variant is used when position equals either of the first two entries of carriageNumbers.
         * The method reads indices 0 and 1, so a shorter array throws.
         */
        fun getNullCongestionCarriageImage(
            carriageNumbers: Array<Int?>,
            position: Int
        ): Int {
            return if (position == 1) {
                when {
                    (position == carriageNumbers[0]) || (position == carriageNumbers[1]) -> R.drawable.ic_icon_train_middle_regular_with_indicator
                    else -> R.drawable.ic_icon_train_middle_regular_without_indicator
                }
            } else {
                when {
                    (position == carriageNumbers[0]) || (position == carriageNumbers[1]) -> R.drawable.ic_icon_train_body_regular_with_indicator
                    else -> R.drawable.ic_icon_train_body_regular_without_indicator
                }
            }
        }

        fun getCongestionMessage(context: Context): String {
            // Checked first, so the division below never divides by zero.
            if (congestion.isEmpty()) {
                return context.getString(R.string.arrival_unavailable)
            }
            // Null levels count as -1, so unknown wagons pull the average down; a list of only
            // nulls averages -1 and yields the unavailable text.
            val list = mutableListOf<Int>().apply {
                congestion.forEach {
                    add(it.congestionLevel ?: -1)
                }
            }
            // For example, levels 0, 0, 2 give 2 / 3 ≈ 0.67, which takes the free-wagon branch;
            // levels that are all 0 give exactly 0 and the empty-train text.
            val averageCongestion = list.sum() / congestion.size.toFloat()
            Timber.d("Wagon Average Congestion $averageCongestion")
            if (averageCongestion < 0.0f) {
                return context.getString(R.string.arrival_unavailable)
            } else if (averageCongestion == 0.0f) {
                return context.getString(R.string.arrival_empty)
            } else if (averageCongestion > 0.0f) {
                val freeWagonsNumbers = findFreeWagons()
                Timber.d("Free Wagons Numbers: $freeWagonsNumbers")
                // One or two free wagons use their own strings with numbered arguments; three or
                // more are compressed into ranges.
                return when (freeWagonsNumbers.isNotEmpty()) {
                    true -> when (freeWagonsNumbers.size) {
                        1 -> context.getString(R.string.subway_free_wagon, freeWagonsNumbers[0])
                        2 -> context.getString(
                            R.string.subway_free_wagons2,
                            freeWagonsNumbers[0],
                            freeWagonsNumbers[1]
                        )

                        else -> getSeparatedWagons(context, freeWagonsNumbers)
                    }

                    false -> context.getString(R.string.subway_not_free_wagons)
                }
            } else {
                return context.getString(R.string.subway_not_free_wagons)
            }
        }

        /**
         * Collects the wagonNumber of each entry whose level is exactly 0, in the order of
         * congestion; entries with a null level are skipped.
         */
        private fun findFreeWagons(): List<Int> {
            val freeWagonNumbers = mutableListOf<Int>()
            congestion.forEach { congestion ->
                if (congestion.congestionLevel != null && congestion.congestionLevel == 0) {
                    freeWagonNumbers.add(congestion.wagonNumber)
                }
            }
            return freeWagonNumbers
        }

        // Joins runs of consecutive wagon numbers into ranges, e.g. "1-3, 5"
        private fun getSeparatedWagons(
            context: Context,
            freeWagonNumbers: List<Int>
        ): String {
            // A mutable copy, so the subList slicing below works on it and not on the caller's
            // list.
            var indicator = mutableListOf<Int>().apply {
                addAll(freeWagonNumbers)
            }
            val wagons = StringBuilder()
            var counter = 0
            while (indicator.isNotEmpty()) {
                // Extends the current run while the next number is exactly one more. Runs are
                // found only in list order, so unsorted numbers are not grouped.
                if ((counter + 1 <= indicator.lastIndex) && (indicator[counter + 1] - indicator[counter] == 1)) {
                    counter += 1
                } else {
                    if (counter == 0) {
                        if (wagons.isNotEmpty()) {
                            wagons.append(", ")
                        }
                        wagons.append(indicator[0])
                    } else {
                        if (wagons.isNotEmpty()) {
                            wagons.append(", ")
                        }
                        wagons.append(indicator[0])
                        wagons.append("-")
                        wagons.append(indicator[counter])
                    }
                    // The run just written reached the end of the list, so the text is complete.
                    if (counter == indicator.lastIndex) {
                        return context.getString(R.string.subway_free_wagons, wagons.toString())
                    }
                    counter += 1
                    // Drops the written run and restarts the scan at the next number. Trace for 2,
                    // 4, 5, 6: "2" is written and the list becomes 4, 5, 6. The counter then
                    // climbs to 2, ", 4-6" is appended, and the result is "2, 4-6".
                    indicator = indicator.subList(counter, indicator.size)
                    counter = 0
                }
            }
            // Reached only when the list passed in is empty; for any non-empty list, the return
            // inside the loop fires first.
            return context.getString(R.string.subway_free_wagons, wagons.toString())
        }
    }

    /**
     * Load level and number of one wagon; a null congestionLevel is routed to the fallback images
     * in getWagonImage and counted as -1 in the average.
     */
    data class Congestion(
        @SerializedName("congestionLevel")
        val congestionLevel: Int?,
        @SerializedName("wagonNumber")
        val wagonNumber: Int
    ) {

        fun getWagonImage(carriageNumbers: Array<Int?>): Int {
            // Levels 0 to 3 each have their own images, and within them wagon number 1 gets a head
            // image while other wagons get a body image. Any other value, including null, falls
            // back to the regular set.
            return when (congestionLevel) {
                0 -> if (wagonNumber == 1) {
                    when (wagonIsCarriage(carriageNumbers)) {
                        true -> R.drawable.ic_icon_train_head_low_and_middle_with_indicator

                        false -> R.drawable.ic_icon_train_head_low_and_middle_without_indicator
                    }
                } else {
                    when (wagonIsCarriage(carriageNumbers)) {
                        true -> R.drawable.ic_icon_train_body_low_and_middle_with_indicator
                        false -> R.drawable.ic_icon_train_body_low_and_middle_without_indicator
                    }
                }

                1 -> if (wagonNumber == 1) {
                    when (wagonIsCarriage(carriageNumbers)) {
                        true -> R.drawable.ic_icon_train_head_low_free_with_indicator
                        false -> R.drawable.ic_icon_train_head_low_free_without_indicator
                    }
                } else {
                    when (wagonIsCarriage(carriageNumbers)) {
                        true -> R.drawable.ic_icon_train_body_low_free_without_indicator

                        false -> R.drawable.ic_icon_train_body_low_free_without_indicator
                    }
                }

                2 -> if (wagonNumber == 1) {
                    when (wagonIsCarriage(carriageNumbers)) {
                        true -> R.drawable.ic_icon_train_head_middle_regular_with_indicator

                        false -> R.drawable.ic_icon_train_head_middle_regular_without_indicator
                    }
                } else {
                    when (wagonIsCarriage(carriageNumbers)) {
                        true -> R.drawable.ic_icon_train_body_middle_regular_with_indicator
                        false -> R.drawable.ic_icon_train_body_middle_regular_without_indicator
                    }
                }

                3 -> if (wagonNumber == 1) {
                    when (wagonIsCarriage(carriageNumbers)) {
                        true -> R.drawable.ic_icon_train_head_highest_with_indicator

                        false -> R.drawable.ic_icon_train_head_highest_regular
                    }
                } else {
                    when (wagonIsCarriage(carriageNumbers)) {
                        true -> R.drawable.ic_icon_train_body_highest_with_indicator

                        false -> R.drawable.ic_icon_train_body_highest_regular
                    }
                }

                else -> if (wagonNumber == 1) {
                    when (wagonIsCarriage(carriageNumbers)) {
                        true -> R.drawable.ic_icon_train_middle_regular_with_indicator
                        false -> R.drawable.ic_icon_train_middle_regular_without_indicator
                    }
                } else {
                    when (wagonIsCarriage(carriageNumbers)) {
                        true -> R.drawable.ic_icon_train_body_regular_with_indicator
                        false -> R.drawable.ic_icon_train_body_regular_without_indicator
                    }
                }
            }
        }

        /**
         * True when this wagon's number equals either of the first two entries. Null entries never
         * match because wagonNumber is a non-null Int. An array shorter than two throws.
         */
        private fun wagonIsCarriage(currentCarriageNumber: Array<Int?>): Boolean {
            return (wagonNumber == currentCarriageNumber[0]) || (wagonNumber == currentCarriageNumber[1])
        }
    }
}
