/*
 * Shows the media attached to a message as a list of square cells, each either a Glide-loaded
 * image or an inline ExoPlayer video. The adapter creates holders and passes each item to
 * MediaViewHolder.bind. Bind sizes the cell from the screen width, builds a fresh player for a
 * video and wires click callbacks back to the owner. A holder keeps at most one player, which is
 * released when the holder is recycled, when fullscreen is tapped, or through
 * releaseAllPlayersFrom; pauseAllPlayersFrom only stops playback. Diffing treats items with the
 * same url as the same item.
 */
package ru.garratra.ui.conversation.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import ru.garratra.R
import ru.garratra.data.twitter.TelegramMessage
import ru.garratra.databinding.ItemTelegramMediaBinding

/**
 * Every callback receives the media url. onImageLongClick defaults to a no-op, and
 * enableAnimations only switches the Glide crossfade.
 */
class TelegramMediaAdapter(
    private val onImageClick: (String) -> Unit,
    private val onImageLongClick: (String) -> Unit = {},
    private val enableAnimations: Boolean = true,
    private val onFullScreenClick: (String) -> Unit,
) : ListAdapter<TelegramMessage.Media, TelegramMediaAdapter.MediaViewHolder>(MediaDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding =  ItemTelegramMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder gets the same callbacks and flag, so behaviour does not depend on position.
        return MediaViewHolder(binding, onImageClick, onImageLongClick, enableAnimations, onFullScreenClick)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val media = getItem(position)
        holder.bind(media)
    }

    /**
     * Полностью освобождает ресурсы плееров у видимых элементов.
     */
    fun releaseAllPlayersFrom(recyclerView: RecyclerView) {
        // findViewHolderForAdapterPosition returns null for positions without a laid-out holder,
        // so only visible cells are touched. Cells already recycled lost their player in
        // onViewRecycled.
        for (i in 0 until itemCount) {
            (recyclerView.findViewHolderForAdapterPosition(i) as? MediaViewHolder)?.releasePlayer()
        }
    }

    /**
     * Уведомляет адаптер о необходимости перерисовать конкретный элемент.
     */
    fun refreshItemAt(position: Int) {
        // Triggers a rebind of that position, and for a video bind builds a new player.
        notifyItemChanged(position)
    }

    /**
     * Ставит на паузу (но не освобождает) плееры у видимых элементов.
     */
    fun pauseAllPlayersFrom(recyclerView: RecyclerView) {
        for (i in 0 until itemCount) {
            (recyclerView.findViewHolderForAdapterPosition(i) as? MediaViewHolder)?.pausePlayer()
        }
    }

    // Runs before the holder is reused for another item, so a video's player does not outlive its
    // cell.
    override fun onViewRecycled(holder: MediaViewHolder) {
        super.onViewRecycled(holder)
        holder.releasePlayer()
    }
    
    class MediaViewHolder(
        private val binding: ItemTelegramMediaBinding,
        private val onImageClick: (String) -> Unit,
        private val onImageLongClick: (String) -> Unit,
        private val enableAnimations: Boolean,
        private val onFullScreenClick: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null for image cells and after releasePlayer; each video bind replaces it.
         */
        private var exoPlayer: ExoPlayer? = null

        fun bind(media: TelegramMessage.Media) {
            if (media.isVideo) {
                binding.mediaImageView.visibility = View.GONE
                binding.videoPlayerView.useController = false
                binding.videoPlayerView.visibility = View.VISIBLE

                setupMediaViewSize(true)

                // Frees the player left by a previous bind of this holder before the replacement
                // is created.
                exoPlayer?.release()
                val player = ExoPlayer.Builder(binding.root.context).build()
                exoPlayer = player
                val mediaItem = MediaItem.fromUri(media.url)
                player.setMediaItem(mediaItem)
                player.prepare()
                // The stream is prepared but stays paused until the play button is pressed.
                player.playWhenReady = false
                player.addListener(object : Player.Listener {
                    // A playback failure only shows a short toast; the cell itself is not changed.
                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        Toast.makeText(binding.root.context, R.string.error_video_load, Toast.LENGTH_SHORT).show()
                    }
                })

                if (!media.isActive) {
                    binding.videoPlayButton.visibility = View.VISIBLE
                    binding.videoPlayerView.useController = false
                    exoPlayer?.playWhenReady = false
                }
                
                binding.videoPlayerView.player = exoPlayer
                
                // Tapping play hides the button, enables the player controls and starts playback.
                binding.videoPlayButton.setOnClickListener {
                    it.visibility = View.GONE
                    binding.videoPlayerView.useController = true
                    exoPlayer?.playWhenReady = true
                }

                // Every video bind ends with the play button visible, whatever isActive was.
                binding.videoPlayButton.visibility = View.VISIBLE
                
                binding.fullscreenButton.visibility = View.VISIBLE
                // Releasing first (which also hides the play button) stops inline playback before
                // the url is handed to the fullscreen callback.
                binding.fullscreenButton.setOnClickListener {
                    binding.videoPlayButton.visibility = View.VISIBLE
                    releasePlayer()
                    onFullScreenClick(media.url)
                }
            } else {
                // Это изображение
                binding.videoPlayButton.visibility = View.GONE
                setupMediaViewSize(false)
                binding.videoPlayerView.visibility = View.GONE
                binding.mediaImageView.visibility = View.VISIBLE
            }

            // Load media with centerCrop to fill the view
            val requestBuilder = Glide.with(binding.root.context)
                .load(media.url)
                .centerCrop() // Used for filling the view
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.vk.search.R.drawable.vk_default_placeholder)
                .error(com.vk.search.R.drawable.vk_default_placeholder)

            // Add crossfade transition only if animations are enabled
            if (enableAnimations) {
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade(200))
            }

            // The request runs for both kinds of item. Its target is mediaImageView, which is
            // hidden for videos.
            requestBuilder.into(binding.mediaImageView)
            
            // Установка обработчиков нажатий для изображений
            binding.mediaImageView.apply {
                setOnClickListener {
                    onImageClick(media.url)
                }
                
                setOnLongClickListener {
                    onImageLongClick(media.url)
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
                
                // Ripple effect
                background = AppCompatResources.getDrawable(context, R.drawable.ripple_selector)
                isClickable = true
                isFocusable = true
            }
            
            // Repeats the visibility choice for both branches, so a recycled image cell never
            // shows a fullscreen button.
            binding.fullscreenButton.visibility = if (media.isVideo) View.VISIBLE else View.GONE
        }
        
        private fun setupMediaViewSize(isVideo: Boolean) {
            // Get screen width
            val displayMetrics = binding.root.context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // Example: width 1080 gives 1080 * 9 / 16 = 607.5, truncated to 607.
            val mediaHeight = (screenWidth * 9f / 16f).toInt() // 16:9 aspect ratio

            // Make the container a square of screen width
            itemView.layoutParams = itemView.layoutParams.apply {
                // The cell is always a square as wide as the screen. A video sits vertically
                // centred inside it at the 16:9 height.
                width = screenWidth
                height = screenWidth
            }

            if (isVideo) {
                // Full width video player with 16:9 height, centered vertically
                binding.videoPlayerView.layoutParams = (binding.videoPlayerView.layoutParams as FrameLayout.LayoutParams).apply {
                    width = screenWidth
                    height = mediaHeight
                    gravity = Gravity.CENTER_VERTICAL
                }
            } else {
                // Square image view of screen width. centerCrop will fill it.
                binding.mediaImageView.layoutParams = binding.mediaImageView.layoutParams.apply {
                    width = screenWidth
                    height = screenWidth
                }
            }
        }

        /**
         * Полностью освобождает ресурсы ExoPlayer.
         */
        fun releasePlayer() {
            exoPlayer?.release()
            // Clearing the field turns repeated releases and a later pausePlayer into no-ops.
            exoPlayer = null
            binding.videoPlayButton.visibility = View.GONE
        }

        /**
         * Ставит на паузу воспроизведение.
         */
        fun pausePlayer() {
            // The player and its buffered media are kept so playback can resume; releasePlayer is
            // what frees them.
            exoPlayer?.playWhenReady = false
        }
    }
    
    private class MediaDiffCallback : DiffUtil.ItemCallback<TelegramMessage.Media>() {
        override fun areItemsTheSame(oldItem: TelegramMessage.Media, newItem: TelegramMessage.Media): Boolean {
            // The url is the identity key, so two items with the same url count as one moved or
            // changed item.
            return oldItem.url == newItem.url
        }

        override fun areContentsTheSame(oldItem: TelegramMessage.Media, newItem: TelegramMessage.Media): Boolean {
            // Contents are compared with equals. When they differ the cell is rebound, and a video
            // then gets a new player.
            return oldItem == newItem
        }
    }
}
