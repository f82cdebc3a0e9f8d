package ru.garratra.data.search

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

/**
 * Dto for searching api compilation
 *
 * alias  Псевдоним
 * type – тип
 *
 */

class Compilation(
    @SerializedName("alias") val alias: String?
) : BaseData() {

    /**
     * BaseData owns type, so it is set after the primary constructor runs.
     */
    constructor(type: String, alias: String?) : this(alias) {
        super.type = type
    }
}
