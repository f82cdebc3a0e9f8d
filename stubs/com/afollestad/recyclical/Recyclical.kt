// Stand-in for com.afollestad:recyclical (a small RecyclerView adapter DSL), which no reachable
// registry serves. Written from the app's calls: `setup { }` collects a data source, a layout manager,
// an empty view and one item definition per item class (layout, view holder, bind and click blocks),
// then attaches one adapter that picks the definition by the item's class.
package com.afollestad.recyclical

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.SelectableDataSource
import java.util.WeakHashMap

fun RecyclerView.setup(block: RecyclicalSetup.() -> Unit): RecyclicalSetup =
    RecyclicalSetup(this).apply {
        block()
        attach()
    }

inline fun <reified I : Any, VH : RecyclerView.ViewHolder> RecyclicalSetup.withItem(
    @LayoutRes layoutRes: Int,
    noinline block: ItemDefinition<I, VH>.() -> Unit
) {
    registerItem(ItemDefinition<I, VH>(I::class.javaObjectType, layoutRes).apply(block))
}

class RecyclicalSetup internal constructor(val recyclerView: RecyclerView) {
    internal var boundDataSource: DataSource<*>? = null
    internal var emptyView: View? = null
    internal val definitions = ArrayList<ItemDefinition<*, *>>()
    internal val swipeCallbacks = ArrayList<ItemTouchHelper.SimpleCallback>()

    fun withDataSource(dataSource: DataSource<*>) {
        this.boundDataSource = dataSource
    }

    fun withLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    fun withEmptyView(view: View) {
        emptyView = view
    }

    fun registerItem(definition: ItemDefinition<*, *>) {
        definitions.add(definition)
    }

    internal fun attach() {
        val source = checkNotNull(boundDataSource) { "setup { } needs withDataSource(...)" }
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        val adapter = RecyclicalAdapter(source, definitions.toList())
        source.adapter = adapter
        source.onChanged = { showEmptyView(source) }
        recyclerView.adapter = adapter
        swipeCallbacks.forEach { ItemTouchHelper(it).attachToRecyclerView(recyclerView) }
        showEmptyView(source)
    }

    private fun showEmptyView(source: DataSource<*>) {
        emptyView?.visibility = if (source.isEmpty()) View.VISIBLE else View.GONE
    }
}

class ItemDefinition<I : Any, VH : RecyclerView.ViewHolder>(
    val itemClass: Class<I>,
    val layoutRes: Int
) {
    private var creator: ((View) -> VH)? = null
    private var binder: (VH.(index: Int, item: I) -> Unit)? = null
    private var clicker: (SelectionStateProvider<I>.(index: Int) -> Unit)? = null

    fun onBind(viewHolderCreator: (View) -> VH, block: VH.(index: Int, item: I) -> Unit) {
        creator = viewHolderCreator
        binder = block
    }

    fun onClick(block: SelectionStateProvider<I>.(index: Int) -> Unit) {
        clicker = block
    }

    internal fun create(itemView: View): RecyclerView.ViewHolder =
        creator?.invoke(itemView) ?: object : RecyclerView.ViewHolder(itemView) {}

    @Suppress("UNCHECKED_CAST")
    internal fun bind(holder: RecyclerView.ViewHolder, index: Int, item: Any) {
        binder?.invoke(holder as VH, index, item as I)
    }

    internal val hasClick: Boolean get() = clicker != null

    @Suppress("UNCHECKED_CAST")
    internal fun click(source: DataSource<*>, index: Int) {
        clicker?.invoke(SelectionStateProvider(source, index, source[index] as I), index)
    }
}

/** What an onClick block sees: the tapped item and whether it is selected. */
class SelectionStateProvider<I : Any> internal constructor(
    private val source: DataSource<*>,
    private val index: Int,
    val item: I
) {
    fun isSelected(): Boolean = (source as? SelectableDataSource<*>)?.isSelectedAt(index) == true
}

internal object BoundPositions {
    private val positions = WeakHashMap<RecyclerView.ViewHolder, Pair<DataSource<*>, Int>>()

    fun put(holder: RecyclerView.ViewHolder, source: DataSource<*>, index: Int) {
        positions[holder] = source to index
    }

    fun isSelected(holder: RecyclerView.ViewHolder): Boolean {
        val (source, index) = positions[holder] ?: return false
        return (source as? SelectableDataSource<*>)?.isSelectedAt(index) == true
    }
}

internal class RecyclicalAdapter(
    private val source: DataSource<*>,
    private val definitions: List<ItemDefinition<*, *>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = source.size()

    override fun getItemViewType(position: Int): Int {
        val item = source[position]
        val type = definitions.indexOfFirst { it.itemClass.isInstance(item) }
        check(type >= 0) { "No withItem<...> for ${item.javaClass.name}" }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val definition = definitions[viewType]
        val view = LayoutInflater.from(parent.context).inflate(definition.layoutRes, parent, false)
        val holder = definition.create(view)
        if (definition.hasClick) {
            view.setOnClickListener {
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) definition.click(source, index)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        BoundPositions.put(holder, source, position)
        definitions[holder.itemViewType].bind(holder, position, source[position])
    }
}
