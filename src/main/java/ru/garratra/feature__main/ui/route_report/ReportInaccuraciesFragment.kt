/*
 * Screen where the user writes a free-text complaint about a route between two points and sends it
 * with that route's geometry and data. The create function stores the points, geometry and data in
 * the fragment's arguments. onViewCreated connects the message field, the keyboard listener and
 * the send button to a view model, then observes its result to show either a success screen or an
 * error dialog. The fragment is also the message field's TextWatcher, so afterTextChanged controls
 * whether the send button is enabled and updates the remaining-character counter. The typed
 * message survives recreation through onSaveInstanceState.
 */
package ru.garratra.feature__main.ui.route_report

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.utils.DialogBuilder
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.setupKeyboardListener
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.route_suggestion.BadRouteBody
import ru.garratra.feature__main.databinding.FragmentReportInaccuraciesBinding
import timber.log.Timber

class ReportInaccuraciesFragment :
    BaseFragment(screenName = ""), TextWatcher {

    // Read back from the arguments set in create, so a fragment the system rebuilds keeps them.
    val pointA: String get() = arguments?.getString(POINT_A).orEmpty()
    val pointB: String get() = arguments?.getString(POINT_B).orEmpty()
    val geometry: String get() = arguments?.getString(GEOMETRY).orEmpty()
    val data: String get() = arguments?.getString(DATA).orEmpty()

    /**
     * Bound to the view that onCreateView inflates, so it is only usable while that view exists.
     */
    val binding: FragmentReportInaccuraciesBinding by
    viewBinding(FragmentReportInaccuraciesBinding::bind)

    companion object {
        private const val INPUT_INSTANCE_TAG = "inputContent"
        private const val MAX_MESSAGE_LENGTH = 1000
        private const val POINT_A = "point_a"
        private const val POINT_B = "point_b"
        private const val GEOMETRY = "geometry"
        private const val DATA = "data"

        fun create(pointA: String, pointB: String, geometry: String, data: String) =
            ReportInaccuraciesFragment().apply {
                arguments = bundleOf(POINT_A to pointA, POINT_B to pointB, GEOMETRY to geometry, DATA to data)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_report_inaccuracies, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resolved lazily from the fragment's viewModelStore and factory. Its first access is the
        // isSentReport observer below, which still runs inside onViewCreated.
        val viewModel by ViewModelLazy(
            ReportInaccuraciesViewModel::class,
            { viewModelStore },
            { getFactoryInstance() },
            { lifecycle }
        )
        // The first callback hides the destination fields, their label and the send button. The
        // second shows them again after a delay.
        requireActivity().setupKeyboardListener(
            binding.root, {
                binding.fragmentReportInaccuraciesDestinationFields.gone()
                binding.fragmentReportInaccuraciesReportDestination.gone()
                binding.fragmentReportInaccuraciesBtn.gone()
            }, {
                try {
                    binding.root.postDelayed(50) {
                        // The view may have been destroyed during the 50 ms wait, and touching
                        // binding then would fail, so the callback returns early.
                        if (this@ReportInaccuraciesFragment.view == null) return@postDelayed
                        binding.fragmentReportInaccuraciesDestinationFields.visible()
                        binding.fragmentReportInaccuraciesReportDestination.visible()
                        binding.fragmentReportInaccuraciesBtn.visible()
                    }
                } catch (ex: IllegalStateException) {
                    Timber.d(ex)
                }
            }
        )

        binding.fragmentReportInaccuraciesReportInput.addTextChangedListener(this)
        // The button starts disabled. Only afterTextChanged enables it, once the message has some
        // non-whitespace character.
        binding.fragmentReportInaccuraciesBtn.isEnabled = false
        // Shows the full allowance of 1000 before anything is typed.
        binding.fragmentReportInaccuraciesCountAllowedCharacters.text =
            resources.getQuantityString(
                R.plurals.add_message_remain_hint,
                MAX_MESSAGE_LENGTH, MAX_MESSAGE_LENGTH
            )
        binding.fragmentReportInaccuraciesAddressFromA.text = pointA
        binding.fragmentReportInaccuraciesAddressFromB.text = pointB

        // The listener was added first, so setText triggers afterTextChanged here and the button
        // state and counter match the restored message.
        savedInstanceState?.let {
            binding.fragmentReportInaccuraciesReportInput.setText(it.getString(INPUT_INSTANCE_TAG))
        }

        binding.fragmentReportInaccuraciesArrowClose.setOnClickListener {
            requireActivity().finish()
        }

        binding.fragmentReportInaccuraciesBtn.setOnClickListener {
            viewModel.reportAboutInaccuracies(
                BadRouteBody(
                    data = data,
                    geometry = geometry,
                    startPoint = pointA,
                    finishPoint = pointB,
                    message = binding.fragmentReportInaccuraciesReportInput.text.toString(),
                )
            )
        }
        // While the field has focus, the parent is asked not to intercept touches, so the input
        // can scroll its own text. This is released on ACTION_UP. Returning false leaves normal
        // EditText handling in place.
        binding.fragmentReportInaccuraciesReportInput.setOnTouchListener { v, event ->
            if (binding.fragmentReportInaccuraciesReportInput.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            when (event.action) {
                MotionEvent.ACTION_UP -> v.parent
                    .requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        // Observing with viewLifecycleOwner stops updates once this view is destroyed. States
        // other than OK and ERROR have no effect.
        viewModel.isSentReport.observe(viewLifecycleOwner) { resultState ->
            when (resultState) {
                ReportInaccuraciesViewModel.Companion.ResultState.RESULT_OK -> {
                    replaceFragment(SuccessfullyReportedFragment())
                }
                ReportInaccuraciesViewModel.Companion.ResultState.RESULT_ERROR -> {
                    showErrorDialog()
                }
                else -> {
                    // other states are ignored
                }
            }
        }
    }

    /**
     * Stored under INPUT_INSTANCE_TAG and read back in onViewCreated when savedInstanceState is
     * present.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(
            INPUT_INSTANCE_TAG,
            binding.fragmentReportInaccuraciesReportInput.text.toString()
        )
    }

    override fun beforeTextChanged(
        s: CharSequence, start: Int, count: Int, after: Int
    ) {
        // note not used
    }

    override fun onTextChanged(
        charSequence: CharSequence?, start: Int, before: Int, count: Int
    ) {
        // note use afterTextChanged
    }

    /**
     * The button depends on the text with all whitespace removed, so "  \n " leaves the button
     * disabled. The counter uses the full length including spaces: 12 typed characters give 1000 -
     * 12 = 988.
     */
    override fun afterTextChanged(s: Editable) {
        val withoutWhiteSpace = Regex("\\s").replace(s, "")
        binding.fragmentReportInaccuraciesBtn.isEnabled = withoutWhiteSpace.isNotEmpty()
        val remainNumberCharacter = MAX_MESSAGE_LENGTH - s.length
        binding.fragmentReportInaccuraciesCountAllowedCharacters.text =
            resources.getQuantityString(
                R.plurals.add_message_remain_hint,
                remainNumberCharacter,
                remainNumberCharacter
            )
    }
    /**
     * Replaces this screen inside the activity's content container. No back stack entry is added,
     * so Back does not return to the form.
     */
    private fun replaceFragment(f: Fragment) {
        parentFragmentManager.beginTransaction().apply {
            replace(R.id.activity__report_inaccuracies__content_container, f)
            commit()
        }
    }

    /**
     * The dialog has a single confirm button, and its click handler performs no action of its own.
     * The user stays on the form with the message intact and can send again.
     */
    private fun showErrorDialog() {
        DialogBuilder(requireContext())
            .showDialog(
                title = getString(R.string.error_send_request),
                description = getString(R.string.report_inaccurancies_error),
                confirmButtonText = getString(R.string.i_got_it),
                cancelButtonText = null,
                visibleCancelButton = false,
                buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() {
                    }
                }
            )
    }
}
