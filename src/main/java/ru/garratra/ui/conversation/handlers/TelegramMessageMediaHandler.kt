package ru.garratra.ui.conversation.handlers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException
import ru.garratra.R
import ru.garratra.core__android.resources.dpToPx
import ru.garratra.data.twitter.TelegramMessage.Media

/**
 * Handler отвечающий за media layout и loading в Telegram сообщениях.
 */
class TelegramMessageMediaHandler {

    companion object {
        private const val IMAGE_MAX_HEIGHT_DP = 550
    }

    /**
     * Set by getMediaLayout and read by loadAndSetupMedia, so getMediaLayout must run first for
     * the same list or single-image sizing follows a stale layout.
     */
    private var currentMediaLayoutId: Int? = null

    /** Media View IDs */
    val mediaIds: List<Int> = listOf(
        R.id.media1, R.id.media2, R.id.media3, R.id.media4, R.id.media5,
        R.id.media6, R.id.media7, R.id.media8, R.id.media9, R.id.media10,
    )

    /**
     * Получить layout для количества медиа.
     * Возвращает правильный layout ID на основе количества медиа элементов.
     *
     * @param context Context
     * @param media Список медиа элементов
     * @return Layout ID или null, если медиа нет
     */
    suspend fun getMediaLayout(context: Context, media: List<Media>): Int? {
        // Ten or more items all share the ten-slot layout.
        currentMediaLayoutId = when (media.size) {
            0 -> null
            1 -> R.layout.telegram_media_1
            2 -> R.layout.telegram_media_2
            3 -> {
                // Only the first item decides the three-item layout, and its full bitmap is
                // downloaded just to measure it.
                val isLandscape = checkIsMediaItemLandscape(context, media.first())
                if (isLandscape) R.layout.telegram_media_3_land else R.layout.telegram_media_3_port
            }
            4 -> R.layout.telegram_media_4
            5 -> R.layout.telegram_media_5
            6 -> R.layout.telegram_media_6
            7 -> R.layout.telegram_media_7
            8 -> R.layout.telegram_media_8
            9 -> R.layout.telegram_media_9
            else -> R.layout.telegram_media_10
        }
        return currentMediaLayoutId
    }

    /**
     * Загрузить и настроить медиа ImageView для каждого медиа элемента.
     *
     * @param context Context для Glide
     * @param media Список медиа элементов
     * @param container Контейнер с медиа views
     * @param onMediaItemClick Callback при клике на медиа элемент
     */
    fun loadAndSetupMedia(
        context: Context,
        media: List<Media>,
        container: View,
        onMediaItemClick: (List<Media>, Int) -> Unit,
    ) {
        // Each index needs a matching entry in mediaIds, so at most ten items can be bound.
        media.take(mediaIds.size).forEachIndexed { index, item ->
            val imageView = container
                .findViewById<View>(mediaIds[index])
                .findViewById<ImageView>(R.id.mediaImageView)

            if (currentMediaLayoutId == R.layout.telegram_media_1) {
                imageView.adjustSingleImageView()
            }

            Glide.with(context)
                .load(item.url)
                .into(imageView)

            imageView.setOnClickListener {
                onMediaItemClick(media, index)
            }
        }
    }

    /**
     * Проверить ориентацию медиа элемента (альбомная или портретная).
     * Используется для выбора layout для 3 изображений.
     */
    private suspend fun checkIsMediaItemLandscape(context: Context, mediaItem: Media): Boolean {
        // Runs on IO because submit().get() blocks until the bitmap is loaded.
        return withContext(Dispatchers.IO) {
            val bitmap = try {
                Glide.with(context)
                    .asBitmap()
                    .load(mediaItem.url)
                    .submit()
                    .get()
            } catch (e: ExecutionException) {
                return@withContext false
            }
            // A square image, e.g. 800×800, counts as landscape.
            bitmap.width >= bitmap.height
        }
    }

    /**
     * Настроить single image view параметры.
     * Устанавливает FIT_CENTER scale type и правильные параметры размера.
     */
    private fun ImageView.adjustSingleImageView() {
        scaleType = ImageView.ScaleType.FIT_CENTER
        // With adjustViewBounds, a WRAP_CONTENT height follows the image's aspect ratio, capped at
        // 550 dp converted to pixels.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        adjustViewBounds = true
        maxHeight = IMAGE_MAX_HEIGHT_DP.dpToPx()
    }
}
