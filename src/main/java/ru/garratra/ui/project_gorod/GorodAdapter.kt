/*
 * Displays a list of OperationGorod entries as title and percent rows, inflating one
 * GorodItemBinding per view holder and filling it on bind.
 */
package ru.garratra.ui.project_gorod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.data.gorod.OperationGorod
import ru.garratra.databinding.GorodItemBinding

class GorodAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list directly and the adapter sends no change notifications, so items
     * added after attachment need a notify call from the caller.
     */
    val gorodItem = ArrayList<OperationGorod>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GorodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = gorodItem.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gorodItem = gorodItem[position]
        (holder as ViewHolder).bindItem(gorodItem)
    }

    class ViewHolder(private val binding: GorodItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: OperationGorod) {
            binding.titleSale.text = item.titles
            binding.percentSale.text = item.percent


        }
    }
}
