/*
 * Shows a list of Compilation entries as rows with a name and an image, and reports taps to an
 * optional listener. Callers fill the public compilations list and set callback. The adapter reads
 * that list by position both when binding and when a row is tapped. The image comes from the
 * compilation's icon through Glide when one is present, otherwise from a bundled drawable picked
 * by alias.
 */
package ru.garratra.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.garratra.R
import ru.garratra.data.search.Compilation
import ru.garratra.databinding.ViewCompilationItemBinding

class CompilationsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill and change this list directly, and nothing here calls a notify method, so each
     * edit must be followed by one to keep the rows in step.
     */
    val compilations = mutableListOf<Compilation>()
    /**
     * While this is null, row taps do nothing.
     */
    var callback: CompilationClickListener? = null

    interface CompilationClickListener {
        fun onCompilationClicked(compilation: Compilation)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ViewCompilationItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CompilationViewHolder(itemBinding)
    }

    override fun getItemCount() = compilations.size

    /**
     * The cast holds because onCreateViewHolder only creates CompilationViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CompilationViewHolder).bindItem(compilations[position])
    }

    /**
     * Any alias not listed here, or a null alias, gives 0, and setImageResource(0) leaves the
     * image view empty.
     */
    private fun getLocalCompilationIcon(alias: String?): Int {
        return when (alias) {
            "subway" -> R.drawable.ic_icon_dashbr_metro
            "parkings" -> R.drawable.ic_icon_parking_dashboard
            "e-station" -> R.drawable.ic_icon_e_charge_map_free
            "dock" -> R.drawable.ic_near_water_station
            else -> 0
        }
    }

    private inner class CompilationViewHolder(
        private val binding: ViewCompilationItemBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        fun bindItem(compilation: Compilation) {
            // The holder itself handles the click and looks the item up by position at tap time,
            // so it does not keep the bound compilation.
            binding.root.setOnClickListener(this)
            binding.compilationText.text = compilation.name
            // A remote icon takes priority over the alias; a null icon falls back to the local
            // drawable.
            if (compilation.icon != null) {
                Glide.with(itemView.context.applicationContext)
                    .load(compilation.icon)
                    .into(binding.compilationImage)
            } else {
                binding.compilationImage.setImageResource(getLocalCompilationIcon(compilation.alias))
            }
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // NO_POSITION comes while the item is being removed or updates are pending; the tap is
            // dropped so the list is never indexed with -1.
            if (position == RecyclerView.NO_POSITION) return
            callback?.onCompilationClicked(compilations[position])
        }
    }
}
