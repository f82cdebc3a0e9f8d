/*
 * Shows a dialog that offers camera or gallery as attachment sources and passes the user's choice
 * to a MenuDialogControl supplied by the host. The host registers the listener with
 * setMenuDialogControlListener, and clicks on the two rows are routed through onClick by view id.
 * onCreateDialog sets the title and restyles the platform title views. closeDialog closes either
 * the fragment tagged "dialog" in a given activity or this fragment itself.
 */
package ru.garratra.ui.conversation.fragments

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
import androidx.fragment.app.FragmentActivity
import ru.garratra.R

class AttachDialogFragment : DialogFragment(), View.OnClickListener
{
    interface MenuDialogControl {
        fun onCameraClick()
        fun onGalleryClick()
    }

    private var attachDialogCamera: RelativeLayout? = null
    private var attachDialogGallery: RelativeLayout? = null
    // Stays null until setMenuDialogControlListener is called, and onClick uses safe calls, so
    // clicks made before then do nothing.
    private var menuDialogControlListener: MenuDialogControl? = null
    fun setMenuDialogControlListener(listener: MenuDialogControl?) {
        menuDialogControlListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_attach_dialog, container, false)

        attachDialogCamera = view.findViewById(R.id.attach_dialog_camera)
        attachDialogGallery = view.findViewById(R.id.attach_dialog_gallery)
        attachDialogGallery?.setOnClickListener(this)
        attachDialogCamera?.setOnClickListener(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        val attachDialogCamera = view.findViewById<RelativeLayout>(R.id.attach_dialog_camera)
        val attachDialogGallery = view.findViewById<RelativeLayout>(R.id.attach_dialog_gallery)
        attachDialogCamera.setOnClickListener(this)
        attachDialogGallery.setOnClickListener(this)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)

        dialog.setTitle(R.string.attach_photo)

        // Recolor the platform title divider and title text
        try {
            val dialogColor = dialog.context.resources
            val dividerColor = dialogColor.getColor(android.R.color.white)
            // Looks up the platform's title views by name. If the name is not found, getIdentifier
            // returns 0 and findViewById yields null, which the safe call on the divider
            // tolerates.
            val dividerId = dialogColor.getIdentifier("titleDivider", "id","android")
            val divider = dialog.window!!.decorView.findViewById<View>(dividerId)

            divider?.setBackgroundColor(dividerColor)

            val textColor = dialogColor.getColor(R.color.grey_dark)
            val textViewId = dialogColor.getIdentifier("title","id", "android")
            // If the title view is missing or is not a TextView, the cast throws. The catch below
            // logs the error and the dialog is still returned without the new colours.
            val dialogTitle = dialog.window!!.decorView.findViewById<View>(textViewId) as TextView

            dialogTitle.setTextColor(textColor)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog

    }

    override fun onClick(view: View)
    {
        val id = view.id

        when (id) {
            R.id.attach_dialog_gallery ->         menuDialogControlListener?.onGalleryClick()
            R.id.attach_dialog_camera ->          menuDialogControlListener?.onCameraClick()
            else -> {}
        }
    }

    fun closeDialog(activity: Activity? = null)
    {
        // With an activity, dismisses whatever DialogFragment that activity has registered under
        // the tag "dialog", which need not be this instance. The cast throws for an activity that
        // is not an AppCompatActivity.
        if (activity != null) {
            val dialogAttach: DialogFragment? = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?
            dialogAttach?.dismiss()
        }
        else {
            val activity: FragmentActivity? = this.activity
            if (activity != null) {
                val fragmentManager = activity.supportFragmentManager
                // Without an activity, removes this fragment through its own activity's fragment
                // manager, and does nothing if the fragment is detached. commitAllowingStateLoss
                // lets the removal go through after state has been saved.
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }
    }
}
