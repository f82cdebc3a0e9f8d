/*
 * Holds one parking session decoded by Gson from JSON, with each property bound to the key of the
 * same name. It extends BaseData and BaseParkingData and is Parcelable, so it can pass between
 * Android components.
 */
package ru.garratra.data.parking

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garratra.base.data.BaseData
import ru.garratra.base.data.model.active_rent.BaseParkingData

/**
 * Parcelize generates Parcelable code for every constructor property. price and returnSum default
 * to 0 only when Kotlin callers omit them, while an explicit null stays null.
 */
@Parcelize
data class ParkingActiveSession(
    @SerializedName("canExtendAt")
    val canExtendAt: Long?,
    @SerializedName("car")
    val car: ParkingCarItem?,
    @SerializedName("edited")
    val edited: Boolean,
    @SerializedName("finishedAt")
    val finishedAt: Long?,
    @SerializedName("line")
    val line: ParkingFull?,
    @SerializedName("price")
    val price: Int? = 0,
    @SerializedName("returnSum")
    val returnSum: Int? = 0,
    @SerializedName("startedAt")
    val startedAt: Long?,
    @SerializedName("status")
    val status: ParkingStatus?,
    @SerializedName("canEditTill")
    val canEditTill: Long?,
    @SerializedName("expenses")
    val expenses: List<ParkingExpenses>?,
    @SerializedName("extended")
    val extended: Boolean,
    @SerializedName("ticket")
    val ticket: String?,
    @SerializedName("finishType")
    val finishType: FinishType?
) : BaseData(), BaseParkingData, Parcelable
