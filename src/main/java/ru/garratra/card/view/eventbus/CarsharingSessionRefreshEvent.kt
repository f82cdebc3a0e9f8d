/*
 * Event class with no fields or behaviour; its type alone carries meaning.
 */
package ru.garratra.card.view.eventbus

class CarsharingSessionRefreshEvent
