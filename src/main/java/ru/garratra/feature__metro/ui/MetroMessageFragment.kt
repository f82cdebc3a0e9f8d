/*
 * Shows one metro stop Message in a bottom sheet dialog. The message travels through the fragment
 * arguments: create serializes it with a Bundler under a Message type token, and onViewCreated
 * reads it back with the injected Bundler. If the message cannot be read, the sheet dismisses
 * itself. The binding is assigned in onCreateView, which must run before onViewCreated reads it.
 */
package ru.garratra.feature__metro.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.core__android.getSupportDrawable
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.feature__metro.data.model.stop.Message
import ru.garratra.feature__metro.data.model.stop.MessageType
import ru.garratra.feature__metro.databinding.MetroMessageBinding
import ru.garratra.utils.bundler.Bundler

@Deprecated("Визуально сильно отличается от остальных диалогов")
internal class MetroMessageFragment : BaseBottomSheetDialogFragment(screenName = "message_details") {
    private var binding by onDestroyNullable<MetroMessageBinding>()

    private val _bundler by instance<Bundler>()

    init {
        // Set in init so the style is in place before the dialog is built, since DialogFragment
        // applies its style when creating the dialog.
        setStyle(STYLE_NORMAL, R.style.Application_BottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MetroMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, or a null result from the Bundler, run dismisses the sheet and
        // returns early, so no code below ever sees a missing message.
        val message = arguments?.let {
            // The anonymous TypeToken subclass captures the full Message type; it must match the
            // token used in create, or the bundle will not read back.
            _bundler.fromBundle(object : TypeToken<Message>() {}.type, it) as Message?
        } ?: run {
            dismiss()
            return
        }
        binding.metroMessageIcon.setImageDrawable(
            requireContext().getSupportDrawable(
                when (message.type) {
                    MessageType.Close -> ru.garratra.feature__metro.R.drawable.metro___message_closed
                    MessageType.Common -> ru.garratra.feature__metro.R.drawable.metro___message_attention
                }
            )
        )
        binding.metroMessageTitle.setText(message.title)
        binding.metroMessageDescription.setText(message.content)
        // These two lines are opposites. With an image, the image view shows and the bottom spacer
        // is gone; with a null image, the image view is hidden and the spacer takes its place.
        binding.metroMessageImage.isVisible = message.image != null
        binding.metroMessageBottomSpace.isGone = message.image != null
        images.load(message.image)
            .centerInside()
            .into(binding.metroMessageImage)
        binding.metroMessageClose.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        @CheckReturnValue
        fun create(message: Message, bundler: Bundler): MetroMessageFragment {
            return MetroMessageFragment().apply {
                // Each fragment gets a fresh Bundle holding only the serialized message.
                arguments = bundler.intoBundle(object : TypeToken<Message>() {}.type, message, Bundle())
            }
        }
    }
}
