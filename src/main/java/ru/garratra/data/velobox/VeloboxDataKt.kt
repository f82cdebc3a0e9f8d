/*
 * Defines the image id for the selected velobox marker; JvmName sets the name of the Java facade
 * class.
 */
@file:JvmName("VeloboxDataKt")

package ru.garratra.data.velobox

const val VELOBOX_MARKER_IMAGE_ID  = "selected-marker-image-velobox"
