/*
 * Plays a list of interesting places as full-screen stories, each shown for a timed interval, with
 * a row of progress bars marking the position in the list. initialView reads the place list and
 * start index from the arguments and builds one bar per place. showInterestingPlace then fills in
 * the image, texts and action button for the current index. Each story starts a new progress
 * animation whose end calls finishTimer, which shows the next place or removes the fragment, so
 * the stories advance in a chain. Touch handlers pause, rewind or skip through the shared
 * animation field.
 */
package ru.garratra.card.view.dashboard.stories

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.get
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.ArrayList
import ru.garratra.R
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.interestingplace.InterestingPlace
import ru.garratra.data.interestingplace.InterestingPlaceList
import ru.garratra.databinding.FragmentStoriesBinding
import ru.garratra.main.helpers.DashboardHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class StoriesFragment : Fragment() {

    private var binding by onDestroyNullable<FragmentStoriesBinding>()
    private lateinit var currentProgressBar: ProgressBar
    private var interestingPlaceList: ArrayList<InterestingPlace>? = null
    /**
     * Index of the place on screen; the button handlers read it at click time, so it must be set
     * before they run.
     */
    private var position: Int = 0
    /**
     * Seconds per story; 10 gives an animation of 10 * 1000 = 10000 ms.
     */
    private var timerSec = 10L
    /**
     * Starts as an empty animator so lifecycle pause and resume calls have a target before the
     * first story; startAnimation replaces it for every story.
     */
    private var animation: ObjectAnimator = ObjectAnimator()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStoriesBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialView()
    }

    override fun onPause() {
        super.onPause()
        animation.pause()
    }

    override fun onStart() {
        super.onStart()
        animation.resume()
    }

    override fun onResume() {
        super.onResume()
        animation.resume()
    }

    private fun initialView() {

        binding.closeStoriesButton.setOnClickListener {
            closeFragment()
        }

        val arg = requireArguments().getParcelable<InterestingPlaceList>("interestingPlaces")
        interestingPlaceList = arg?.list

        // Local start index that shadows the field; showInterestingPlace copies it into the field.
        val position = requireArguments().getInt("position")

        if (interestingPlaceList != null) {
            // Each bar gets weight 1, so the strip is split evenly; the 2dp margins on each side
            // leave a 4dp gap between neighbours.
            interestingPlaceList!!.map {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.view_progress_stories, null)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                params.weight = 1f
                val left = Utils.dp2px(resources, 2f).toInt()
                params.leftMargin = left
                params.rightMargin = left
                view.layoutParams = params
                binding.progressLinear.addView(view)
                binding.progressLinear.scaleY = 0.6f
            }
            showInterestingPlace(position)

            // Holding the image pauses the bar and lifting the finger resumes it; returning true
            // consumes the event so the rest of the gesture keeps arriving here.
            binding.storyImage.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    android.view.MotionEvent.ACTION_DOWN -> animation.pause()
                    android.view.MotionEvent.ACTION_UP -> animation.resume()
                }
                true
            }

            // Releasing on the left area goes back one story; releasing on the right area skips
            // ahead.
            binding.leftView.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    android.view.MotionEvent.ACTION_DOWN -> animation.pause()
                    android.view.MotionEvent.ACTION_UP -> prevPlace()
                }
                true
            }

            binding.rightView.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    android.view.MotionEvent.ACTION_DOWN -> animation.pause()
                    android.view.MotionEvent.ACTION_UP -> nextPlace()
                }
                true
            }
        }
    }

    private fun nextPlace() {
        // Cancelling an animator also delivers onAnimationEnd to its listeners, so finishTimer
        // runs and the next story, or closing, follows.
        animation.cancel()
    }

    private fun prevPlace() {
        // On the first story there is nothing to go back to, so the paused bar only resumes.
        if (this.position != 0) {
            currentProgressBar.progress = 0
            showInterestingPlace(this.position - 1)
        } else {
            animation.resume()
        }
    }

    private fun showInterestingPlace(position: Int) {
        this.position = position

        // Fills every bar before the shown index; for position 2, bars 0 and 1 go to 100, and bar
        // 2 is reset below.
        for (i in 0..interestingPlaceList!!.size) {
            if (i < position) {
                binding.progressLinear[i].findViewById<ProgressBar>(R.id.progressBar).progress = 100
            }
        }

        images.load(interestingPlaceList!![position].imageId).centerCrop()
            .into(binding.storyImage)

        binding.storyTitle.text = interestingPlaceList!![position].descriptionHeader
        binding.storyText.text = interestingPlaceList!![position].description

        currentProgressBar = binding.progressLinear[position].findViewById(R.id.progressBar)
        currentProgressBar.progress = 0

        // The place type picks the button: "url" opens the place's url in a viewer, "empty" hides
        // the button, and any other value shows the default label and leads to the object on the
        // map.
        if (interestingPlaceList!![this.position].type == "url") {
            binding.storyButton.visibility = View.VISIBLE
            binding.storyButton.text = interestingPlaceList!![this.position].buttonText
            binding.storyButton.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(interestingPlaceList!![this@StoriesFragment.position].url)
                }
                activity?.startActivity(intent)
            }
        } else if (interestingPlaceList!![this.position].type == "empty") {
            binding.storyButton.visibility = View.GONE
        } else {
            binding.storyButton.visibility = View.VISIBLE
            binding.storyButton.text = getString(R.string.story_button)
            binding.storyButton.setOnClickListener {
                Analytics.reportEvent("place_of_interest_button_" + interestingPlaceList!![this.position].id)

                // An expanded dashboard is brought down to half-expanded before the card is hidden
                val mainCardView = MapHelpersKit.cardManager.getCurrentCard()
                if (mainCardView is DashBoardCardView) {
                    val dashboardCardView = mainCardView as DashBoardCardView

                    if (dashboardCardView.getBehaviorState() == BottomSheetBehavior.STATE_EXPANDED) {
                        dashboardCardView.setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
                    }
                }

                // Collapses or hides the current card so the map is visible before the nearby
                // object is looked up by type and id.
                val cardManager = MapHelpersKit.cardManager
                cardManager.getCurrentCard()?.hide()

                MapHelpersKit.dashboardHelper.getNearObject(
                    interestingPlaceList!![this.position].type!!,
                    interestingPlaceList!![this.position].id
                )
                closeFragment()
            }
        }
        startAnimation()
    }

    private fun startAnimation() {
        // With only an end value given, the animator starts from the bar's current progress, which
        // was just set to 0, and runs it to 100.
        animation = ObjectAnimator.ofInt(currentProgressBar, "progress", 100)
        animation.duration = timerSec * 1000
        // The bar fills quickly at first and slows near the end.
        animation.interpolator = DecelerateInterpolator()
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // This fires on natural completion and also after cancel(), which is how nextPlace
            // skips ahead.
            override fun onAnimationEnd(animation: Animator) {
                finishTimer()
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        })
        animation.start()
    }

    private fun finishTimer() {
        // For a list of 3, ending index 2 closes the stories, while ending index 0 shows index 1.
        if (position == interestingPlaceList!!.size - 1) {
            closeFragment()
        } else {
            showInterestingPlace(position + 1)
        }
    }

    private fun closeFragment() {
        // Listeners are removed first, because otherwise cancel() would trigger finishTimer and
        // show another story while the fragment is being removed.
        animation.removeAllListeners()
        animation.cancel()
        requireActivity().supportFragmentManager.beginTransaction().remove(this@StoriesFragment)
            .commit()
    }
}
