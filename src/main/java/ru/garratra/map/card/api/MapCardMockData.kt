/*
 * An empty singleton object in this package, declaring no members at all.
 */
package ru.garratra.map.card.api

object MapCardMockData
