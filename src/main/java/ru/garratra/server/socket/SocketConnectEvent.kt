/*
 * An empty event class posted on EventBus when the socket opens.
 */
package ru.garratra.server.socket

class SocketConnectEvent
