/*
 * Fills one row from a DeptransNews: its title and short text, the post date formatted without the
 * time by Utils, and the photo loaded into img by Glide with a circular crop.
 */
package ru.garratra.ui.info.fragments

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.garratra.data.DeptransNews
import ru.garratra.feature__main.databinding.TransportNewsRowBinding
import ru.garratra.utils.Utils

class TransportNewsViewHolder (private val binding: TransportNewsRowBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(news: DeptransNews) {
        val context = binding.root.context
        with(binding) {
            title.text = news.title
            text.text = news.shortText
            data.text = Utils.getContentDateWithoutTime(context, news.postDateTime)
            Glide.with(context).load(news.photo).circleCrop().into(img)
        }
    }
}
