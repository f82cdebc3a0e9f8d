/*
 * Shares a message through the system chooser. createShareData builds a link and text from the
 * item, and openShareDialog puts them in an ACTION_SEND intent. shareNews turns any exception on
 * that path into ShareResult.Error.
 */
package ru.garratra.ui.conversation.useCases

import android.content.Context
import android.content.Intent
import java.net.URLEncoder
import ru.garratra.ui.conversation.models.MessageItem
import ru.garratra.ui.conversation.models.ShareData
import ru.garratra.ui.conversation.models.ShareResult

class ShareNewsUseCaseImpl(
    private val context: Context
) : ShareNewsUseCase {

    companion object {
        private const val BASE_SHARE_URL = "http://app.example/share.php"
    }

    override fun shareNews(messageItem: MessageItem): ShareResult {
        return try {
            val shareData = createShareData(messageItem)
            openShareDialog(shareData)
            ShareResult.Success
        } catch (e: Exception) {
            // A fixed text is used when the exception carries no message.
            ShareResult.Error(e.message ?: "Ошибка при расшаривании")
        }
    }

    private fun createShareData(messageItem: MessageItem): ShareData {
        val messageId = messageItem.id
        val messageTitle = messageItem.title ?: "Новость от Департамента Транспорта"

        // Only the path is encoded, so id 42 gives share.php?url=message%2F42.
        val shareUrl = "$BASE_SHARE_URL?url=${URLEncoder.encode("message/$messageId", "UTF-8")}"

        val shareText = "Читайте сообщение: $messageTitle"

        return ShareData(
            url = shareUrl,
            title = messageTitle,
            text = shareText
        )
    }

    private fun openShareDialog(shareData: ShareData) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "${shareData.text}\n\n${shareData.url}")
            putExtra(Intent.EXTRA_SUBJECT, shareData.title)
            // NEW_TASK is required because the stored context may not be an Activity. It is also
            // set on the chooser, since that is the intent actually started.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val chooserIntent = Intent.createChooser(shareIntent, "Поделиться").apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(chooserIntent)
    }
}
