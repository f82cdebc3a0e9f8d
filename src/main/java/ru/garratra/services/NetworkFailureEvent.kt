/*
 * Empty marker class that holds no data, so only its type carries meaning.
 */
package ru.garratra.services

class NetworkFailureEvent
