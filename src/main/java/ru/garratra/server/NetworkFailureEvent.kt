/*
 * An empty class whose instances carry no data beyond their type.
 */
package ru.garratra.server

class NetworkFailureEvent
