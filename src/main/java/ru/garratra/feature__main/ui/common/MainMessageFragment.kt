/*
 * Shows a Message in a bottom sheet. create serializes the message into the fragment's arguments,
 * and onViewCreated reads it back with the same type token. onViewCreated then inflates a content
 * layout and adds it to the shared sheet container. Routes become colored badges, and an optional
 * image is loaded and opens a gallery when tapped. The close button's click handling is attached
 * in onResume.
 */
package ru.garratra.feature__main.ui.common

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.base.router.Router
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.Message
import ru.garratra.feature__main.databinding.CommonTransportMessageBinding
import ru.garratra.feature__main.utils.BindingUtils
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class MainMessageFragment : CommonBottomSheetDialogFragment("transport_message", _dismissEventName = "main_transport_message_click_close") {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // rootBinding must be set here, because onViewCreated adds the content view to its
        // container and sets its title.
        rootBinding = CommonBottomSheetNewBinding.inflate(inflater, container, false)
        return rootBinding.root
    }

    private val _bundler: Bundler by instance()
    private val _router: Router by instance()

    private var rootBinding: CommonBottomSheetNewBinding by onDestroyNullable()
    private var binding: CommonTransportMessageBinding by onDestroyNullable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If arguments are missing or do not deserialize to a Message, the error is logged and the
        // sheet is dismissed before any view is built.
        val message = arguments?.let {
            _bundler.fromBundle(object : TypeToken<Message>() {}.type, it) as Message?
        }
        if (message == null) {
            Timber.e("Invalid request")
            dismiss()
            return
        }

        // The content binding is created separately and then added to the sheet container, so this
        // order matters.
        binding = BindingUtils.createBinding(context, CommonTransportMessageBinding::inflate)
        rootBinding.commonBottomSheetNewContainer.addView(binding.root)

        val routes = message.objects?.routes
        if (routes != null && routes.isNotEmpty()) {
            // Existing children are cleared so that the layout holds exactly one badge per route.
            binding.routeLayout.removeAllViews()
            for (route in routes) {
                val view = LayoutInflater.from(requireContext())
                    .inflate(R.layout.route_item, binding.routeLayout, false)

                val number = view.findViewById<TextView>(R.id.number)
                val background = view.findViewById<View>(R.id.background)
                number.text = route.number
                // Missing colors fall back to a black background and white text. Color.parseColor
                // throws IllegalArgumentException on a malformed color string.
                background.setBackgroundColor(Color.parseColor(route.backgroundColor ?: "#000000"))
                number.setTextColor(Color.parseColor(route.textColor ?: "#ffffff"))
                binding.routeLayout.addView(view)
            }
            binding.routeLayout.visibility = View.VISIBLE
        } else {
            binding.routeLayout.visibility = View.GONE
        }

        rootBinding.commonBottomSheetNewTitle.text = message.title
        binding.commonTransportMessageContent.text = message.content

        // The image and its spacer are shown or hidden together, based on the same null check.
        binding.commonTransportMessageImage.visibility = if (message.image != null) View.VISIBLE else View.GONE
        binding.space.visibility = if (message.image != null) View.VISIBLE else View.GONE
        if (message.image != null) {
            binding.commonTransportMessageImage.setOnClickListener {
                // The gallery gets a single photo built from the image's string form.
                _router.showGalleryScreen(requireContext(), arrayListOf(GalleryPhoto.resourceOnly(message.image.toString())))
            }
            this.images.load(message.image)
                .centerInside()
                .into(binding.commonTransportMessageImage)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the close handler is set again whenever the sheet returns
        // to the foreground.
        rootBinding.commonBottomSheetNewClose.setPauseScopedDismissOnClick()
    }

    companion object {
        @CheckReturnValue
        fun create(message: Message, bundler: Bundler): MainMessageFragment {
            return MainMessageFragment().apply {
                // The type token matches the one used in onViewCreated, so the stored message can
                // be read back there.
                arguments = bundler.intoBundle(object : TypeToken<Message>() {}.type, message, Bundle())
            }
        }
    }
}
