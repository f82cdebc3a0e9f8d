/*
 * Shows a scrollable list of news messages from GarratraTweetViewModel and switches between a
 * progress bar, the list and an error toast according to the state the view model emits. The view
 * binding exists only between onCreateView and onDestroyView. onViewCreated attaches the adapter,
 * a scroll listener that asks for more items near the end of the list, and pull-to-refresh. It
 * then requests a load and collects the state and click flows while the view is at least STARTED.
 * Each click is reported to Analytics and passed to the host activity when that activity is a
 * TransportNewsActivity.
 */
package ru.garratra.ui.info.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.garratra.MGPApplication
import ru.garratra.core.lazyGet
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.databinding.FragmentGarratraTweetBinding
import ru.garratra.ui.conversation.telegramnews.adapter.TelegramNewsAdapter
import ru.garratra.ui.info.TransportNewsActivity
import ru.garratra.utils.Analytics

/**
 * Фрагмент для отображения новостей из Telegram канала
 */
class GarratraTweetFragment : Fragment() {

    private var _binding: FragmentGarratraTweetBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView has cleared
     * _binding.
     */
    private val binding get() = _binding!!

    /**
     * A custom factory is used so the view model receives the MGPApplication instance; the cast
     * fails if the activity's application is any other class.
     */
    internal val viewModel: GarratraTweetViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val application = requireActivity().application as MGPApplication
                return GarratraTweetViewModel(application) as T
            }
        }
    }

    private val newsAdapter by lazyGet { TelegramNewsAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGarratraTweetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.newsListView.adapter = newsAdapter
        
        setupRecyclerView()
        
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refreshData()
        }
        
        // The first load is requested here, and its result reaches the screen through the state
        // collection started on the next line.
        viewModel.loadNews()
        setupObservers()
    }

    private fun setupObservers() {
        // Состояние (Loading/Content/Error)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // render only touches the binding while the view exists.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest { state -> render(state) }
            }
        }
        
        // Клик по новости
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // If the host is not a TransportNewsActivity, the click is only reported to
                // Analytics.
                newsAdapter.onTelegramMessageClick.collectLatest { message ->
                    Analytics.reportEvent("telegram_message_click", message)
                    // Переходим на экран деталей новости
                    (activity as? TransportNewsActivity)?.showTelegramDetail(message)
                }
            }
        }
    }

    private fun render(state: GarratraTweetState) {
        when (state) {
            is GarratraTweetState.Loading -> {
                binding.progress.progressBar.visible()
                binding.newsListView.gone()
            }
            is GarratraTweetState.Content -> {
                binding.newsListView.visible()
                binding.progress.progressBar.gone()
                // Content and Error both stop the pull-to-refresh spinner, while Loading leaves it
                // unchanged.
                binding.swipeRefresh.isRefreshing = false
                
                // Обновляем adapter
                newsAdapter.submitList(state.news.toList())
            }
            is GarratraTweetState.Error -> {
                // The list stays visible on error, so items already loaded remain on screen under
                // the toast.
                binding.newsListView.visible()
                binding.progress.progressBar.gone()
                binding.swipeRefresh.isRefreshing = false
                // Show error state
                Toast.makeText(requireContext(), "Ошибка загрузки: ${state.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupRecyclerView() {
        // Add scroll listener for pagination
        binding.newsListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                
                // Only downward scrolls can trigger a page load.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    val lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0
                    // With 20 items, a load starts once position 17 or later is visible (17 >= 20
                    // - 3), unless the view model reports isLoading.
                    val totalItemCount = layoutManager?.itemCount ?: 0
                    
                    // Check if we need to load more
                    if (!viewModel.isLoading && lastVisibleItem >= totalItemCount - 3) {
                        viewModel.loadNews()
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold them after they are destroyed.
        _binding = null
    }
}
