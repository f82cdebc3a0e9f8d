/*
 * Shows the operation history screen: a toolbar with a back arrow and title, and a vertical list
 * filled once in onCreate from a fixed set of three OperationGorod entries through HistoryAdapter.
 * No data is loaded from anywhere else, and the list does not change after the screen opens.
 */
package ru.garratra.ui.project_gorod

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.data.gorod.OperationGorod
import ru.garratra.databinding.ActivityHistoryGorodBinding

class HistoryGorod : BaseActivity() {

    private lateinit var binding: ActivityHistoryGorodBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryGorodBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.includeToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            binding.includeToolbar.toolbarTitle.text =
                getString(R.string.gorod_history_operatoin)
        }
        initSearchRecycler()
    }

    private fun initSearchRecycler() {
        val operation: MutableList<OperationGorod> = ArrayList()
        val adapterFaqList = HistoryAdapter()
        operation.add(OperationGorod("TVZAVR", "21:32 12 февраля 2019", -54, "20%"))
        operation.add(OperationGorod("TVGAVR", "21:32 12 февраля 2019", -52, "20%"))
        operation.add(OperationGorod("TVGOROD", "21:32 12 февраля 2019", 20, "20%"))
        // The entries go into the adapter before it is set on the RecyclerView, so the first
        // layout already sees all three items without a notify call.
        adapterFaqList.historyItem.addAll(operation)
        binding.recyclerHistory.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )
        binding.recyclerHistory.adapter = adapterFaqList
    }

    /**
     * Makes the toolbar back arrow behave like the system back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
