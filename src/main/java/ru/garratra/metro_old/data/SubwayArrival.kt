/*
 * Holds one direction's upcoming subway arrivals, with field names mapped from JSON by Gson, and
 * turns per-wagon congestion levels into user-facing text and drawable resource ids. A
 * SubwayArrival pairs a Direction, which can be written to and read from a Parcel, with a list of
 * Arrival entries, and each Arrival holds one Congestion record per wagon. getCongestionMessage
 * averages the wagon levels, then finds the wagons at level 0 and reports them one at a time, as a
 * pair, or as joined ranges. The image methods pick head artwork for position 1 and body artwork
 * for other positions, adding an indicator when the wagon matches either of the first two entries
 * of a caller-supplied array.
 */
package ru.garratra.metro_old.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garratra.R
import timber.log.Timber

data class SubwayArrival(
    @SerializedName("direction")
    val direction: Direction,
    @SerializedName("arrivals")
    val arrivals: List<Arrival>
) {

    data class Direction(
        @SerializedName("routePathId")
        val routePathId: String,
        @SerializedName("toStopName")
        val toStopName: String,
        @SerializedName("prevStopId")
        val prevStopId: String
    ) : Parcelable {
        /**
         * Reads the three strings in the same order that writeToParcel writes them (routePathId,
         * toStopName, prevStopId). Changing one order without the other would silently swap the
         * fields.
         */
        companion object CREATOR : Parcelable.Creator<Direction> {
            override fun createFromParcel(parcel: Parcel): Direction {
                return Direction(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Direction?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(routePathId)
            parcel.writeString(toStopName)
            parcel.writeString(prevStopId)
        }

        override fun describeContents(): Int {
            return 0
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
         * An empty congestion list returns the no-data message before any averaging, so the later
         * division is by a size of at least 1.
         */
        fun getCongestionMessage(context: Context): String = when {
            congestion.isEmpty() -> context.getString(R.string.sorry_but_no_data)
            else -> {
                var wagonAverageCongestion = 0f
                // A null level adds -1 to the sum. Levels [0, null] give (0 - 1) / 2 = -0.5, which
                // is the no-data case. Levels [0, 1] give 0.5, which leads to the free-wagon
                // search.
                for (wagon in congestion) wagonAverageCongestion += (wagon.congestionLevel ?: -1)
                wagonAverageCongestion /= congestion.size

                Timber.d("Wagon Average Congestion $wagonAverageCongestion")

                when {
                    wagonAverageCongestion < 0f -> context.getString(R.string.sorry_but_no_data)
                    // Levels [0, 0] average exactly 0 and produce the empty message without
                    // looking for free wagons.
                    wagonAverageCongestion == 0f -> context.getString(R.string.empty)
                    wagonAverageCongestion > 0f -> {
                        val freeCarriages = findFreeWagons()
                        Timber.d("Free Wagons Numbers: $freeCarriages")

                        // One or two free wagons use their own format strings, three or more are
                        // joined into ranges, and none gives the fallback message.
                        if (freeCarriages.isNotEmpty()) {
                            when (freeCarriages.size) {
                                1 -> {
                                    context.getString(R.string.only_in_wagon, freeCarriages[0])
                                }
                                2 -> {
                                    context.getString(
                                        R.string.only_in_wagons,
                                        freeCarriages[0],
                                        freeCarriages[1]
                                    )
                                }
                                else -> getSeparatedWagons(context, freeCarriages)
                            }
                        } else context.getString(R.string.but_every_where_is_almost_as_evrywhere)
                    }

                    else -> context.getString(R.string.but_every_where_is_almost_as_evrywhere)
                }
            }
        }

        /**
         * Draws a wagon with no congestion data. Position 1 gets head artwork and other positions
         * get body artwork. carriageNumbers needs at least two elements because indexes 0 and 1
         * are read, and a null entry never equals a position.
         */
        fun getNullCongestionCarriageImage(carriageNumbers: Array<Int?>, position: Int): Int =
            if (position == 1) {
                if (position == carriageNumbers[0] || position == carriageNumbers[1])
                    R.drawable.ic_icon_train_head_regular_with_indicator
                else
                    R.drawable.ic_icon_train_head_regular_regular
            } else {
                if (position == carriageNumbers[0] || position == carriageNumbers[1])
                    R.drawable.ic_icon_train_body_regular_with_indicator
                else
                    R.drawable.ic_icon_train_body_regular_regular
            }

        /**
         * Keeps wagon numbers whose level is exactly 0, in list order, and skips null levels.
         * getSeparatedWagons relies on this order to detect runs.
         */
        private fun findFreeWagons(): List<Int> {
            val free = mutableListOf<Int>()

            for (wagon in congestion)
                if (wagon.congestionLevel != null && wagon.congestionLevel == 0)
                    free.add(wagon.wagonNumber)

            return free
        }

        // Joins runs of consecutive wagon numbers into ranges, e.g. "1-3, 5"
        private fun getSeparatedWagons(context: Context, freeWagons: List<Int>): String {
            var wagons = freeWagons.toMutableList()
            val stringBuilder = StringBuilder()

            while (wagons.isNotEmpty()) {
                var lastIndex = 0

                // Extends the current run while the next number is exactly one more than the
                // previous one. Descending input such as [3, 2, 1] has differences of -1, so each
                // number stays on its own.
                while (lastIndex + 1 <= wagons.lastIndex) {
                    if (wagons[lastIndex + 1] - wagons[lastIndex] == 1) {
                        lastIndex++
                    } else break
                }

                when {
                    // A run of length one is written as a single number, and a longer run as
                    // first-last. Each item after the first is preceded by a comma.
                    lastIndex == 0 -> {
                        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                        stringBuilder.append(wagons[0])
                    }
                    else -> {
                        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                        stringBuilder.append(wagons[0])
                        stringBuilder.append("-")
                        stringBuilder.append(wagons[lastIndex])
                    }
                }

                // For [1, 2, 3, 5], the first pass writes "1-3" and keeps [5]. The second pass
                // writes ", 5", and because that run reached the last index, the loop stops.
                if (lastIndex != wagons.lastIndex) wagons = wagons.subList(lastIndex + 1, wagons.size)
                else break
            }

            return context.getString(R.string.in_wagons, stringBuilder.toString())
        }
    }

    /**
     * One wagon's congestion level, which may be null, and its wagon number. Each Arrival holds a
     * list of these.
     */
    data class Congestion(
        @SerializedName("congestionLevel")
        val congestionLevel: Int?,
        @SerializedName("wagonNumber")
        val wagonNumber: Int
    ) {

        /**
         * Levels 0 through 3 each have their own branch. Any other value, null included, falls to
         * the regular artwork, matching getNullCongestionCarriageImage. Inside each branch, wagon
         * 1 uses head artwork, and the indicator variant applies when wagonIsCarriage is true.
         */
        fun getWagonImage(carriageNumbers: Array<Int?>): Int = when (congestionLevel) {
            0 -> if (wagonNumber == 1) {
                if (wagonIsCarriage(carriageNumbers)) {
                    R.drawable.ic_icon_train_head_empty_with_indicator
                } else
                    R.drawable.ic_icon_train_head_empty_regular
            } else {
                if (wagonIsCarriage(carriageNumbers)) {
                    R.drawable.ic_icon_train_body_empty_with_indicator
                } else
                    R.drawable.ic_icon_train_body_empty_regular
            }
            1 -> if (wagonNumber == 1) {
                if (wagonIsCarriage(carriageNumbers)) {
                    R.drawable.ic_icon_train_head_normal_with_indicator
                } else
                    R.drawable.ic_icon_train_head_normal_regular
            } else {
                if (wagonIsCarriage(carriageNumbers)) {
                    R.drawable.ic_icon_train_body_normal_with_indicator
                } else
                    R.drawable.ic_icon_train_body_normal_regular
            }
            2 -> if (wagonNumber == 1) {
                if (wagonIsCarriage(carriageNumbers)) {
                    R.drawable.ic_icon_train_head_full_with_indicator
                } else
                    R.drawable.ic_icon_train_head_full_regular
            } else {
                if (wagonIsCarriage(carriageNumbers)) {
                    R.drawable.ic_icon_train_body_full_with_indicator
                } else
                    R.drawable.ic_icon_train_body_highest_regular
            }
            3 -> if (wagonNumber == 1) {
                if (wagonIsCarriage(carriageNumbers)) {
                    R.drawable.ic_icon_train_head_highest_with_indicator
                } else
                    R.drawable.ic_icon_train_head_highest_regular
            } else {
                if (wagonIsCarriage(carriageNumbers)) {
                    R.drawable.ic_icon_train_body_highest_with_indicator
                } else
                    R.drawable.ic_icon_train_body_highest_regular
            }
            else -> if (wagonNumber == 1) {
                if (wagonIsCarriage(carriageNumbers)) {
                    R.drawable.ic_icon_train_head_regular_with_indicator
                } else
                    R.drawable.ic_icon_train_head_regular_regular
            } else {
                if (wagonIsCarriage(carriageNumbers)) {
                    R.drawable.ic_icon_train_body_regular_with_indicator
                } else
                    R.drawable.ic_icon_train_body_regular_regular
            }
        }

        /**
         * Reads indexes 0 and 1, so carriageNumbers must have at least two elements. A null entry
         * never equals wagonNumber.
         */
        private fun wagonIsCarriage(carriageNumbers: Array<Int?>): Boolean =
            wagonNumber == carriageNumbers[0] || wagonNumber == carriageNumbers[1]
    }
}
