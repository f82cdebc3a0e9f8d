/*
 * Shows a titled dialog offering camera or gallery as the photo source and reports the choice to a
 * host-supplied MenuDialogControl. Clicks on the two layout rows go through onClick, which maps
 * the view id to a callback. onCreateDialog restyles the framework title and divider by looking up
 * their ids by name, and closeDialog removes the dialog either through a given activity's fragment
 * manager or through this fragment's own.
 */
package ru.garratra.ui.conversation

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import ru.garratra.R

class AttachDialogFragment : DialogFragment(), View.OnClickListener {

    private var attachDialogCamera: RelativeLayout? = null
    private var attachDialogGallery: RelativeLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_attach_dialog, container, false)

        // Kept in fields as well as wired here; onViewCreated looks the same views up again and
        // sets this as their listener once more, which replaces rather than adds a listener.
        attachDialogCamera = view.findViewById(R.id.attach_dialog_camera)
        attachDialogGallery = view.findViewById(R.id.attach_dialog_gallery)

        attachDialogGallery?.setOnClickListener(this)
        attachDialogCamera?.setOnClickListener(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val attachDialogCamera = view.findViewById<RelativeLayout>(R.id.attach_dialog_camera)
        val attachDialogGallery = view.findViewById<RelativeLayout>(R.id.attach_dialog_gallery)

        attachDialogCamera.setOnClickListener(this)
        attachDialogGallery.setOnClickListener(this)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val alertDialog = super.onCreateDialog(savedInstanceState)
        alertDialog.setTitle(R.string.attach_photo)

        // getIdentifier returns 0 when a name is not found, and the lookup may then yield null;
        // any failure in this block, including a null title view, is caught and printed, so the
        // dialog is still returned, possibly unstyled.
        try {
            val resources = alertDialog.context.resources
            val colorDivider = resources.getColor(android.R.color.white)
            val dividerId = resources.getIdentifier("titleDivider", "id", "android")

            val decorView = alertDialog.window!!.decorView
            decorView.findViewById<View?>(dividerId)?.setBackgroundColor(colorDivider)

            val textViewId = resources.getIdentifier("title", "id", "android")
            val textView = decorView.findViewById<TextView>(textViewId)
            val colorTitle = resources.getColor(R.color.grey_dark)
            textView.setTextColor(colorTitle)

        }catch (e: Exception){
            e.printStackTrace()
        }

        return alertDialog
    }

    override fun onClick(view: View) {
        when (view.id) {
            // With a null listener the click does nothing; the dialog stays open either way, since
            // onClick never dismisses it.
            R.id.attach_dialog_camera -> menuDialogControlListener?.onCameraClick()
            R.id.attach_dialog_gallery -> menuDialogControlListener?.onGalleryClick()

        }
    }

    interface MenuDialogControl {
        fun onCameraClick()
        fun onGalleryClick()
    }

    /**
     * Must be set by the host before the user clicks; as a plain field it is not saved with the
     * fragment's state.
     */
    var menuDialogControlListener: MenuDialogControl? = null

    /**
     * With an activity, dismisses the fragment tagged "dialog" in its manager, so the host must be
     * an AppCompatActivity that showed the dialog under that tag. Without one, removes this
     * fragment from its own activity's manager; commitAllowingStateLoss lets this run after state
     * has been saved, and nothing happens if the fragment is detached.
     */
    fun closeDialog(activity: Activity? = null) {
        if (activity != null) {
            val previousFragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("dialog")
            if (previousFragment != null) {
                (previousFragment as DialogFragment).dismiss()
            }
        } else {
            this.activity?.let {
                it.supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }
    }
}
