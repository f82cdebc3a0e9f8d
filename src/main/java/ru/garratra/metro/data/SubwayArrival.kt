/*
 * Models one subway direction with its upcoming arrivals, and turns per-wagon congestion levels
 * into drawable resource ids and user-facing load messages. Direction is Parcelable, so its writer
 * and CREATOR must keep the same field order. Arrival.getCongestionMessage averages the levels of
 * its Congestion items. It then calls findFreeWagons and, when three or more wagons are free,
 * getSeparatedWagons to build the text. Image selection pairs a wagon number with a
 * carriageNumbers array whose first two slots mark the wagons that get an indicator, so that array
 * needs at least two entries.
 */
package ru.garratra.metro.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import ru.garratra.R
import timber.log.Timber

/**
 * Pairs one Direction with the list of trains expected on it.
 */
data class SubwayArrival(val direction: Direction,
                     val arrivals: List<Arrival>
) {

    data class Direction(
        val routePathId: String,
        val toStopName: String,
        val prevStopId: String
    ) : Parcelable {

        /**
         * Writes the three strings in declaration order, and createFromParcel reads them back in
         * the same order, so reordering either side silently swaps fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(routePathId)
            parcel.writeString(toStopName)
            parcel.writeString(prevStopId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Direction> {
            /**
             * Each readString is asserted non-null with !!, so a parcel holding a null string
             * throws NullPointerException instead of building a Direction.
             */
            override fun createFromParcel(parcel: Parcel): Direction {
                return Direction(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Direction?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * One expected train: congestion holds one entry per wagon, and its list order is the order in
     * which free wagons are reported.
     */
    data class Arrival(
        val congestion: List<Congestion>,
        val time: Int,
        val wagonsCount: Int) {
        /**
         * Used when there is no congestion data: position 1 is drawn as the head and any other
         * position as a body. The indicator variant is picked if position equals
         * carriageNumbers[0] or carriageNumbers[1], and a null slot never matches. An array with
         * fewer than two slots throws ArrayIndexOutOfBoundsException.
         */
        @DrawableRes
        fun getNullCongestionCarriageImage(carriageNumbers: Array<Int?>, position: Int): Int =
                if(position == 1)
                    if(position == carriageNumbers[0] || position == carriageNumbers[1])
                        R.drawable.ic_icon_train_head_no_information_with_indicator
                    else
                        R.drawable.ic_icon_train_head
                else
                    if(position == carriageNumbers[0] || position == carriageNumbers[1])
                        R.drawable.ic_icon_train_body_no_with_indicator
                    else
                        R.drawable.ic_icon_train_body

        /**
         * Empty congestion means no data. Otherwise each level is summed with null counted as -1,
         * divided by the wagon count, and the sign of the average picks the message. For wagons 1
         * to 4 with levels 0, 1, null and 2, the sum is 2 and the average 0.5, so free wagons are
         * searched and wagon 1 alone is named.
         */
        @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        fun getCongestionMessage(context: Context): String =
            if (congestion.isEmpty()) context.getString(R.string.wagon_average_congestion_no_data)
            else {
                var congestionSum = 0F
                congestion.forEach {
                    // Because null counts as -1, missing data pulls the average down: levels 0 and
                    // null give -0.5, and the no-data message is shown even though one wagon is
                    // free.
                    congestionSum += (it.congestionLevel ?: -1).toFloat()
                }
                val wagonsAverageCongestion = congestionSum/congestion.size
                Timber.d("Wagon Average Congestion $wagonsAverageCongestion")
                if(wagonsAverageCongestion < 0) context.getString(R.string.wagon_average_congestion_no_data)
                else
                    if(wagonsAverageCongestion == 0F) context.getString(R.string.metro_scheme_traffic_all_free)
                    else
                        if(wagonsAverageCongestion > 0) {
                            val freeWagonsNumbers = findFreeWagons()
                            Timber.d("Free Wagons Numbers: $freeWagonsNumbers")
                            if(freeWagonsNumbers.isNotEmpty())
                                // One or two free wagons are passed straight as format arguments;
                                // three or more go through getSeparatedWagons, which folds
                                // neighbouring numbers into ranges.
                                when (freeWagonsNumbers.size) {
                                    1 -> context.getString(R.string.metro_scheme_car, freeWagonsNumbers[0])
                                    2 -> context.getString(R.string.two_wagons_numbers_are_free, freeWagonsNumbers[0], freeWagonsNumbers[1])
                                    else -> getSeparatedWagons(context, freeWagonsNumbers)
                                }
                            else context.getString(R.string.metro_scheme_high_load_cars)
                        } else context.getString(R.string.metro_scheme_high_load_cars)
            }

        /**
         * Looks if there are some wagons which have no load
         * */
        private fun findFreeWagons(): List<Int> {
            // Keeps the wagon numbers of entries whose level is exactly 0, in list order; null
            // levels are not counted as free.
            val freeWagonsNumbers = ArrayList<Int>()
            congestion.forEach {
                if (it.congestionLevel == 0)
                    freeWagonsNumbers.add(it.wagonNumber)
            }
            return freeWagonsNumbers
        }

        /**
         * @param wagonsNumbersList list of wagons that have congestion level = 0 ( i.e. free used wagons)
         * @param context context is needed to return a message that can be displayed to a user
         * @return special string (invitation) formatted for this exact case inviting a user to take a place in less occupied wagon
         * if there are more the 2 wagons that have no load
         * */
        private fun getSeparatedWagons(context: Context, wagonsNumbersList: List<Int>): String {
            // The working copy is replaced on each pass rather than the caller's list being
            // changed. Runs are detected only between adjacent elements, so ranges form only for
            // ascending input: 1,2,3,5,7,8 gives "1-3, 5, 7-8".
            var restOfList = ArrayList(wagonsNumbersList)
            var index = 0
            val message = StringBuilder()
            //wagonsNumbersList shouldn't be empty, that's why we don't check it for emptyness
            while (restOfList.isNotEmpty()) {
                // Scanning restarts at the head of the remaining list. index stays 0 unless at
                // least the first two elements are consecutive, and otherwise ends on the last
                // element of that run.
                var currentPosition = 0
                //next iteration
                while(currentPosition+1 <= restOfList.lastIndex && restOfList[currentPosition+1] - restOfList[currentPosition] == 1) {
                    //move through wagonsNumbers to see if next one differs from a previous one by 1, f.e. if there are: 1,2,3, or 7,8, or 11,12,13,14
                    currentPosition++
                    index = currentPosition
                }
                //index == 0 here would mean that some number differs from its neighbours at least by 2 f.e.: 2,4, 2,5,8, 3,5,7.. and so on
                if(index == 0) {
                    if(message.isNotEmpty()) message.append(", ")
                    //we add this number to message
                    message.append(restOfList[0])

                } else {
                    // A run is written as first-last. For example, remaining 7,8 gives "7-8" and
                    // index 1, which equals lastIndex, so the full message is returned.
                    if (message.isNotEmpty()) message.append(", ")
                    message.append(restOfList[0])
                    message.append("-")
                    message.append(restOfList[index])
                }
                //restOfList[index] == restOfList[lastIndex] would mean that we got to the end of the list and we have the full message
                if(index == restOfList.lastIndex) return context.getString(R.string.metro_scheme_cars_freer, message.toString())

                //otherwise we drop the processed numbers range and go on
                restOfList = ArrayList(restOfList.subList(index+1, restOfList.size)) //here we keep a rest of the list

                //set index to initial value
                index = 0
            }
            // Reached only for an empty input, because each trimmed list keeps at least one
            // element; the message is then empty.
            return context.getString(R.string.metro_scheme_cars_freer, message.toString())
        }
    }

    /**
     * One wagon's reading. congestionLevel is null when unknown, and wagonNumber is both matched
     * against carriageNumbers and reported as free.
     */
    data class Congestion(
        val congestionLevel: Int?,
        val wagonNumber: Int,
    ) {
        @DrawableRes
        fun getWagonImage(carriageNumbers: Array<Int?>): Int {
            // Levels 0 to 3 select low, medium, high or highest art. Wagon 1 gets the head shape
            // and every other number a body, and wagonIsCarriage selects the indicator version.
            return when {
                congestionLevel == 0 -> when {
                    wagonNumber == 1 -> when {
                        wagonIsCarriage(carriageNumbers) -> R.drawable.ic_icon_train_head_low_with_indicator
                        else -> R.drawable.ic_icon_train_head_low_regular
                    }
                    else         -> when {
                        wagonIsCarriage(carriageNumbers) -> R.drawable.ic_icon_train_body_low_with_indicator
                        else -> R.drawable.ic_icon_train_body_low_regular
                    }
                }
                congestionLevel == 1 -> when {
                    wagonNumber == 1 -> when {
                        wagonIsCarriage(carriageNumbers) -> R.drawable.ic_icon_train_head_medium_with_indicator
                        else -> R.drawable.ic_icon_train_head_medium_regular
                    }
                    else         -> when {
                        wagonIsCarriage(carriageNumbers) -> R.drawable.ic_icon_train_body_medium_regular
                        else -> R.drawable.ic_icon_train_body_medium_regular
                    }
                }
                congestionLevel == 2 -> when {
                    wagonNumber == 1 ->  when {
                        wagonIsCarriage(carriageNumbers) -> R.drawable.ic_icon_train_head_high_with_indicator
                        else -> R.drawable.ic_icon_train_head_high_regular
                    }
                    else         ->  when {
                        wagonIsCarriage(carriageNumbers) -> R.drawable.ic_icon_train_body_high_with_indicator
                        else -> R.drawable.ic_icon_train_body_high_regular
                    }
                }
                congestionLevel == 3 -> when {
                    wagonNumber == 1 ->  when {
                        wagonIsCarriage(carriageNumbers) -> R.drawable.ic_icon_train_head_highest_with_indicator
                        else -> R.drawable.ic_icon_train_head_highest_regular
                    }
                    else         ->  when {
                        wagonIsCarriage(carriageNumbers) -> R.drawable.ic_icon_train_body_highest_with_indicator
                        else -> R.drawable.ic_icon_train_body_highest_regular
                    }
                }
                // no data or an unknown level
                else                                 -> when {
                    // Null, or any level outside 0..3, falls here and uses the same no-information
                    // drawables as Arrival.getNullCongestionCarriageImage.
                    wagonNumber == 1 ->  when {
                        wagonIsCarriage(carriageNumbers) -> R.drawable.ic_icon_train_head_no_information_with_indicator
                        else -> R.drawable.ic_icon_train_head
                    }
                    else -> when {
                        wagonIsCarriage(carriageNumbers) -> R.drawable.ic_icon_train_body_no_with_indicator
                        else -> R.drawable.ic_icon_train_body
                    }
                }
            }
        }

        /**
         * Only the first two slots of carriageNumbers are checked, so the array must have at least
         * two entries, and a null slot matches no wagon.
         */
        private fun wagonIsCarriage(carriageNumbers: Array<Int?>): Boolean =
            wagonNumber == carriageNumbers[0]
                    || wagonNumber == carriageNumbers[1]
    }
}
