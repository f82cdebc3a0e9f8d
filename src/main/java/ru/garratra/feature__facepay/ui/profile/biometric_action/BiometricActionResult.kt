/*
 * Closed set of choices the biometric action sheet reports back.
 */
package ru.garratra.feature__facepay.ui.profile.biometric_action

sealed class BiometricActionResult {
    object OpenTakePhoto: BiometricActionResult()
    object OpenTakePhotoTutorial: BiometricActionResult()
}
