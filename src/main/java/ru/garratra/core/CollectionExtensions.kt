package ru.garratra.core

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * An empty list to build a new one from; its element type is the one the caller expects, so a
 * list of bodies can start the list of models mapped from them.
 */
@Suppress("UnusedReceiverParameter")
fun <Item> PersistentList<*>.create(): PersistentList<Item> = persistentListOf()

/**
 * At most the first count elements, still as a persistent list.
 */
fun <T> PersistentList<T>.take(count: Int): PersistentList<T> =
    if (size <= count) this else subList(0, count).toPersistentList()

data class Tuple5<out A, out B, out C, out D, out E>(val first: A, val second: B, val third: C, val fourth: D, val fifth: E)
