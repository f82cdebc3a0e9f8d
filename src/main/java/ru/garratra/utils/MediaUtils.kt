/*
 * Works with message media: warms Glide's cache, reads image sizes through a callback, classifies
 * media by a case-insensitive type string, picks a placeholder colour, formats byte counts and
 * filters image entries. Both filters go through isImage, so every image check shares its
 * comparison rule.
 */
package ru.garratra.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import ru.garratra.data.twitter.TelegramMessage.Media

object MediaUtils {

    // ===== Загрузка изображений =====

    /**
     * Предзагрузка изображений
     */
    fun preloadImages(context: Context, mediaList: List<Media>) {
        // Starts one Glide preload per item without waiting for any of them; an empty list does
        // nothing.
        mediaList.forEach { media ->
            Glide.with(context)
                .load(media.url)
                .preload()
        }
    }

    // ===== Размеры изображений =====

    /**
     * Получение размеров изображения
     */
    fun getImageDimensions(context: Context, imageUrl: String, callback: (width: Int, height: Int) -> Unit) {
        Glide.with(context)
            .load(imageUrl)
            .into(object : CustomTarget<android.graphics.drawable.Drawable>() {
                override fun onResourceReady(
                    resource: android.graphics.drawable.Drawable,
                    transition: com.bumptech.glide.request.transition.Transition<in android.graphics.drawable.Drawable>?
                ) {
                    // Called only once the load succeeds; a drawable with no intrinsic size
                    // reports -1 for that dimension.
                    callback(resource.intrinsicWidth, resource.intrinsicHeight)
                }

                override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
                    // Не используется
                }
            })
    }

    // ===== Тип медиа =====

    /**
     * Проверка, является ли медиа изображением
     */
    fun isImage(media: Media): Boolean {
        return media.type.equals("image", ignoreCase = true)
    }

    /**
     * Проверка, является ли медиа видео
     */
    fun isVideo(media: Media): Boolean {
        return media.type.equals("video", ignoreCase = true)
    }

    // ===== Placeholder =====

    /**
     * Ресурс для placeholder при загрузке медиа
     */
    fun getPlaceholderForMediaType(mediaType: String): Int {
        // Any type other than image or video falls back to the light colour, the same as image.
        return when (mediaType.lowercase()) {
            "image" -> android.R.color.background_light
            "video" -> android.R.color.background_dark
            else -> android.R.color.background_light
        }
    }

    // ===== Форматирование =====

    /**
     * Форматирование размера медиа файла в читаемый вид
     */
    fun formatMediaSize(sizeInBytes: Long): String {
        return when {
            // Each step uses integer division, so values are truncated: 1536 bytes gives "1 KB"
            // and 1,572,864 gives "1 MB".
            sizeInBytes < 1024 -> "$sizeInBytes B"
            sizeInBytes < 1024 * 1024 -> "${sizeInBytes / 1024} KB"
            // 1024 * 1024 * 1024 is 1073741824, which still fits in Int before the comparison with
            // the Long.
            sizeInBytes < 1024 * 1024 * 1024 -> "${sizeInBytes / (1024 * 1024)} MB"
            else -> "${sizeInBytes / (1024 * 1024 * 1024)} GB"
        }
    }

    // ===== Фильтрация =====

    /**
     * Получение изображений из списка медиа
     */
    fun getImagesOnly(mediaList: List<Media>): List<Media> {
        return mediaList.filter { isImage(it) }
    }

    /**
     * Получение URL всех изображений
     */
    fun getImageUrls(mediaList: List<Media>): List<String> {
        return getImagesOnly(mediaList).map { it.url }
    }
}
