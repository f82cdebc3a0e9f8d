/*
 * Single callback telling the implementer that a fragment has closed.
 */
package ru.garratra.ui.feedback.listener;

public interface OnFragmentCloseListener {
    void onFragmentClosed();
}
