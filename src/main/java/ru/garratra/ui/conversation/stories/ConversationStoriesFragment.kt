/*
 * Shows the stories strip inside a conversation screen and opens a full-screen viewer when a story
 * is tapped. onViewCreated attaches the adapter and asks the view model to load. It then starts
 * collectors bound to the STARTED state: view-model state drives render, adapter clicks go to the
 * view model, and the view model's storiesEvent opens the viewer. The viewer reports back through
 * a fragment result keyed by requestCodeStoriesViewer, and a result with an objectType sends the
 * user to MainActivity. The binding is usable only between onCreateView and onDestroyView.
 */
package ru.garratra.ui.conversation.stories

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
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.extensions.lazy.lazyUnsafe
import ru.garratra.core.lazyGet
import ru.garratra.core__android.gone
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.core__android.visible
import ru.garratra.databinding.ConversationStoriesFragmentBinding
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.ui.map.dashboard_adapter.stories.MainMapStoriesViewerFragment
import ru.garratra.main.MainActivity
import ru.garratra.ui.conversation.handlers.ConversationStoriesActionHandler
import ru.garratra.ui.conversation.messages.ConversationActivityNew
import ru.garratra.ui.conversation.stories.adapter.StoriesAdapter

class ConversationStoriesFragment : Fragment(), DIAware {
    
    override val di by closestDI()
    
    private var _binding: ConversationStoriesFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * the view's lifetime.
     */
    private val binding: ConversationStoriesFragmentBinding
        get() = _binding!!
    
    /**
     * The factory runs only when the ViewModelProvider has no stored instance for this fragment,
     * so the same view model survives configuration changes and keeps its loaded state.
     */
    private val viewModel by lazyUnsafe {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The cast is unchecked because the factory ignores modelClass and always builds a
                // ConversationStoriesViewModel from this fragment's di.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ConversationStoriesViewModel(di) as T
            },
        )[ConversationStoriesViewModel::class.java]
    }
    
    private val storiesAdapter by lazyGet { StoriesAdapter() }
    private val _analyticManager: AnalyticManager by instance()
    
    /**
     * This key is used both to register the result listener and to create the viewer, so the
     * viewer's results reach this fragment only while the two strings match.
     */
    private val requestCodeStoriesViewer = "${ConversationActivityNew::class.qualifiedName}:stories_viewer"
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = ConversationStoriesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Настройка RecyclerView
        binding.stories.adapter = storiesAdapter
        
        // Загрузка сторис
        viewModel.loadStories()
        
        // Настройка слушателей
        setupObservers()
        setupEventListeners()
        
        // Настройка слушателя результатов просмотра сторис
        setupStoriesResultListener()
    }
    
    private fun setupObservers() {
        // Подписываемся на изменения состояния
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts on return, so
            // render never touches views while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest { state ->
                    render(state)
                }
            }
        }
        
        // Подписываемся на события
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Uses collect rather than collectLatest, so every event is handled in order and
                // each one opens its own viewer.
                viewModel.storiesEvent.collect { event ->
                    showStoriesViewer(event.stories, event.position)
                }
            }
        }
    }
    
    /**
     * Loading hides the list and animates the shimmer, and Content hides the shimmer and shows the
     * list. Error only shows a toast, so the views stay as the previous state left them.
     */
    private fun render(state: ConversationStoriesState) {
        when (state) {
            is ConversationStoriesState.Loading -> {
                binding.stories.gone()
                binding.shimmer.isShimmerAnimated = true
            }
            is ConversationStoriesState.Content -> {
                binding.shimmer.gone()
                binding.stories.visible()
                storiesAdapter.submitList(state.stories)
            }
            is ConversationStoriesState.Error -> {
                // Показываем ошибку
                Toast.makeText(
                    requireContext(),
                    "Ошибка загрузки: ${state.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    
    private fun setupEventListeners() {
        // Подписываемся на клики по сториям
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                storiesAdapter.onStoriesItemClick.collect { storiesList ->
                    viewModel.onStoriesItemClicked(storiesList)
                }
            }
        }
    }
    
    /**
     * If the host activity is not a ConversationActivityNew, the cast throws, and the catch below
     * turns that into a short toast instead of a crash.
     */
    private fun showStoriesViewer(storiesList: PersistentList<Story>, position: Int) {
        try {
            // Создаем StoriesActionHandler для чата
            val actionHandler = ConversationStoriesActionHandler(
                activity = requireActivity() as ConversationActivityNew,
                bundler = viewModel.bundler,
                onMarkStoryAsViewed = { story -> viewModel.markStoryAsViewed(story) }
            )
            
            // Используем готовый MainMapStoriesViewerFragment
            val storiesViewer = MainMapStoriesViewerFragment.create(
                stories = storiesList,
                currentPosition = position,
                requestCode = requestCodeStoriesViewer,
                bundler = viewModel.bundler,
                actionHandler = actionHandler
            )
            
            // Shown on parentFragmentManager, the same manager the result listener is registered
            // on, so the viewer's results come back to this fragment.
            storiesViewer.show(parentFragmentManager, "stories_viewer")
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                "Не удалось открыть истории",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    
    /**
     * With this fragment as the lifecycle owner, results are delivered only while it is at least
     * STARTED, and the listener is removed when the fragment is destroyed.
     */
    private fun setupStoriesResultListener() {
        // Подписываемся на результаты просмотра сторис
        parentFragmentManager.setFragmentResultListener(requestCodeStoriesViewer, this) { _, bundle ->
            val objectId = bundle.getString("objectId")
            val objectType = bundle.getString("objectType")
            
            // Only objectType decides whether to navigate. objectId may be null and is then passed
            // on as a null extra.
            objectType?.let {
                // Переходим в MainActivity с выбранным объектом
                val intent = Intent(requireActivity(), MainActivity::class.java).apply {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task,
                    // clearing the activities above it and handing it this intent, rather than
                    // stacking a new copy.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("show_nearest_objects_by_id", objectId)
                    putExtra("show_nearest_objects_by_type", objectType)
                    putExtra("from_conversation_stories", true)
                }
                startActivity(intent)
                // Finishes the conversation activity so that going back from the map does not
                // return to it.
                requireActivity().finish()
            }
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, because the fragment can outlive its view, for example
        // while on the back stack.
        _binding = null
    }
}
