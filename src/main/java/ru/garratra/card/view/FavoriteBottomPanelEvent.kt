/*
 * A stateless marker class whose instances can serve as a ButtonSettings event.
 */
package ru.garratra.card.view

class FavoriteBottomPanelEvent
