/*
 * Handles button clicks on the PDF error dialog. Both confirm and cancel lead to the same
 * dismissal.
 */
package ru.garratra.feature__tickets.ui.fragments

import ru.garratra.feature__tickets.utils.DialogBuilder

class TicketsCppkFragmentErrorPdfDialogListener :
    DialogBuilder.ButtonDialogClickListener {

    /**
     * Confirm performs no action of its own beyond dismissal.
     */
    override fun onConfirmClick() {
        onDismiss()
    }

    override fun onCancelClick() {
        onDismiss()
    }
}
