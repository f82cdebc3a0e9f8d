/*
 * Turns arrays of every primitive and object type into persistent lists and reads arrays with
 * indexes that wrap around in both directions. The generic toPersistentList copies the array
 * before spreading it. The primitive versions box their elements through asList and append them to
 * an empty list. Every loopGet maps its index through getIndexFromLoopIndex before the plain array
 * read.
 */
package ru.garratra.core

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

fun <Value> Array<Value>.toPersistentList(): PersistentList<Value> =
    @Suppress("SpreadOperator")
    persistentListOf(*this.copyOf())

fun CharArray.toPersistentList(): PersistentList<Char> =
    persistentListOf<Char>().addAll(this.asList())

fun ByteArray.toPersistentList(): PersistentList<Byte> =
    persistentListOf<Byte>().addAll(this.asList())

fun ShortArray.toPersistentList(): PersistentList<Short> =
    persistentListOf<Short>().addAll(this.asList())

fun IntArray.toPersistentList(): PersistentList<Int> =
    persistentListOf<Int>().addAll(this.asList())

fun LongArray.toPersistentList(): PersistentList<Long> =
    persistentListOf<Long>().addAll(this.asList())

fun FloatArray.toPersistentList(): PersistentList<Float> =
    persistentListOf<Float>().addAll(this.asList())

fun DoubleArray.toPersistentList(): PersistentList<Double> =
    persistentListOf<Double>().addAll(this.asList())

@CheckReturnValue
inline fun <Item> Array<Item>.loopGet(index: Int): Item = this[getIndexFromLoopIndex(index, size)]

@CheckReturnValue
inline fun CharArray.loopGet(index: Int): Char = this[getIndexFromLoopIndex(index, size)]

@CheckReturnValue
inline fun ByteArray.loopGet(index: Int): Byte = this[getIndexFromLoopIndex(index, size)]

@CheckReturnValue
inline fun ShortArray.loopGet(index: Int): Short = this[getIndexFromLoopIndex(index, size)]

@CheckReturnValue
inline fun IntArray.loopGet(index: Int): Int = this[getIndexFromLoopIndex(index, size)]

@CheckReturnValue
inline fun LongArray.loopGet(index: Int): Long = this[getIndexFromLoopIndex(index, size)]

@CheckReturnValue
inline fun FloatArray.loopGet(index: Int): Float = this[getIndexFromLoopIndex(index, size)]

@CheckReturnValue
inline fun DoubleArray.loopGet(index: Int): Double = this[getIndexFromLoopIndex(index, size)]

// Wraps any index, including negative ones, into the range 0 until size.
@CheckReturnValue
inline fun getIndexFromLoopIndex(index: Int, size: Int): Int {
    // Kotlin's % keeps the sign of index, so for size 5, index -7 gives -2 and then 3, while index
    // 7 gives 2. A size of 0 throws ArithmeticException from the division.
    val remainder = index % size
    return if (remainder < 0) remainder + size else remainder
}
