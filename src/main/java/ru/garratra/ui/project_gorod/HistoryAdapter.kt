/*
 * Displays OperationGorod entries as history rows with title, time and amount, and colors each
 * amount by its sign. HistoryGorod fills historyItem before it attaches the adapter.
 */
package ru.garratra.ui.project_gorod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.data.gorod.OperationGorod
import ru.garratra.databinding.HistoryItemBinding

class HistoryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onBindViewHolder reads this list by position, and the adapter never notifies on changes, so
     * the list must be complete before attachment or the caller must notify.
     */
    val historyItem = ArrayList<OperationGorod>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = historyItem.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val historyItem = historyItem[position]
        (holder as ViewHolder).bindItem(historyItem)
    }

    class ViewHolder(private val binding: HistoryItemBinding):
        RecyclerView.ViewHolder(binding.root){
        fun bindItem(item: OperationGorod){
           binding.titleSale.text = item.titles
           binding.textTime.text = item.time
           binding.moneyHistory.text = item.money.toString()
           // Amounts above zero show in green, while zero and negative amounts show in tomato; for
           // example, -54 is tomato and 20 is green.
           binding.moneyHistory.setTextColor(itemView.context.resources.getColor(if (item.money > 0)  R.color.green else R.color.tomato))

        }

    }
}
