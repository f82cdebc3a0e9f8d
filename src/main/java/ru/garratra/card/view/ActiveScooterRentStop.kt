/*
 * An empty class declaration, with no members or constructor parameters.
 */
package ru.garratra.card.view

class ActiveScooterRentStop
