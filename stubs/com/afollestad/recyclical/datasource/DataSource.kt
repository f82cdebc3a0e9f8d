// Stand-in for the data sources of com.afollestad:recyclical (a RecyclerView adapter DSL), which no
// reachable registry serves. Written from the app's calls: an observable item list that tells the
// adapter set up by `setup { }` what changed; the selectable kind keeps a set of selected indices.
package com.afollestad.recyclical.datasource

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class DataSource<T : Any> internal constructor(initial: List<T>) : Iterable<T> {
    internal val items = ArrayList<T>(initial)
    internal var adapter: RecyclerView.Adapter<*>? = null
    internal var onChanged: (() -> Unit)? = null

    val size: Int get() = items.size

    fun size(): Int = items.size

    fun isEmpty(): Boolean = items.isEmpty()

    fun isNotEmpty(): Boolean = items.isNotEmpty()

    operator fun get(index: Int): T = items[index]

    fun indexOf(item: T): Int = items.indexOf(item)

    operator fun contains(item: T): Boolean = items.contains(item)

    override fun iterator(): Iterator<T> = items.toList().iterator()

    fun add(item: T) {
        items.add(item)
        adapter?.notifyItemInserted(items.size - 1)
        changed()
    }

    fun addAll(newItems: Collection<T>) {
        if (newItems.isEmpty()) return
        val start = items.size
        items.addAll(newItems)
        adapter?.notifyItemRangeInserted(start, newItems.size)
        changed()
    }

    /** Replaces all items; with the two comparisons the adapter gets the minimal changes. */
    fun set(
        newItems: List<T>,
        areTheSame: ((T, T) -> Boolean)? = null,
        areContentsTheSame: ((T, T) -> Boolean)? = null
    ) {
        val old = items.toList()
        items.clear()
        items.addAll(newItems)
        itemsReplaced()
        val target = adapter
        if (target != null && areTheSame != null) {
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = newItems.size
                override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                    areTheSame(old[oldPosition], newItems[newPosition])
                override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                    (areContentsTheSame ?: { a, b -> a == b })(old[oldPosition], newItems[newPosition])
            }).dispatchUpdatesTo(target)
        } else {
            target?.notifyDataSetChanged()
        }
        changed()
    }

    fun remove(item: T) {
        val index = items.indexOf(item)
        if (index >= 0) removeAt(index)
    }

    open fun removeAt(index: Int) {
        items.removeAt(index)
        adapter?.notifyItemRemoved(index)
        changed()
    }

    fun clear() {
        items.clear()
        itemsReplaced()
        adapter?.notifyDataSetChanged()
        changed()
    }

    internal open fun itemsReplaced() {}

    private fun changed() {
        onChanged?.invoke()
    }
}

/**
 * Selection here changes only through selectAt, select and deselectAll; the library's selectable
 * source also toggles or deselects single items, selects all and reports selection changes, none
 * of which this stub does.
 */
class SelectableDataSource<T : Any> internal constructor(initial: List<T>) : DataSource<T>(initial) {
    private val selected = sortedSetOf<Int>()

    fun isSelectedAt(index: Int): Boolean = index in selected

    fun selectAt(index: Int) {
        if (index in items.indices && selected.add(index)) adapter?.notifyItemChanged(index)
    }

    fun select(item: T) {
        selectAt(items.indexOf(item))
    }

    fun deselectAll() {
        val was = selected.toList()
        selected.clear()
        was.forEach { adapter?.notifyItemChanged(it) }
    }

    fun getSelectedItems(): List<T> = selected.filter { it in items.indices }.map { items[it] }

    override fun removeAt(index: Int) {
        val shifted = selected.filter { it != index }.map { if (it > index) it - 1 else it }
        selected.clear()
        selected.addAll(shifted)
        super.removeAt(index)
    }

    override fun itemsReplaced() {
        selected.clear()
    }
}

fun emptyDataSource(): DataSource<Any> = DataSource(emptyList())

fun <T : Any> emptyDataSourceTyped(): DataSource<T> = DataSource(emptyList())

fun <T : Any> dataSourceTypedOf(vararg items: T): DataSource<T> = DataSource(items.toList())

fun <T : Any> dataSourceTypedOf(items: List<T>): DataSource<T> = DataSource(items)

fun emptySelectableDataSource(): SelectableDataSource<Any> = SelectableDataSource(emptyList())

fun <T : Any> emptySelectableDataSourceTyped(): SelectableDataSource<T> = SelectableDataSource(emptyList())
