/*
 * Shows a sequence of stories as a full-screen dialog, one place at a time, with a row of segment
 * progress bars. An ObjectAnimator fills the current segment over timerSec seconds. The companion
 * create packs a StoriesViewerRequest into the arguments through the Bundler. initView decodes it,
 * builds the place list and the segments, then shows the start position. The animator's end,
 * whether natural or forced by cancel in nextPlace, calls finishTimer, which shows the next place
 * or closes. Actions, closing and viewed marks go first to the optional StoriesActionHandler,
 * otherwise to the view model, an intent or the Fragment Result API, and cancelling posts a
 * StoriesViewerResult that onResult decodes.
 */
package ru.garratra.feature__main.ui.map.dashboard_adapter.stories

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.launch

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core.create
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.safeGlideLoad
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.dashboard.StoriesViewerRequest
import ru.garratra.feature__main.data.model.dashboard.StoriesViewerResult
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.databinding.MainMapStoriesViewerFragmentBinding
import ru.garratra.utils.bundler.Bundler

@Suppress("ktlint:standard:function-naming")
class MainMapStoriesViewerFragment() :
    BaseDialogFragment(
        screenName = "dashboard_stories_viewer",
    ) {
    /**
     * Resolved lazily on first access from this fragment's view model store, the factory from
     * getFactoryInstance and its lifecycle; it marks stories as viewed only when no action handler
     * is set.
     */
    private val viewModel: MainMapStoriesViewModel by ViewModelLazy(
        MainMapStoriesViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle },
    )

    /**
     * Optional; when null, every action falls back to the built-in behaviour. It lives only in
     * this field, not in the arguments.
     */
    private var actionHandler: StoriesActionHandler? = null

    /**
     * Устанавливает обработчик событий для просмотра историй
     */
    fun setStoriesActionHandler(handler: StoriesActionHandler) {
        this.actionHandler = handler
    }

    private val bundler: Bundler by instance()

    /**
     * Assigned by updateProgressBars for the segment being shown and animated by startAnimation;
     * reading it before the first successful showInterestingPlace throws.
     */
    private lateinit var currentProgressBar: ProgressBar
    /**
     * Seconds each story stays on screen; startAnimation turns 10 into a duration of 10000 ms.
     */
    private var timerSec = 10L
    /**
     * Null until initView runs; then holds each story's data, appended in request order.
     */
    private var interestingPlaceList: PersistentList<Story.InterestingPlace>? = null
    /**
     * Animator for the current segment; replaced for every shown place and set to null in
     * onDestroyView.
     */
    private var animation: ObjectAnimator? = null
    private var actionDownX: Float = 0f
    private var actionUpX: Float = 0f
    /**
     * Index of the place on screen, changed only by showInterestingPlace after its bounds check.
     */
    private var position = 0

    private lateinit var binding: MainMapStoriesViewerFragmentBinding

    init {
        // setStyle has to run before the dialog is created, so it is called at construction;
        // STYLE_NORMAL with the application theme gives the dialog that full theme.
        setStyle(DialogFragment.STYLE_NORMAL, ru.garratra.base.R.style.Application_BaseMaterialComponentsTheme)
    }

    companion object {
        @CheckReturnValue
        fun create(
            stories: PersistentList<Story>,
            currentPosition: Int = 0,
            requestCode: String,
            bundler: Bundler,
            actionHandler: StoriesActionHandler? = null,
        ): MainMapStoriesViewerFragment {
            return MainMapStoriesViewerFragment()
                .apply {
                    // The request is encoded with an explicit TypeToken so the generic list type
                    // survives; initView, goToNearObject, markStoryAsViewed and onCancel decode it
                    // with the same type.
                    arguments =
                        bundler.intoBundle(
                            object : TypeToken<StoriesViewerRequest>() {}.type,
                            StoriesViewerRequest(stories, currentPosition, requestCode),
                            Bundle(),
                        )

                    actionHandler?.let { setStoriesActionHandler(it) }
                }
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<StoriesViewerResult> {
            // Each result posted under requestKey is decoded into a StoriesViewerResult; a
            // decoding failure is rethrown through Exceptions.propagate and a null result becomes
            // a RuntimeException, so either ends the Observable with onError.
            return receiver.onFragmentResult(requestKey).map { bundle ->
                val result =
                    try {
                        bundler.fromBundle<StoriesViewerResult>(
                            object : TypeToken<StoriesViewerResult>() {}.type,
                            bundle,
                        )
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                result
                    ?: throw RuntimeException(
                        "Invalid fragment result " +
                            "(bundle: `$bundle`, expected type: `${StoriesViewerResult::class}`).",
                    )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The base result is ignored; the binding root is returned instead, inflated without
        // attaching because the framework adds it.
        super.onCreateView(inflater, container, savedInstanceState)
        binding =
            MainMapStoriesViewerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // If the arguments are missing or decode to null, the dialog is dismissed and no views are
        // wired.
        val request =
            arguments?.let {
                bundler.fromBundle<StoriesViewerRequest>(
                    object : TypeToken<StoriesViewerRequest>() {}.type,
                    it,
                )
            } ?: run {
                dismiss()
                return
            }

        binding.closeStoriesButton.setOnClickListener { closeFragment() }

        val stories = request.stories
        var places: PersistentList<Story.InterestingPlace> = stories.create()
        for (story in stories) {
            places = places.add(story.data)
        }
        interestingPlaceList = places

        val startPosition = request.position
        // Every segment gets weight 1 and 2 dp margins on each side, so four places split the row
        // into four equal parts; the layout is inflated with no parent, hence the explicit
        // LayoutParams.
        interestingPlaceList?.forEach {
            val progressView =
                LayoutInflater
                    .from(context)
                    .inflate(R.layout.main__map___stories_progress_view, null)
            val params =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            params.weight = 1f
            params.leftMargin = requireContext().dpToPx(2f)
            params.rightMargin = params.leftMargin

            progressView.layoutParams = params
            binding.progressLinear.addView(progressView)
            // Applies to the whole row with the same value on every pass, drawing the bars at 60%
            // of their height.
            binding.progressLinear.scaleY = 0.6f
        }

        // Runs after the segments exist, since showInterestingPlace looks up the segment at the
        // start position to animate it.
        showInterestingPlace(startPosition)

        // Holding a finger on the image pauses the timer and lifting it resumes; returning true
        // consumes the touch.
        binding.storyImage.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> animation?.pause()
                MotionEvent.ACTION_UP -> animation?.resume()
            }
            true
        }

        // The side views act on finger-up only and consume the whole gesture.
        binding.leftView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                prevPlace()
            }
            true
        }

        binding.rightView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                nextPlace()
            }
            true
        }
    }

    /** Отменяет анимацию: её завершение переключает на следующее место или закрывает просмотр */
    private fun nextPlace() {
        animation?.cancel()
    }

    /** Просмотр предыдущего места (если оно существует). Иначе - продолжение текущей анимации */
    private fun prevPlace() {
        // On the first place there is nothing to go back to, so the current timer just resumes.
        when (position) {
            0 -> animation?.resume()
            else -> {
                // Going back from 2 shows place 1: segment 0 stays full, segments 1 and 2 restart
                // from 0.
                currentProgressBar.progress = 0
                showInterestingPlace(position - 1)
            }
        }
    }

    private fun showInterestingPlace(position: Int) {
        val places = interestingPlaceList ?: return

        // Out-of-range positions are ignored, leaving the current place, timer and position
        // unchanged.
        if (position < 0 || position >= places.size) return

        this.position = position
        val place = places[position]

        // Помечаем историю как просмотренную
        markStoryAsViewed(this.position)

        // Order matters: updateProgressBars picks currentProgressBar and pauses the old animator
        // before startAnimation builds a new one on that bar. Each call marks the story as viewed
        // again, also when returning via prevPlace.
        updateProgressBars(position)
        loadStoryContent(place)
        setupActionButton(place)
        startAnimation()
    }

    /**
     * With four segments and currentIndex 2, progress becomes 100, 100, 0, 0 and the third bar
     * becomes the animator target; values assume the same 0–100 scale as the animator's end value.
     */
    private fun updateProgressBars(currentIndex: Int) {
        val progressLinear = binding.progressLinear
        for (i in 0 until progressLinear.childCount) {
            val view = binding.progressLinear.getChildAt(i) ?: continue
            view.findViewById<ProgressBar>(R.id.progressBar)?.let { pb ->
                when {
                    i < currentIndex -> pb.progress = 100
                    i == currentIndex -> {
                        pb.progress = 0
                        currentProgressBar = pb
                        // Pausing stops the previous animator from writing more progress; it is
                        // replaced, not cancelled, so its end listener does not run finishTimer.
                        animation?.pause()
                    }
                    else -> pb.progress = 0
                }
            }
        }
    }

    private fun loadStoryContent(story: Story.InterestingPlace) {
        // Загружаем изображение
        safeGlideLoad(story.imageId, binding.storyImage) {
            centerCrop()
        }

        // Устанавливаем текст
        binding.storyTitle.text = story.descriptionHeader
        binding.storyText.text = story.description
    }

    private fun setupActionButton(story: Story.InterestingPlace) {
        // The button is reused between places, so its visibility, label and click listener are set
        // again each time: "url" opens a link, "empty" hides it, and any other type shows the
        // object on the map.
        when (story.type) {
            "url" -> {
                binding.storyButton.visibility = View.VISIBLE
                binding.storyButton.text = story.buttonText ?: "Открыть"
                binding.storyButton.setOnClickListener {
                    handleUrlAction(story.url)
                }
            }
            "empty" -> {
                binding.storyButton.visibility = View.GONE
            }
            else -> {
                binding.storyButton.visibility = View.VISIBLE
                binding.storyButton.text = story.buttonText ?: "Показать на карте"
                binding.storyButton.setOnClickListener {
                    goToNearObject(story.id, story.type)
                }
            }
        }
    }

    private fun handleUrlAction(url: String?) {
        // Null or empty links are ignored; otherwise the handler gets the first chance, and true
        // from it means the link is consumed.
        if (url.isNullOrEmpty()) return

        // Пытаемся обработать URL через handler
        if (actionHandler?.handleOpenUrl(url) == true) {
            return // URL был обработан внешним handler'ом
        }

        // Если handler не обработал URL, открываем в браузере
        try {
            // Any failure to start the view intent, such as no app able to handle the link, ends
            // in a short toast.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            Toast
                .makeText(
                    context,
                    "Не удалось открыть ссылку",
                    Toast.LENGTH_SHORT,
                ).show()
        }
    }

    private fun goToNearObject(
        objectId: String?,
        objectType: String?,
    ) {
        // Пытаемся обработать навигацию через handler
        if (objectId?.let { actionHandler?.navigateToNearObject(it) } == true) {
            dismiss()
            return
        }

        // Otherwise the id and type go as plain string entries, written directly rather than
        // through the Bundler, to the parent fragment manager under the request key.
        val bundle =
            Bundle().apply {
                putString("objectId", objectId)
                putString("objectType", objectType)
            }

        // Получаем requestKey из аргументов
        val request =
            arguments?.let {
                bundler.fromBundle<StoriesViewerRequest>(
                    object : TypeToken<StoriesViewerRequest>() {}.type,
                    it,
                )
            }
        request?.requestKey?.let { requestKey ->
            parentFragmentManager.setFragmentResult(requestKey, bundle)
        }
        // dismiss does not cancel the dialog, so onCancel and its default result are not posted on
        // this path.
        dismiss()
    }

    private fun markStoryAsViewed(position: Int) {
        val request =
            arguments?.let {
                bundler.fromBundle<StoriesViewerRequest>(
                    object : TypeToken<StoriesViewerRequest>() {}.type,
                    it,
                )
            }
        // The request is decoded again from the arguments instead of reusing interestingPlaceList,
        // and positions outside the story list are skipped.
        request?.let {
            if (position >= 0 && position < it.stories.size) {
                val story = it.stories[position]

                // Используем внешний handler если есть, иначе ViewModel
                actionHandler?.let { handler ->
                    lifecycleScope.launch {
                        handler.markStoryAsViewed(story)
                    }
                } ?: run {
                    viewModel.markStoryAsViewed(story)
                }
            }
        }
    }

    private fun startAnimation() {
        // With a single value, ObjectAnimator animates progress from the bar's current value, just
        // set to 0 by updateProgressBars, up to 100. DecelerateInterpolator fills the bar quickly
        // at first and slows towards the end.
        animation =
            ObjectAnimator.ofInt(
                currentProgressBar,
                "progress",
                100,
            ).also {
                it.duration = timerSec * 1000
                it.interpolator = DecelerateInterpolator()
                it.addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        // Also fires when the animator is cancelled (nextPlace).
                        // That is how nextPlace advances, and why the attachment check is needed
                        // before touching views.
                        override fun onAnimationEnd(animation: Animator) {
                            if (isAdded && !isDetached && activity != null) {
                                finishTimer()
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
            }
        animation?.start()
    }

    private fun finishTimer() {
        // At the last index the viewer closes: with three places, ending on position 2 closes, and
        // ending on 1 shows 2.
        if (position == interestingPlaceList!!.size - 1) {
            closeFragment()
        } else {
            showInterestingPlace(position + 1)
        }
    }

    private fun closeFragment() {
        // Пытаемся обработать закрытие через handler
        if (actionHandler?.handleClose() == true) {
            return
        }

        // Listeners are dropped before cancel, because cancel fires onAnimationEnd, which would
        // run finishTimer and advance or close again.
        animation?.removeAllListeners()
        animation?.cancel()
        // cancel, unlike dismiss, triggers onCancel, which posts the result.
        dialog?.cancel()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Получаем requestKey из аргументов
        val request =
            arguments?.let {
                bundler.fromBundle<StoriesViewerRequest>(
                    object : TypeToken<StoriesViewerRequest>() {}.type,
                    it,
                )
            }

        // The result is posted only when the request decodes and has a key. It is encoded with the
        // same TypeToken that onResult decodes with, and the handler's default takes precedence
        // over StoriesViewerResult.Default.
        val requestKey = request?.requestKey
        if (requestKey != null) {
            // Используем defaultResult из handler или стандартный
            val result = actionHandler?.getDefaultResult() ?: StoriesViewerResult.Default

            // Отправляем результат через Fragment Result API
            setFragmentResult(
                requestKey = requestKey,
                result =
                    bundler.intoBundle(
                        object : TypeToken<StoriesViewerResult>() {}.type,
                        result,
                        Bundle(),
                    ),
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed first so that cancelling does not run finishTimer on destroyed
        // views.
        animation?.removeAllListeners()
        animation?.cancel()
        // Clearing the reference makes later null-safe pause, resume and cancel calls do nothing.
        animation = null
    }
}
