/*
 * Shows a conversation's message list and routes user actions through a view model created by a
 * custom factory. Once the view exists, the adapter is attached and loading starts. Collectors
 * tied to the view lifecycle then push view-model state into render, navigation events into the
 * navigator, and adapter click flows into view-model handlers. Edited messages come back either as
 * a fragment result or as a legacy activity result, and both paths call updateMessage. A news deep
 * link in the host activity's intent opens message detail only once, because its extras are
 * removed before navigating.
 */
package ru.garratra.ui.conversation.messages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garratra.core.extensions.lazy.lazyUnsafe
import ru.garratra.core.lazyGet
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.MGPApplication
import ru.garratra.data.message.MapMessage
import ru.garratra.databinding.ConversationMessagesFragmentBinding
import ru.garratra.domain.usecase.ProcessMessagesUseCase
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.conversation.messages.adapter.MessagesAdapter
import ru.garratra.ui.conversation.navigation.ConversationFragmentNavigator
import ru.garratra.ui.conversation.navigation.NavigationEvent
import ru.garratra.utils.Utils

class ConversationMessagesFragment : Fragment() {

    private var _binding: ConversationMessagesFragmentBinding? = null

    /**
     * The factory runs only when the fragment's ViewModelStore has no instance yet, so an existing
     * view model is reused. The cast throws if the activity's application is not MGPApplication.
     */
    internal val viewModel by lazyUnsafe {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val pmuc = ProcessMessagesUseCase()
                val application = requireActivity().application as MGPApplication
                // modelClass is ignored, so the cast holds only because the provider below asks
                // for ConversationMessagesViewModel.
                return ConversationMessagesViewModel(application, pmuc) as T
            }
        })[ConversationMessagesViewModel::class.java]
    }

    /**
     * Only valid between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    internal val messagesAdapter by lazyGet { MessagesAdapter() }

    /**
     * Created on first navigation and throws ClassCastException unless the host activity is
     * ConversationActivityNew.
     */
    private val navigator by lazyUnsafe { ConversationFragmentNavigator(requireActivity() as ConversationActivityNew) }

    fun openFragment(fragment: Fragment) = navigator.openFragment(fragment)

    fun navigateBack() = navigator.navigateBack()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ConversationMessagesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before loading so that a Content state always has an adapter to
        // submit to. loadMessages runs on every view creation, including return from the back
        // stack.
        binding.messages.adapter = messagesAdapter
        viewModel.loadMessages()

        setupObservers()
        setupEventListeners()
        setupFragmentResultListener()
        handleNewsDeepLinkIfNeeded()
    }

    // --------------------------------------------------------------------
    // ОБРАБОТКА СОБЫТИЙ VIEWMODEL
    // --------------------------------------------------------------------

    private fun setupObservers() {
        // Подписка на все события в одном месте
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on the next start, so no views are
            // touched while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest(::render)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEvent.collect { event ->
                    handleNavigationEvent(event)
                }
            }
        }
    }

    /**
     * Рендеринг состояния экрана
     */
    internal fun render(state: ConversationMessagesState) {
        when (state) {
            is ConversationMessagesState.Loading -> {
                // Loading hides only the list, so the shimmer keeps whatever visibility the layout
                // or an earlier state gave it.
                binding.messages.gone()
            }
            is ConversationMessagesState.Content -> {
                // Content is the only state that hides the shimmer and shows the list.
                binding.shimmer.gone()
                binding.messages.visible()
                messagesAdapter.submitList(state.messages)
            }
            is ConversationMessagesState.Error -> {
                // Error leaves the views as the previous state left them and only shows a toast.
                Toast.makeText(requireContext(), "Ошибка загрузки: ${state.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    internal fun handleNavigationEvent(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.ShowMessageFragment -> {
                navigateToMessageDetail(event.messageId, event.messageIsLiked, event.messageLikesCount)
            }
            is NavigationEvent.ShowFragment -> {
                openFragment(event.fragment)
            }
            is NavigationEvent.NavigateBack -> {
                navigateBack()
            }
            is NavigationEvent.ShowReportDialog -> {
                Utils.showReportMessageDialog(requireActivity(), event.messageId)
            }
        }
    }

    // --------------------------------------------------------------------
    // ОБРАБОТКА КЛИКОВ НА EVENTFLOW
    // --------------------------------------------------------------------

    private fun setupEventListeners() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Message likes and pinned-message likes go to the same onLikeButtonClicked
                // handler.
                messagesAdapter.onMessageClick.collect { viewModel.onMessageClicked(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                messagesAdapter.onPinnedMessageLikeClick.collect { viewModel.onLikeButtonClicked(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                messagesAdapter.onMessageLikeClick.collect { viewModel.onLikeButtonClicked(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                messagesAdapter.onMessageReportClick.collect { viewModel.onReportButtonClicked(it) }
            }
        }
    }

    // --------------------------------------------------------------------
    // ВОЗВРАТ РЕЗУЛЬТАТОВ
    // --------------------------------------------------------------------

    private fun setupFragmentResultListener() {
        // The listener is tied to this fragment's lifecycle and listens for the "message_result"
        // key. A bundle without a "message" parcel is ignored.
        parentFragmentManager.setFragmentResultListener("message_result", this) { _, bundle ->
            val message = bundle.getParcelable<MapMessage>("message")
            if (message != null) {
                viewModel.updateMessage(message)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the RC_MESSAGE request with RESULT_OK updates a message; cancelled results and
        // other request codes are ignored.
        if (requestCode == ActivityRequestHandler.RC_MESSAGE && resultCode == Activity.RESULT_OK) {
            val map = data?.extras?.getParcelable<MapMessage>("message")
            if (map != null) {
                viewModel.updateMessage(map)
            }
        }
    }

    // --------------------------------------------------------------------
    // DEEP LINK
    // --------------------------------------------------------------------

    private fun handleNewsDeepLinkIfNeeded() {
        val intent = requireActivity().intent ?: return
        val newsId = intent.getStringExtra("open_news_id")
        // The safe helpers return null when an extra is absent, so a missing flag can be told
        // apart from false or 0.
        val isLiked = intent.getBooleanExtraSafely("open_news_is_liked")
        val likesCount = intent.getIntExtraSafely("open_news_likes_count")

        // The id and the likes count are required, while isLiked may be null. For example, an id
        // of "5" with no likes-count extra does nothing and leaves the extras in place.
        if (newsId != null && likesCount != null) {
            // Extras are removed before navigating so that recreating the view does not open the
            // same news item again.
            clearNewsDeepLinkExtras(intent)
            navigateToMessageDetail(newsId, isLiked, likesCount)
        }
    }

    /**
     * The default is returned only when the key exists but does not hold a boolean; a missing key
     * yields null.
     */
    private fun Intent.getBooleanExtraSafely(name: String, default: Boolean = false): Boolean? {
        return if (hasExtra(name)) {
            getBooleanExtra(name, default)
        } else null
    }

    /**
     * Works like the boolean helper: a missing key gives null, and a present key holding another
     * type gives the default.
     */
    private fun Intent.getIntExtraSafely(name: String, default: Int = 0): Int? {
        return if (hasExtra(name)) {
            getIntExtra(name, default)
        } else null
    }

    private fun clearNewsDeepLinkExtras(intent: Intent) {
        intent.removeExtra("open_news_id")
        intent.removeExtra("open_news_is_liked")
        intent.removeExtra("open_news_likes_count")
    }

    fun navigateToMessageDetail(messageId: String, messageIsLiked: Boolean?, messageLikesCount: Int?) {
        navigator.navigateToMessageDetail(messageId, messageIsLiked, messageLikesCount)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding destroyed views while it stays on
        // the back stack.
        _binding = null
    }
}
