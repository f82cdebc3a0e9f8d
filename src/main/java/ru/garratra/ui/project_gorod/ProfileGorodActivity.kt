/*
 * Shows a profile screen with a back arrow, a history link, a two-column grid of operation entries
 * and a text that opens an external app. onCreate sets binding before wiring the clicks and
 * filling the grid, because both of those steps read it.
 */
package ru.garratra.ui.project_gorod

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import ru.garratra.BaseActivity
import ru.garratra.data.gorod.OperationGorod
import ru.garratra.databinding.ActivityProfileGorodBinding

class ProfileGorodActivity : BaseActivity() {

    private lateinit var binding: ActivityProfileGorodBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileGorodBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onClickListener()
        initSearchRecycler()
    }

    private fun onClickListener() {
        binding.arrowBack.setOnClickListener { onBackPressed() }
        binding.history.setOnClickListener { startActivity(Intent(this, HistoryGorod::class.java)) }
        // Tapping this text opens the installed app if there is one, and otherwise its store page.
        binding.textGorodOutView.setOnClickListener { launchApp() }
    }

    private fun initSearchRecycler() {
        // There are seven fixed entries, so a grid of two columns shows three full rows and one
        // cell of a fourth.
        val list = ArrayList<OperationGorod>()
        val adapter = GorodAdapter()

        list.add(OperationGorod("TVZAVR", "21:32 12 февраля 2019", -54,"20%"))
        list.add(OperationGorod("TVGAVR", "21:32 12 февраля 2019", -52,"22%"))
        list.add(OperationGorod("TVGOROD", "21:32 12 февраля 2019", -20,"22%"))
        list.add(OperationGorod("TVGID", "21:32 12 февраля 2019", -25,"21%"))
        list.add(OperationGorod("TVGOROD", "21:32 12 февраля 2019", -20,"22%"))
        list.add(OperationGorod("TVGID", "21:32 12 февраля 2019", -25,"21%"))
        list.add(OperationGorod("TVGOROD", "21:32 12 февраля 2019", -20,"22%"))

        // Items go into the adapter before it is attached, so the first layout already shows them.
        adapter.gorodItem.addAll(list)

        binding.saleRecyclerView.layoutManager = GridLayoutManager(this,2)
        binding.saleRecyclerView.adapter = adapter
    }

    private fun launchApp(){
        val launchIntent = this.packageManager.getLaunchIntentForPackage("com.alterevit.gorod")
        launchIntent?.addCategory(Intent.CATEGORY_LAUNCHER)

        // getLaunchIntentForPackage returns null when the package is not installed, and that case
        // takes the store link branch.
        if (launchIntent != null) startActivity(launchIntent) else {
            val i = Intent(Intent.ACTION_VIEW)
            i.data =
                Uri.parse("market://details?id=com.alterevit.gorod")
            // If no activity handles the market scheme, the exception is caught and the tap opens
            // nothing.
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
