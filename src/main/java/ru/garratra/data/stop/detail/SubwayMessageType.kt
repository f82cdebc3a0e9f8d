/*
 * Lists the message kinds; their exact lowercase names are written to parcels and read back by
 * valueOf.
 */
package ru.garratra.data.stop.detail

enum class SubwayMessageType {
	common, close
}
