/*
 * A data-less singleton whose only meaning is its own identity.
 */
package ru.garratra.feature__facepay.ui.profile.edit_name

object FacePayEditNameSavedResult
