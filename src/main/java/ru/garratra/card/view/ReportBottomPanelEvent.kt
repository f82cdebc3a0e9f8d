package ru.garratra.card.view

/**
 * Событие нажатия на кнопку в панели сообщения.
 */
class ReportBottomPanelEvent
