/*
 * Shows a scrollable, pull-to-refresh list of transport news and opens a tapped item's URL with an
 * ACTION_VIEW intent. The view model is asked for news when the view is created, on a swipe
 * refresh, and when a downward scroll nears the end of the list. Its state flow is collected while
 * the view is started, and each Loading, Content or Error state switches the progress bar and
 * list. The binding is valid only between onCreateView and onDestroyView.
 */
package ru.garratra.ui.info.fragments

import android.content.Intent
import android.net.Uri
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
import im.threads.ui.utils.gone
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garratra.MGPApplication
import ru.garratra.core.lazyGet
import ru.garratra.core__android.visible
import ru.garratra.databinding.FragmentTransportNewsBinding

class TransportNewsFragment : Fragment() {

    private var _binding: FragmentTransportNewsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!


    /**
     * A custom factory is needed because the view model takes the application, cast to
     * MGPApplication, as a constructor argument.
     */
    private val viewModel: TransportNewsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return TransportNewsViewModel(
                    application = requireActivity().application as MGPApplication
                ) as T
            }
        }
    }
    private val newsAdapter by lazyGet { TransportNewsAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTransportNewsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycleView.adapter = newsAdapter
        setupRecyclerView()
        // The refresh spinner is turned off only when a Content or Error state is rendered.
        binding.swipeRefresh.setOnRefreshListener { viewModel.refreshData() }

        // Runs on every view creation, including when the fragment's view is recreated, not just
        // the first time.
        viewModel.loadNews()
        setupObservers()
    }

    private fun setupObservers() {
        // repeatOnLifecycle stops collecting when the view stops and restarts it on start.
        // collectLatest cancels an unfinished render when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest { render(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                newsAdapter.onNewsItemClick.collectLatest { url ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    requireContext().startActivity(intent)
                }
            }
        }
    }

    internal fun render(state: TransportNewsState) = with(binding) {
        when (state) {
            is TransportNewsState.Loading -> {
                // Loading leaves the swipe spinner as it is.
                progress.progressBar.visible()
                recycleView.gone()
            }
            is TransportNewsState.Content -> {
                progress.progressBar.gone()
                recycleView.visible()
                swipeRefresh.isRefreshing = false
                newsAdapter.submitList(state.news)
            }
            is TransportNewsState.Error -> {
                progress.progressBar.gone()
                // On error the list stays visible with its previously submitted items, and the
                // message appears only as a toast.
                recycleView.visible()
                swipeRefresh.isRefreshing = false
                Toast.makeText(
                    requireContext(),
                    "Ошибка загрузки: ${state.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Loads the next page when scrolling down to within three items of the end
    private fun setupRecyclerView() {
        binding.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls count. With 20 items and last visible position 17, 17 >=
                // 20 - 3 triggers a load, and isLoading blocks repeat requests while one is
                // running.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount
                    if (!viewModel.isLoading && lastVisibleItem >= totalItemCount - 3) {
                        viewModel.loadNews()
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped to release the view
        // hierarchy.
        _binding = null
    }
}
