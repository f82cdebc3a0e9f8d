/*
 * AppealSocketManager posts item and progress calls to the UI thread, while it calls onSocketInit
 * directly.
 */
package ru.garratra.ui.feedback.listener;

import ru.garratra.ui.feedback.model.AppealMessage;

public interface OnSocketListener {
    void onNewItemRecived(AppealMessage messageModel);

    void onSocketInit();

    void onProgressBarHide();
}
