/*
 * Gson maps a response's top-level "data" array onto a list of PassListItem entries.
 */
package ru.garratra.ui.quarantine.data

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PassListData(
	@SerializedName("data")
	val data: ArrayList<PassListItem>
)
