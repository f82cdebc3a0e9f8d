/*
 * Binds one active-session row and keeps its elapsed or remaining timer ticking. bind loads the
 * icon from a URL through Glide, falling back to a local resource, and sets the marquee text,
 * background and progress visibility. When a start time is present, it starts a main-looper
 * Handler that reposts a Runnable every second to reformat the time. The handler and runnable are
 * per-holder state that outlives a single bind, so cleanup must be called when the row is recycled
 * or detached to stop the repost loop.
 */
package ru.garratra.ui.active_sessions

import android.os.Handler
import android.os.Looper
import android.view.View
import com.bumptech.glide.Glide
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.databinding.ActiveSessionItemBinding
import ru.garratra.utils.format.TimeFormatter

class ActiveSessionViewHolder(
    private val binding: ActiveSessionItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var handler: Handler? = null
    private var updateRunnable: Runnable? = null

    fun bind(data: ActiveSessionsAdapter.ActiveSessionViewData) {
        if (data.iconUrl != null) {
            // Загрузка по URL
            Glide.with(binding.root)
                .load(data.iconUrl)
                .placeholder(data.iconResId)
                .error(data.iconResId)
                .into(binding.activeSessionIcon)
        } else {
            // Загрузка локального ресурса
            binding.activeSessionIcon.setImageResource(data.iconResId)
        }
        
        // Установка статического текста
        val displayText = if (data.text.length > 35) {
            "  ${data.text}     "
        } else {
            data.text
        }
        
        binding.apply {
            activeSessionFullText.text = displayText
            // A TextView marquee only scrolls while the view is selected.
            activeSessionFullText.isSelected = true // Включаем бегущую строку
            root.setBackgroundResource(data.backgroundResId)
            activeSessionLoading.visibility = if (data.showProgress) View.VISIBLE else View.GONE
        }
        
        handler?.removeCallbacks(updateRunnable ?: return)
        
        if (data.timeSinceStartMillis != null) {
            binding.activeSessionTime.visibility = View.VISIBLE
            handler = Handler(Looper.getMainLooper())
            
            updateRunnable = object : Runnable {
                override fun run() {
                    val currentTime = System.currentTimeMillis()
                    // In countdown mode, timeSinceStartMillis is treated as the end moment. For
                    // example, an end 90 000 ms ahead shows 90 s, and once that moment has passed
                    // the value stays at zero instead of going negative.
                    val elapsedTime = if (data.isCountdown) {
                        // Обратный отсчет
                        (data.timeSinceStartMillis - currentTime).coerceAtLeast(0L)
                    } else {
                        // Обычный отсчет времени
                        currentTime - data.timeSinceStartMillis
                    }
                    binding.activeSessionTime.text =
                        TimeFormatter.formatTimer(elapsedTime, data.showHours)
                    
                    // Reposting itself each second keeps the loop running until cleanup removes
                    // the callback.
                    handler?.postDelayed(this, 1000)
                }
            }
            updateRunnable?.run()
        } else {
            binding.activeSessionTime.visibility = View.GONE
        }
    }
    
    fun cleanup() {
        handler?.removeCallbacks(updateRunnable ?: return)
        handler = null
        updateRunnable = null
    }
}
