/*
 * Selects which Facepay implementation build() creates; an unset mode makes build() fail.
 */
package ru.dratevio.facepay.sdk

enum class Mode {
    DEFAULT,
    DIT,
    MT
}
