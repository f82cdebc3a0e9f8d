/*
 * Shows one message as a single-item list, loaded by MessageViewModel from the id in the fragment
 * arguments, with a like counter the caller can seed from those arguments. onCreate reads the
 * arguments and a saved flag, and onViewCreated wires the toolbar, list, buttons, observers and
 * insets. It triggers the load only on a fresh start. Each non-null message emission fills the
 * adapter and like button and becomes the message that like clicks send back to the view model.
 * View-model events either open a report dialog or set the activity result and navigate back.
 */
package ru.garratra.ui.conversation.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.core.extensions.lazy.lazyUnsafe
import ru.garratra.databinding.FullMessageFragmentBinding
import ru.garratra.domain.usecase.ProcessMessagesUseCase
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.ui.conversation.adapters.MessageDetailAdapter
import ru.garratra.ui.conversation.models.MessageItem
import ru.garratra.ui.conversation.navigation.navigateBack
import ru.garratra.ui.conversation.viewmodels.MessageViewModel
import ru.garratra.utils.Utils

class MessageFragment : BaseFragment() {

    companion object {
        private const val ARG_MESSAGE_ID = "messageID"
        private const val ARG_MESSAGE_IS_LIKED = "messageIsLiked"
        private const val ARG_MESSAGE_LIKES_COUNT = "messageLikesCount"
        /**
         * Saved-state key for areLikesShownFromBundleOnce, so the argument like state is not
         * reapplied after recreation.
         */
        private const val STATE_LIKES_SHOWN_FROM_BUNDLE = "likesShownFromBundleOnce"

        /**
         * A null liked flag or count is stored as a null bundle value. onCreate reads that back as
         * null, and both must be non-null for the override to apply.
         */
        fun newInstance(
            messageId: String,
            messageIsLiked: Boolean?,
            messageLikesCount: Int?
        ): MessageFragment {
            return MessageFragment().apply {
                arguments = bundleOf(
                    ARG_MESSAGE_ID to messageId,
                    ARG_MESSAGE_IS_LIKED to messageIsLiked,
                    ARG_MESSAGE_LIKES_COUNT to messageLikesCount
                )
            }
        }
    }

    /**
     * Holds a value only between onCreateView and onDestroyView; the binding getter throws outside
     * that window.
     */
    private var _binding: FullMessageFragmentBinding? = null

    private var messageId: String? = null
    /**
     * Becomes true once the argument like state has been applied, and is persisted in
     * onSaveInstanceState.
     */
    private var areLikesShownFromBundleOnce = false
    /**
     * Set on the first non-null emission; the like click checks isInitialized, so taps before
     * loading are ignored.
     */
    private lateinit var currentMessage: MessageItem

    /**
     * The provider keeps one view model per fragment store, so this factory runs only when none
     * exists yet. It casts unchecked because only MessageViewModel is requested.
     */
    private val viewModel: MessageViewModel by lazyUnsafe {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MessageViewModel(
                    requireActivity().application as MGPApplication,
                    di,
                    ProcessMessagesUseCase()
                ) as T
            }
        })[MessageViewModel::class.java]
    }

    private val binding get() = _binding!!

    /**
     * Image taps in the list are forwarded to openImageViewer.
     */
    private val adapter: MessageDetailAdapter by lazyUnsafe {
        MessageDetailAdapter({ imageUrl -> openImageViewer(imageUrl) })
    }

    private var messageIsLiked: Boolean? = null
    private var messageLikesCount: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageId = arguments?.getString(ARG_MESSAGE_ID)
        areLikesShownFromBundleOnce =
            savedInstanceState?.getBoolean(STATE_LIKES_SHOWN_FROM_BUNDLE, false) ?: false

        // The get() check separates a missing or null value from false, because getBoolean alone
        // would return false for null.
        messageIsLiked = arguments?.let {
            if (it.get(ARG_MESSAGE_IS_LIKED) != null) {
                it.getBoolean(ARG_MESSAGE_IS_LIKED)
            } else null
        }

        // Same null handling as the liked flag; getInt alone would turn null into 0.
        messageLikesCount = arguments?.let {
            if (it.get(ARG_MESSAGE_LIKES_COUNT) != null) {
                it.getInt(ARG_MESSAGE_LIKES_COUNT)
            } else null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_LIKES_SHOWN_FROM_BUNDLE, areLikesShownFromBundleOnce)
    }

    private fun setupTransparentSystemBars() {
        requireActivity().window?.apply {
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isNavigationBarContrastEnforced = false
                isStatusBarContrastEnforced = false
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setDecorFitsSystemWindows(false)
            } else {
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        )
            }
        }

        // The padding is read once, before the listener, so each inset dispatch adds to the
        // original value instead of accumulating. For example, 16 plus a 48 bar gives 64 every
        // time, not 112 on the second pass.
        val initialPaddingBottom = binding.actionsContainer.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            binding.actionsContainer.setPadding(
                binding.actionsContainer.paddingLeft,
                binding.actionsContainer.paddingTop,
                binding.actionsContainer.paddingRight,
                initialPaddingBottom + systemBars.bottom
            )
            // Consuming the insets stops them from being dispatched further down to child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FullMessageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView()
        setupActionButtons()
        setupObservers()
        // This must run after onCreateView, since it reads actionsContainer from the binding.
        setupTransparentSystemBars()
        setupFragmentResultListener()

        // After recreation the retained view model still holds the message and the flow redelivers
        // it, so the load runs only on first creation.
        if (savedInstanceState == null) {
            messageId?.let { viewModel.loadMessage(it) }
        }
    }

    private fun setupToolbar() {
        binding.navigationIcon.setOnClickListener {
            navigateBack()
        }
        binding.toolbarTitle.setText(R.string.message_details)
    }

    private fun setupRecyclerView() {
        binding.messageAndCommentsRV.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MessageFragment.adapter
        }
    }

    private fun setupActionButtons() {
        binding.txtMessageLikes.setOnClickListener {
            if (::currentMessage.isInitialized) {
                viewModel.onLikeButtonClicked(currentMessage)
            }
        }

        // The share and comments views are hidden, but updateActionButtons still writes the
        // comment count.
        binding.shareMessageButton.visibility = View.GONE
        binding.shareMessageButton.setOnClickListener {
            viewModel.onShareButtonClicked()
        }

        binding.txtMessageComments.visibility = View.GONE
    }

    private fun setupObservers() {
        viewModel.message.collectOnUi { message ->
            message?.let {
                var finalMsg = it

                val initialLiked = messageIsLiked
                val initialLikes = messageLikesCount

                // The like state passed in the arguments overrides the loaded one only on the first emission
                if (!areLikesShownFromBundleOnce && initialLiked != null && initialLikes != null) {
                    // The flag is set before the copy, so only this one emission is overridden.
                    areLikesShownFromBundleOnce = true

                    // If the loaded message has userLiked false and 3 likes, and the arguments
                    // carry true and 4, the fragment shows true and 4. Later emissions, such as
                    // those after a like click, are shown as loaded.
                    finalMsg = it.copy(
                        userLiked = initialLiked,
                        likesCount = initialLikes
                    )
                }

                // Like clicks send this overridden copy, not the raw loaded message.
                currentMessage = finalMsg
                adapter.submitList(listOf(finalMsg))

                updateActionButtons(finalMsg)
            }
        }

        // The action bar is hidden while loading and shown otherwise.
        viewModel.isLoading.collectOnUi { isLoading ->
            binding.actionsContainer.visibility = if (isLoading) View.GONE else View.VISIBLE
        }

        viewModel.error.collectOnUi { error ->
            error?.let {
                showMessage(getString(R.string.error_occurred))
                // After the message is displayed, the error is reported back to the view model;
                // the null check skips the cleared state.
                viewModel.errorShown()
            }
        }

        viewModel.events.collectOnUi { event ->
            handleEvent(event)
        }
    }

    private fun updateActionButtons(message: MessageItem) {
        updateLikeButton(message.userLiked, message.likesCount)
        binding.txtMessageComments.text = message.commentsCount.toString()
    }

    /**
     * The drawable and text colour switch together between the pressed and normal like states.
     */
    private fun updateLikeButton(isLiked: Boolean, likesCount: Int) = with(binding) {
        this.txtMessageLikes.text = likesCount.toString()
        if (isLiked) {
            this.txtMessageLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_icon_mesage_like_pressed, 0, 0, 0
            )
            this.txtMessageLikes.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tomato
                )
            )
        } else {
            this.txtMessageLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_icon_mesage_like, 0, 0, 0
            )
            this.txtMessageLikes.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.textColor
                )
            )
        }
    }

    private fun setupFragmentResultListener() {
        // The view model supplies a request key and bundle, and these are forwarded to the parent
        // fragment manager so that listeners registered there receive them.
        viewModel.setFragmentResultCallback { requestKey, result ->
            parentFragmentManager.setFragmentResult(requestKey, result)
        }
    }

    private fun handleEvent(event: MessageViewModel.Event) {
        when (event) {
            is MessageViewModel.Event.ShowReportDialog -> {
                Utils.showReportMessageDialog(requireContext(), event.messageId)
            }

            is MessageViewModel.Event.ReturnMessageResult -> {

                val resultIntent = Intent().apply {
                    // The message is returned under the "message" extra.
                    putExtra("message", event.message)
                }
                // The activity result is set before the view model is told and before navigating
                // back, so it is in place when the screen closes.
                requireActivity().setResult(Activity.RESULT_OK, resultIntent)

                viewModel.sendResultMessage()
                navigateBack()
            }
        }
    }

    /**
     * A null URL is ignored; otherwise the viewer opens with a one-photo list built from the URL
     * alone.
     */
    private fun openImageViewer(imageUrl: String?) {
        imageUrl?.let { url ->

            val galleryPhoto = GalleryPhoto.resourceOnly(url)
            val photos = arrayListOf(galleryPhoto)

            PhotoScrollActivity.startActivity(requireContext(), photos)
        }
    }

    override fun onDestroyView() {
        // The binding reference is dropped so that the destroyed view hierarchy is not kept alive
        // while the fragment instance lives on.
        _binding = null
        super.onDestroyView()
    }
}
