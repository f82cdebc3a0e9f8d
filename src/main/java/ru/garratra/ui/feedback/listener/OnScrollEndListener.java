/*
 * Single callback asking the implementer to load further items.
 */
package ru.garratra.ui.feedback.listener;

public interface OnScrollEndListener {
    void loadMoreItems();
}
