/*
 * Shows one Telegram post loaded by id. newInstance stores the id in the arguments. onViewCreated
 * wires the back icon and starts the request, and a successful response fills the views through
 * bind. The binding exists only between onCreateView and onDestroyView, and onDestroyView also
 * cancels the pending request. A failed request leaves the layout as inflated.
 */
package ru.garratra.ui.conversation.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.twitter.TelegramMessage
import ru.garratra.databinding.FullTelegramFragmentBinding
import ru.garratra.utils.Utils

/**
 * One Telegram channel post opened from the news list, loaded by its id (twitter/{id}). The back
 * icon runs the navigation callback that the navigator sets.
 */
class TelegramMessageFragment : Fragment() {

    /**
     * Null outside the view's lifetime; reading binding then throws, so the response callback
     * checks _binding instead.
     */
    private var _binding: FullTelegramFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Set from outside through setNavigationCallback; until then a tap on the back icon does
     * nothing.
     */
    private var navigationCallback: (() -> Unit)? = null
    /**
     * Held only so onDestroyView can cancel a request that is still running.
     */
    private var messageCall: Call<TelegramMessage>? = null

    companion object {
        private const val MESSAGE_ID = "MESSAGE_ID"

        fun newInstance(messageId: String): TelegramMessageFragment =
            TelegramMessageFragment().apply {
                arguments = Bundle().apply { putString(MESSAGE_ID, messageId) }
            }
    }

    fun setNavigationCallback(callback: () -> Unit) {
        navigationCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FullTelegramFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.navigationIcon.setOnClickListener { navigationCallback?.invoke() }
        // Without an id argument no request is made, but the back icon still works because its
        // listener is set first.
        val messageId = arguments?.getString(MESSAGE_ID) ?: return
        messageCall = (requireActivity().application as MGPApplication).defaultRequestService.getTwitById(messageId)
        messageCall?.enqueue(object : Callback<TelegramMessage> {
            override fun onResponse(call: Call<TelegramMessage>, response: Response<TelegramMessage>) {
                val message = response.body()
                // An error response has a null body and leaves the views unfilled; the _binding
                // check drops an answer that arrives after onDestroyView.
                if (_binding != null && message != null) bind(message)
            }

            override fun onFailure(call: Call<TelegramMessage>, t: Throwable) {}
        })
    }

    private fun bind(message: TelegramMessage) {
        binding.toolbarTitle.text = message.channel
        binding.telegramAccountName.text = message.authorName
        binding.telegramDate.text = Utils.getContentDate(requireContext(), message.postDateTime)
        binding.telegramContent.text = message.text
        Glide.with(this).load(message.avatar).circleCrop().into(binding.telegramAccountAvatar)
        // Cleared first so binding again does not stack a second image under the first.
        binding.mediaRoot.removeAllViews()
        // Only the first media item that is not a video is shown; videos and any further images
        // are skipped, and a null list adds nothing.
        message.media?.firstOrNull { !it.isVideo }?.let { media ->
            val image = ImageView(requireContext())
            binding.mediaRoot.addView(image)
            Glide.with(this).load(media.url).into(image)
        }
        // The source link is hidden when channelLink is null or empty, so its click handler only
        // runs with a link present.
        binding.txtToSource.visibility = if (message.channelLink.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.txtToSource.setOnClickListener {
            message.channelLink?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
        binding.shareMessageButton.setOnClickListener {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message.text)
            startActivity(Intent.createChooser(send, getString(R.string.share_message)))
        }
    }

    override fun onDestroyView() {
        // Cancelled before the binding is dropped, so no callback is left to fill a destroyed
        // view.
        messageCall?.cancel()
        _binding = null
        super.onDestroyView()
    }
}
