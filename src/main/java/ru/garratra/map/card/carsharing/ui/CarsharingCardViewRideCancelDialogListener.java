/*
 * Click listener for the ride-cancel confirmation dialog, tied to a card view and a boolean flag
 * shared with whoever created it. Confirming sets the flag and asks the card's view model to
 * confirm the cancellation with the current ride id, the optional cancel id, the user's location
 * and the active rent provider. Dismissing without an earlier confirm calls
 * updateEnableBookingButtons with false.
 */
package ru.garratra.map.card.carsharing.ui;

import kotlin.jvm.internal.Ref;

import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData;
import ru.garratra.map.card.carsharing.data.model.CarsharingRideCancel;
import ru.garratra.utils.DialogBuilder.ButtonDialogClickListener;

public final class CarsharingCardViewRideCancelDialogListener implements ButtonDialogClickListener {
    private final CarsharingCardView cardView;
    private final Ref.BooleanRef isSuccessProcess;

    CarsharingCardViewRideCancelDialogListener(Ref.BooleanRef isSuccessProcess, CarsharingCardView cardView) {
        this.isSuccessProcess = isSuccessProcess;
        this.cardView = cardView;
    }

    @Override
    public void onCancelClick() {
        // Cancel and description clicks fall back to the interface's default behaviour.
        ButtonDialogClickListener.DefaultImpls.onCancelClick(this);
    }

    @Override
    public void onDescriptionClick() {
        ButtonDialogClickListener.DefaultImpls.onDescriptionClick(this);
    }

    @Override
    public void onConfirmClick() {
        String rideId;
        String cancelId = null;
        // The flag is set before the ride id is checked, so even a confirm with no ride data keeps
        // onDismiss from calling updateEnableBookingButtons.
        this.isSuccessProcess.element = true;
        CarsharingRideData rideData = this.cardView.get_carsharingCardViewModel().getCarsharingRideData().getValue();
        if (rideData != null) {
            rideId = rideData.getRideId();
        } else {
            rideId = null;
        }
        CarsharingRideCancel rideCancel = this.cardView.get_carsharingCardViewModel().getCarsharingRideCancel().getValue();
        if (rideCancel != null) {
            cancelId = rideCancel.getId();
        }
        CarsharingCardViewModel viewModel = this.cardView.get_carsharingCardViewModel();
        // Without a ride id nothing is sent; a missing cancel id is passed on as null.
        if (rideId == null) {
            return;
        }
        viewModel.carsharingRideCancelConfirm(rideId, cancelId, this.cardView.getUserStringLocation(), this.cardView.get_activeRentProvider());
    }

    @Override
    public void onDismiss() {
        if (!this.isSuccessProcess.element) {
            this.cardView.get_carsharingCardViewModel().updateEnableBookingButtons(false);
        }
    }
}
