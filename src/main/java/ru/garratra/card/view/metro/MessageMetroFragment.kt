/*
 * Shows a single subway message in a bottom panel, filled from the SubwayMessage passed to the
 * constructor. onCreateView inflates the layout and stores the binding, then onViewCreated reads
 * that binding to set the type icon, title, content and close action. An optional image loads
 * asynchronously. Its container turns visible and the image becomes clickable only when loading
 * succeeds, and a tap opens PhotoScrollActivity with that one photo. Closing is not handled here
 * but is forwarded to the supplied interface's closeAction.
 */
package ru.garratra.card.view.metro

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import ru.garratra.R
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MetroBottomInformationBinding
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.metro_old.data.SubwayMessage
import ru.garratra.metro_old.data.SubwayMessageType

class MessageMetroFragment(
	private val customFragmentInterface: SubwayCardView.CustomFragmentInterface,
	private val messageData: SubwayMessage,
) : Fragment() {
	
	companion object {
		fun newInstance(
			customFragmentInterface: SubwayCardView.CustomFragmentInterface,
			messageData: SubwayMessage
		): MessageMetroFragment {
			return MessageMetroFragment(customFragmentInterface, messageData)
		}
	}
	
	/**
	 * Set in onCreateView and read later in onViewCreated and in the image callback, so it must
	 * not be touched before the view is inflated.
	 */
	private var binding: MetroBottomInformationBinding by onDestroyNullable()
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = MetroBottomInformationBinding.inflate(inflater, container, false)
		return binding.root
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		with(binding) {
			metroBottomMessageIcon.setImageDrawable(
				ContextCompat.getDrawable(
					requireContext().applicationContext,
					when (messageData.type) {
						// Only the close type shows the warning icon; every other type shows info.
						SubwayMessageType.close -> R.drawable.ic_warning
						else -> R.drawable.ic_info
					}
				)
			)
		}
		
		binding.metroBottomMessageTitle.text = messageData.title
		binding.metroBottomMessageDescription.text = messageData.content
		
		// Without an image nothing touches the container, so it keeps the visibility the layout
		// gives it.
		if (messageData.image != null) {
			images.load(messageData.image)
				.centerCrop()
				.into(object : SimpleTarget<Drawable>() {
					override fun onResourceReady(
						resource: Drawable,
						transition: Transition<in Drawable>?
					) {
						binding.metroBottomMessageImageContainer.visibility = View.VISIBLE
						binding.metroBottomMessageImage.setImageDrawable(resource)
						binding.metroBottomMessageImage.setOnClickListener {
							PhotoScrollActivity.startActivity(
								requireContext(),
								arrayListOf(GalleryPhoto.resourceOnly(messageData.image))
							)
						}
					}
				})
		}
		
		binding.metroBottomCloseIcon.setOnClickListener { customFragmentInterface.closeAction() }
	}
}
