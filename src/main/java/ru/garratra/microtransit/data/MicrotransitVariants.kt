/*
 * Names a list of variant items, letting a JSON array map directly.
 */
package ru.garratra.microtransit.data

class MicrotransitVariants : ArrayList<MicrotransitVariantsItem>()
