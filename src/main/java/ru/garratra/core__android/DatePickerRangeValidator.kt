/*
 * Date picker validator that accepts days from startAt to endAt with both ends included, and
 * parcels itself by writing both dates as serializables in that order.
 */
package ru.garratra.core__android

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

class DatePickerRangeValidator(private val startAt: LocalDate, private val endAt: LocalDate) : CalendarConstraints.DateValidator {

    override fun isValid(date: Long): Boolean {
        // The millis are read at UTC offset, so for example 0 becomes 1970-01-01 whatever the
        // device zone.
        val selectedDate = Instant.ofEpochMilli(date).atOffset(ZoneOffset.UTC).toLocalDate()

        return (selectedDate.isAfter(startAt) && selectedDate.isBefore(endAt)) ||
                startAt == selectedDate ||
                endAt == selectedDate
    }

    companion object CREATOR : Parcelable.Creator<DatePickerRangeValidator> {
        override fun createFromParcel(parcel: Parcel): DatePickerRangeValidator {
            // Reads must follow the order writeToParcel writes: start, then end.
            val start = parcel.readSerializable() as LocalDate
            val end = parcel.readSerializable() as LocalDate
            return DatePickerRangeValidator(start, end);
        }

        override fun newArray(size: Int): Array<DatePickerRangeValidator?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(startAt);
        dest.writeSerializable(endAt);
    }
}
