/*
 * Holds one place returned by search or cached in the SearchCache Room table, read from JSON
 * through its Gson field names and passed between Android components as a Parcelable. Secondary
 * constructors build it from a stop, a bare point, another result or a single facility, and fill
 * the remaining fields with empty lists, nulls, zero distance and the current time. Parceling is
 * written by hand. writeToParcel writes the fields in a fixed order, writing each nested list as
 * its size followed by its elements, and CREATOR reads them back in exactly that order. A field
 * added on one side must therefore be added at the same position on the other.
 */
package ru.garratra.data.search

import androidx.room.Entity
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.base.data.BaseData
import ru.garratra.data.stop.Stop
import ru.garratra.feature__main.data.model.search_result_card.SearchResultCardData

@Entity(tableName = "SearchCache")
data class SearchResult(
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("type")
    var type: String?,
    @SerializedName("lat")
    var lat: Double,
    @SerializedName("lon")
    var lon: Double,
    @SerializedName("addresses")
    var addresses: List<Address> = arrayListOf(),
    @SerializedName("facilities")
    val facilities: List<Facility> = arrayListOf(),
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("distance")
    var distance: Int = 0,
    @SerializedName("createdAt")
    var createdAt: Long = System.currentTimeMillis()
) : Parcelable {

    /**
     * Variant without the two lists. It forwards new empty ArrayLists, so addresses and facilities
     * start empty and isGroupObject returns false for results built this way.
     */
    constructor(
        id: String,
        name: String,
        type: String?,
        lat: Double,
        lon: Double,
        icon: String? = null,
        description: String? = null,
        distance: Int = 0,
        createdAt: Long = System.currentTimeMillis()
    ) : this(
        id,
        name,
        type,
        lat,
        lon,
        arrayListOf(),
        arrayListOf(),
        icon,
        description,
        distance,
        createdAt
    )

    /**
     * Built anew on each read from lat and lon, so changes to those var fields show up on the next
     * access.
     */
    val latLng: LatLng
        get() = LatLng(lat, lon)

    /**
     * A null name or type on the stop becomes an empty string, so a result built from a stop has a
     * non-null type even though the field allows null.
     */
    constructor(stop: Stop) : this(stop.id, stop.name.orEmpty(), stop.type.orEmpty(), stop.lat, stop.lon)

    /**
     * Describes an arbitrary map point. The id and type are empty strings, and a null name becomes
     * empty.
     */
    constructor(lat: Double, lon: Double, name: String?) : this("", name.orEmpty(), "", lat, lon)

    /**
     * Copies only the id, name, type and coordinates. A null argument gives empty strings and 0.0,
     * 0.0. Lists, icon, description and distance fall back to their defaults, and createdAt is
     * taken from the current time rather than copied.
     */
    constructor(searchResult: SearchResult?) : this(
        searchResult?.id.orEmpty(),
        searchResult?.name.orEmpty(),
        searchResult?.type.orEmpty(),
        searchResult?.lat ?: 0.0,
        searchResult?.lon ?: 0.0
    )

    /**
     * Gives the result the fixed type "2gis_single_org", and the body then overwrites defaults set
     * by the delegated constructor.
     */
    constructor(facility: Facility) : this(
        id = facility.id,
        name = facility.name.orEmpty(),
        type = "2gis_single_org",
        lat = facility.lat,
        lon = facility.lon
    ) {
        // toInt drops the fraction, so a facility distance of 152.9 becomes 152.
        this.distance = facility.distance.toInt()
        this.description = facility.address
        this.icon = facility.icon
    }

    /**
     * A result counts as a group when it carries nested facilities. An empty list means a single
     * place.
     */
    fun isGroupObject(): Boolean = facilities.isNotEmpty()

    /**
     * Only the name and position reach the card. Type, description, icon and distance are dropped.
     */
    fun toSearchResultCardData(): SearchResultCardData = SearchResultCardData(name = name, latLng = LatLng(lat, lon))

    override fun describeContents(): Int = 0

    /**
     * This order is the wire format that CREATOR.createFromParcel reads: id, name, type, lat, lon,
     * addresses, facilities, icon, description, distance, createdAt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(id)
        writeString(name)
        writeString(type)
        writeDouble(lat)
        writeDouble(lon)
        // The count goes first so the reader knows how many Address records follow. For an empty
        // list, only 0 is written.
        writeInt(addresses.size);
        for(address in addresses) address.writeToParcel(dest, flags);
        writeInt(facilities.size);
        for(facility in facilities) facility.writeToParcel(dest, flags);
        writeString(icon)
        writeString(description)
        writeInt(distance)
        writeLong(createdAt)
    }

    /**
     * One organisation nested inside a group result. The fields it inherits from BaseData are
     * parceled after its own three.
     */
    data class Facility(
        @SerializedName("distance")
        val distance: Double,
        @SerializedName("rubric_name")
        val rubric_name: String?,
        @SerializedName("address")
        val address: String
    ) : BaseData(), Parcelable {

        override fun describeContents(): Int = 0

        /**
         * distance, rubric_name and address are written, then the inherited id, name, lat, lon and
         * icon, and createFromParcel reads them back in this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
            writeDouble(distance)
            writeString(rubric_name)
            writeString(address)
            writeString(id)
            writeString(name)
            writeDouble(lat)
            writeDouble(lon)
            writeString(icon)
        }

        /**
         * The facility's address becomes the name of a point result with empty id and type. The
         * facility's own name and id are not carried over.
         */
        fun toSearchResult(): SearchResult = SearchResult(lat, lon, address)

        companion object CREATOR : Parcelable.Creator<Facility> {
            override fun createFromParcel(parcel: Parcel): Facility {
                // The three constructor arguments must be consumed first because the parcel is
                // read sequentially. The inherited values are not constructor parameters, so they
                // are assigned afterwards in the apply block.
                return Facility(
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString()!!
                ).apply {
                    // A null id from the parcel is stored as an empty string, while name keeps
                    // whatever was read, including null.
                    id = parcel.readString() ?: ""
                    name = parcel.readString()
                    lat = parcel.readDouble()
                    lon = parcel.readDouble()
                    mapIcon = parcel.readString()
                }
            }

            override fun newArray(size: Int): Array<Facility?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Address(
        @SerializedName("point") val point: Point,
        @SerializedName("addresses") val addresses: Addresses
    ) : Parcelable {

        /**
         * Reads a Point and then an Addresses block, the same order writeToParcel uses. The nested
         * records therefore advance the parent's parcel position correctly.
         */
        private constructor(parcel: Parcel) : this(
            Point.createFromParcel(parcel),
            Addresses.createFromParcel(parcel)
        ) {
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            point.writeToParcel(parcel, flags)
            addresses.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                return Address(parcel)
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Coordinates are kept as strings here, unlike the Double lat and lon of SearchResult.
         */
        data class Point(
            @SerializedName("lat") val lat: String,
            @SerializedName("lon") val lon: String
        ) : Parcelable {

            /**
             * Both strings are asserted non-null. Values written by writeToParcel from these
             * non-null properties meet that.
             */
            private constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
                writeString(lat)
                writeString(lon)
            }

            companion object CREATOR : Parcelable.Creator<Point> {
                override fun createFromParcel(parcel: Parcel): Point {
                    return Point(parcel)
                }

                override fun newArray(size: Int): Array<Point?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Holds the address text in two languages, taken from the ru and en JSON keys.
         */
        data class Addresses(@SerializedName("ru") val ru: String, @SerializedName("en") val en: String) :
            Parcelable {

            private constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
                writeString(ru)
                writeString(en)
            }

            companion object CREATOR : Parcelable.Creator<Addresses> {
                override fun createFromParcel(parcel: Parcel): Addresses {
                    return Addresses(parcel)
                }

                override fun newArray(size: Int): Array<Addresses?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchResult> {
        /**
         * Reads each value in the order writeToParcel wrote it. Each run block consumes a size and
         * then that many nested records before icon and description are read.
         */
        override fun createFromParcel(parcel: Parcel): SearchResult {
            return SearchResult(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.run {
                    // A count of 0 yields an empty list, matching an empty list on the writing
                    // side.
                    val listSize = readInt()
                    ArrayList<Address>().apply {
                        for(i in 0 until listSize) {
                            add(Address.createFromParcel(parcel))
                        }
                    }
                },
                parcel.run {
                    val listSize = readInt()
                    ArrayList<Facility>().apply {
                        for(i in 0 until listSize) {
                            add(Facility.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        /**
         * Needed by Parcelable.Creator for typed arrays. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<SearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
