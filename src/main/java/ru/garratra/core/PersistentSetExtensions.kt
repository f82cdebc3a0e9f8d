/*
 * Null-to-empty fallbacks plus bulk add, remove and map helpers for persistent sets. The bulk
 * helpers fold items one at a time into new sets and leave the receiver unchanged.
 */
package ru.garratra.core

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf

@CheckReturnValue
fun <Item> PersistentSet<Item>?.orEmptyList(): PersistentSet<Item> = this ?: persistentSetOf()

@CheckReturnValue
fun <Item> PersistentList<Item>?.orEmptyList(): PersistentList<Item> = this ?: persistentListOf()

@CheckReturnValue
fun <Item> PersistentSet<Item>.addAll(items: Iterable<Item>): PersistentSet<Item> {
	// Items already present, and duplicates in the input, leave the accumulated set as it is.
	return items.fold(this) { acc, next -> acc.add(next) }
}

@CheckReturnValue
fun <Item> PersistentSet<Item>.addAll(items: Sequence<Item>): PersistentSet<Item> {
	return items.fold(this) { acc, next -> acc.add(next) }
}

@CheckReturnValue
fun <Item> PersistentSet<Item>.removeAll(items: Iterable<Item>): PersistentSet<Item> {
	// Items not in the set change nothing.
	return items.fold(this) { acc, next -> acc.remove(next) }
}

@CheckReturnValue
fun <Item> PersistentSet<Item>.removeAll(items: Sequence<Item>): PersistentSet<Item> {
	return items.fold(this) { acc, next -> acc.remove(next) }
}

@CheckReturnValue
fun <Upstream, Downstream> PersistentSet<Upstream>.mapPersistent(mapper: (Upstream) -> Downstream): PersistentSet<Downstream> {
	// Mapped values that collide merge, so {1, 2, 3} mapped with it % 2 gives {1, 0}.
	return fold(create<Downstream>()) { acc, next -> acc.add(mapper(next)) }
}

/** Returns an empty set of the same implementation as the receiver. */
@CheckReturnValue
@Suppress("UNCHECKED_CAST")
fun <Item> PersistentSet<*>.create(): PersistentSet<Item> {
	// The result is empty and holds no old elements, so the unchecked cast cannot mislabel any.
	return this.clear() as PersistentSet<Item>
}
