/*
 * Bottom sheet variants for the profile: enabled or disabled service, each with a shimmer form.
 */
package ru.garratra.profile.carsharing.redesign.profile.data.model

enum class CarsharingProfileBottomSheetType {
    EnabledServiceBottomSheet,
    EnabledServiceShimmerBottomSheet,
    DisabledServiceBottomSheet,
    DisabledServiceShimmerBottomSheet
}
