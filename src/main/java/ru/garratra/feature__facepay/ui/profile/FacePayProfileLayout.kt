/*
 * Draws the loaded profile as one lazy list in this order: user info, status cards, at most one
 * message or toggle that depends on status, extra options, then a help banner. The caller supplies
 * the LazyListState, so this class does not own the scroll position. Each section is its own item
 * class. It is built with the fragment, and also with the state when it shows data, then rendered
 * by calling its invoke under a stable key.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import ru.garratra.base.ui.compose.collapsing.CollapsingToolbarScaffoldScope
import ru.garratra.base.ui.compose.theme.White as white
import ru.garratra.feature__facepay.data.model.status.FacePayAccountStatus
import ru.garratra.feature__facepay.data.model.status.FacePayPaymentStatus

internal class FacePayProfileLayout(
    private val listState: LazyListState,
    private val fragment: FacePayProfileFragment,
    private val state: FacePayProfileState.Loaded
) {

    @Composable
    operator fun invoke(collapsingLayout: CollapsingToolbarScaffoldScope) {
        // The list is clipped before the white background is drawn, so the background is painted
        // only inside the shape with rounded top corners.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
                .background(white),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 24.dp)
        ) {
            // String keys let Compose keep each item's identity and state while other sections
            // appear or disappear.
            item("name-section") {
                with(ProfileUserInfoItem(
                    fragment = fragment,
                    state = state
                )) { invoke() }
            }
            item("status-cards-section") {
                with(ProfileStateCardsItem(
                    fragment = fragment,
                    state = state
                )) { invoke() }
            }
            // At most one message or toggle section, chosen by account and payment status
            if (
                (state.accountStatus.status == FacePayAccountStatus.SUCCESS ||
                        state.accountStatus.status == FacePayAccountStatus.PROCESSING) &&
                state.paymentStatus.status != FacePayPaymentStatus.ACTIVE
            ) {
                // Two other branches use this same key, and the keys stay unique because only one
                // branch adds an item. For example, a SUCCESS account with a payment that is not
                // ACTIVE ends up here, not in the toggle branch.
                item("message-section") {
                    with(ProfileAddPaymentItem(
                        fragment = fragment
                    )) { invoke() }
                }
            } else if (state.accountStatus.status == FacePayAccountStatus.FAILED ||
                state.accountStatus.status == FacePayAccountStatus.UNKNOWN
            ) {
                // A FAILED or UNKNOWN account gets the retake-photo prompt whatever the payment
                // status is.
                item("message-section") {
                    with(ProfileRetakePhotoItem(
                        fragment = fragment
                    )) { invoke() }
                }
            } else if (
                state.accountStatus.status == FacePayAccountStatus.PROCESSING &&
                state.paymentStatus.status == FacePayPaymentStatus.ACTIVE
            ) {
                // This branch is reached only with an ACTIVE payment, since PROCESSING with any
                // other payment status was already handled by the first branch.
                item("message-section") {
                    with(ProfilePhotoProcessingItem(
                        fragment = fragment
                    )) { invoke() }
                }
            } else if (
                state.accountStatus.status == FacePayAccountStatus.SUCCESS &&
                state.paymentStatus.status == FacePayPaymentStatus.ACTIVE
            ) {
                // SUCCESS with an ACTIVE payment gets the toggle, which reads the loaded state. An
                // account status not named in any of these branches adds no section.
                item("toggle-section") {
                    with(ProfileFacePayToggleItem(
                        fragment = fragment,
                        state = state
                    )) { invoke() }
                }
            }
            item("additional-section") {
                with(ProfileAdditionalItem(
                    fragment = fragment
                )) { invoke() }
            }
            item("help-banner") {
                with(ProfileHelpBannerItem(
                    fragment = fragment
                )) { invoke() }
            }
        }
    }
}
