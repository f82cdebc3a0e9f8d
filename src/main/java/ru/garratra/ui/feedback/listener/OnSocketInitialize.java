/*
 * AppealSocketManager calls onSuccessfullConnect once the server returns a new issue's id.
 */
package ru.garratra.ui.feedback.listener;

public interface OnSocketInitialize {
    void onSuccessfullConnect();
}
