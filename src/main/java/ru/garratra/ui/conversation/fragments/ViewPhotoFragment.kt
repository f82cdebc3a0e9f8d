package ru.garratra.ui.conversation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentViewPhotoBinding

/**
 * Full-screen view of one photo whose address comes in the "url" argument. A tap on the photo
 * closes it (pops the back stack entry it was added with).
 */
class ViewPhotoFragment : Fragment() {

    private var binding by onDestroyNullable<FragmentViewPhotoBinding>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentViewPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this).load(arguments?.getString("url")).into(binding.viewPhotoImage)
        binding.viewPhotoImage.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }
}
