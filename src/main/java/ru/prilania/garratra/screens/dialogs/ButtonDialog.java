package ru.prilania.garratra.screens.dialogs;

/**
 * A dialog button: its label and the action run when it is pressed. A null action shows the
 * button and does nothing.
 */
public class ButtonDialog {
    private final Runnable mAction;
    private final String mTitle;

    public ButtonDialog(Runnable action, String title) {
        mAction = action;
        mTitle = title;
    }

    public Runnable getAction() {
        return mAction;
    }

    public String getTitle() {
        return mTitle;
    }
}
