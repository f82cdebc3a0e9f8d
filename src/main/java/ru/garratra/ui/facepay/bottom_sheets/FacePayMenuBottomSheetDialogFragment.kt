/*
 * Presents a bottom-sheet menu whose rows close the sheet, open the photo retake screen, show a
 * name-editing sheet, or delete after a confirmation. The delete row shows a dialog whose confirm
 * handler calls removeFacePay on the application's request service asynchronously. Success
 * finishes the host activity, and an error response or network failure shows a server error
 * notification instead. Listeners are bound in onViewCreated because setListeners reads every view
 * through requireView, which throws before the view exists.
 */
package ru.garratra.ui.facepay.bottom_sheets

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.feature__facepay.ui.profile.edit_name.FacePayEditNameBottomSheetFragment
import ru.garratra.ui.facepay.FacePayActivity
import ru.garratra.ui.facepay.FacePayScanPhotoActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder

class FacePayMenuBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_face_pay_menu_bottom_sheet_dialog,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    private fun setListeners() {
        requireView().findViewById<ImageView>(R.id.facePayMenuClose).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.facePayMenuPhoto).setOnClickListener {
            Analytics.reportEvent("profile_facepay_retake_pic_button")
            dismiss()
            FacePayScanPhotoActivity.startActivity(requireActivity())
        }

        requireView().findViewById<TextView>(R.id.facePayMenuName).setOnClickListener {
            // The name sheet is shown on the activity's fragment manager, not this fragment's
            // child manager, so it stays visible after this sheet is dismissed on the next line.
            FacePayEditNameBottomSheetFragment.newInstance(FacePayActivity.EDIT_NAME_RESULT).show(
                requireActivity().supportFragmentManager,
                "FacePayEditNameBottomSheetFragment"
            )
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.facePayMenuDelete).setOnClickListener {
            Analytics.reportEvent("profile_facepay_delete_button")
            // Keeping the activity in a local lets the dialog and network callbacks use it after
            // this sheet has been dismissed, when requireActivity would throw.
            val activity = requireActivity()
            DialogBuilder(activity).showDialog(
                title = activity.getString(R.string.face_pay_delete_dialog_title),
                description = activity.getString(R.string.face_pay_delete_dialog_description),
                confirmButtonText = activity.getString(R.string.delete),
                cancelButtonText = activity.getString(R.string.version_dialog_cancel),
                visibleCancelButton = true,
                buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() {
                        // The cast throws ClassCastException unless the application object is an
                        // MGPApplication.
                        val app: MGPApplication = activity.applicationContext as MGPApplication
                        // enqueue runs the request off the main thread, and Retrofit on Android
                        // delivers onResponse and onFailure back on the main thread, so the
                        // callbacks can touch the activity directly.
                        app.defaultRequestService.removeFacePay().enqueue(object : Callback<ResponseBody> {
                            override fun onResponse(
                                call: Call<ResponseBody>,
                                response: Response<ResponseBody>
                            ) {
                                if (response.isSuccessful) {
                                    activity.finish()
                                } else {
                                    // A non-2xx response passes its error body text to the
                                    // notification, or null when the response has no error body.
                                    CommonUtils.serverErrorNotification(
                                        activity,
                                        response.errorBody()?.string()
                                    )
                                }
                            }

                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                // Transport failures such as no connection or a timeout carry no
                                // server message, so null is passed.
                                CommonUtils.serverErrorNotification(activity, null)
                            }

                        })
                    }
                }
            )

            // Posting to the main looper runs dismiss on a later pass of the main thread, after
            // the dialog has been shown. The dialog is built from the activity, so it does not
            // depend on this sheet staying open.
            Handler(Looper.getMainLooper()).post { dismiss() }
        }
    }
}
