/*
 * Carries the request code, service and policy data for birthday selection.
 */
package ru.garratra.profile.carsharing.redesign.auth

data class CarsharingBirthdaySelectionDataBundle(
        val requestCode: String,
        val service: String,
        val policyVersion: String,
        val policyText: String
)
