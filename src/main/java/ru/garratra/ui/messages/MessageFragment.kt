/*
 * Shows one tab's list of messages in a RecyclerView, loading pages through MessageViewModel and
 * drawing each MessageState it emits. The tab flag comes from the arguments set by newInstance and
 * is read in onCreateView, before onViewCreated asks the view model for the first page. States are
 * collected only while the view is at least STARTED. Scrolling to the bottom asks for the next
 * page with the same flag, and tapping an item opens the full-screen message screen with that
 * item.
 */
package ru.garratra.ui.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.message.TransportMessage
import ru.garratra.databinding.FragmentMessageBinding
import ru.garratra.new_profile.message.MessagesListAdapter
import timber.log.Timber

/**
 * Экран со страницами писем для таба сообщений.
 *
 * @property favorite Устанавливает вкладку - Уведомления или Избранное.
 *
 * @property binding Связь с layout полей.
 * @property messagesListAdapter Заполнение RecyclerView данными.
 * @property viewModel Вывод в зависимости от состояния.
 */
class MessageFragment : Fragment(), MessagesListAdapter.OpenMessages {

  /**
   * False means the general tab; it also stays false when arguments are missing or lack the key.
   */
  private var favorite = false
  private var binding by onDestroyNullable<FragmentMessageBinding>()

  /**
   * viewModels creates the view model lazily on first access, so requireContext runs only once the
   * fragment is attached.
   */
  internal val viewModel: MessageViewModel by viewModels {
    MessageViewModelFactory(
      (requireContext().applicationContext as MGPApplication).messagesRequestService
    )
  }

  val messagesListAdapter = MessagesListAdapter(this, true)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentMessageBinding.inflate(inflater, container, false)
    favorite = arguments?.getBoolean(ARG_IS_FAVORITE) ?: false
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.recyclerMessage.layoutManager =
      LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    binding.recyclerMessage.adapter = messagesListAdapter
    val recycler = binding.recyclerMessage
    // The adapter is a fragment field that outlives the view, so it is detached from the
    // RecyclerView when the view lifecycle is destroyed.
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        recycler.adapter = null
      }
    })

    viewLifecycleOwner.lifecycleScope.launch {
      // Collection is cancelled on stop and restarted on start, so render only touches binding
      // while the view is visible.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.state.collect { render(it) }
      }
    }
    // Runs on every view creation, including when the user comes back from the full-screen
    // message.
    viewModel.getObject(favorite)
    scrollListenerMessage()
  }

  private fun scrollListenerMessage() {
    val listener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerMessage: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerMessage, newState)
        // Direction 1 is downward, so false means the last row is already shown; the request still
        // waits for canLoadPagesMore.
        if (!recyclerMessage.canScrollVertically(1) && viewModel.canLoadPagesMore()) {
          viewModel.getObject(favorite)
        }
      }
    }
    binding.recyclerMessage.addOnScrollListener(listener)
  }

  override fun openMessage(item: TransportMessage) {
    val bundle = Bundle()
    // putParcelable needs TransportMessage to be Parcelable.
    bundle.putParcelable("arg_message", item)
    findNavController().navigate(R.id.messageFullScreenFragment, bundle)
  }

  companion object {
    private const val ARG_IS_FAVORITE = "is_favorite"

    /**
     * Passing the flag through arguments keeps it after the system recreates the fragment, which
     * calls the no-argument constructor.
     */
    fun newInstance(favorite: Boolean) =
      MessageFragment().apply {
        arguments = Bundle().apply {
          putBoolean(ARG_IS_FAVORITE, favorite)
        }
      }
  }

  private fun showLoadingState() {
    binding.progressBar.visibility = View.VISIBLE
    binding.imageNull.visibility = View.GONE
    binding.textNull.visibility = View.GONE
  }

  private fun showContentState(messages: List<TransportMessage>) {
    binding.progressBar.visibility = View.GONE
    binding.imageNull.visibility = View.GONE
    binding.textNull.visibility = View.GONE
    messagesListAdapter.updateMessageItems(messages)
  }

  private fun showEmptyState() {
    binding.progressBar.visibility = View.GONE
    binding.imageNull.visibility = View.VISIBLE
    binding.textNull.visibility = View.VISIBLE
  }

  /**
   * Only the progress bar is hidden; the empty-state views and the adapter's items stay as they
   * were.
   */
  private fun showErrorState(throwable: Throwable) {
    binding.progressBar.visibility = View.GONE
    Timber.d("MessageFragment, showErrorState(): $throwable")
  }

  internal fun render(state: MessageState) {
    when (state) {
      is MessageState.Loading -> showLoadingState()
      is MessageState.Empty -> showEmptyState()
      is MessageState.Content -> showContentState(state.messages)
      is MessageState.Error -> showErrorState(state.throwable)
    }
  }
}
