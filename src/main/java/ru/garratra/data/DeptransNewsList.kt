/*
 * Gson wrapper for a messages array of Deptrans news, defaulting to null.
 */
package ru.garratra.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class DeptransNewsList (
	@SerializedName("messages") var messages: ArrayList<DeptransNews>? = null
)
