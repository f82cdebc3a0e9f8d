/*
 * Chooses the prod or test stand config; an unset stand makes build() fail.
 */
package ru.dratevio.facepay.sdk

enum class Stand {
    Prod,
    Test
}
