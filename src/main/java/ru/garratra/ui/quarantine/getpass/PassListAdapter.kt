/*
 * Binds the caller's list of passes and changes that list in place. deletePass removes a pass only
 * after the server confirms, then notifies that row. Each bind resets the delete controls, because
 * holders are reused from pass to pass. When the last pass is gone, a hosting PassListActivity is
 * told through setContent(true).
 */
package ru.garratra.ui.quarantine.getpass

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.PassListItemBinding
import ru.garratra.ui.quarantine.data.PassListItem
import ru.garratra.ui.quarantine.helpers.GooglePayPassHelper

/**
 * The user's passes: QR image, code, validity dates, a delete button and, where Google Pay is
 * installed, an add-to-wallet button. A tap on a pass opens PassInfoActivity for it.
 */
class PassListAdapter(
    private val passList: ArrayList<PassListItem>,
    private val isGooglePayInstalled: Boolean,
    private val activity: Activity
) : RecyclerView.Adapter<PassListAdapter.PassViewHolder>() {

    class PassViewHolder(val binding: PassListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassViewHolder =
        PassViewHolder(PassListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = passList.size

    override fun onBindViewHolder(holder: PassViewHolder, position: Int) {
        val pass = passList[position]
        with(holder.binding) {
            // Loaded with the application context, so the image request is not tied to one view's
            // lifecycle.
            Glide.with(activity.applicationContext).load(pass.qr_file).into(qrCodeImage)
            qrCode.text = pass.code
            // An annulled pass shows the annulled text even when it has also expired; otherwise
            // the server's validation message is shown, or nothing when it is null.
            qrCodeActive.text = when {
                pass.annulled == true -> activity.getString(R.string.pass_annulled)
                pass.pass_status == "expired" -> activity.getString(R.string.pass_expired)
                else -> pass.validation_message ?: ""
            }
            // The validity range is shown only when both dates are present; a missing end hides
            // the line entirely.
            if (pass.valid_from != null && pass.valid_to != null) {
                stringDate.visibility = View.VISIBLE
                stringDate.text = "${pass.valid_from} - ${pass.valid_to}"
            } else {
                stringDate.visibility = View.GONE
            }
            gpayButton.visibility = if (isGooglePayInstalled) View.VISIBLE else View.GONE
            gpayButton.setOnClickListener {
                GooglePayPassHelper.toGooglePass(activity, pass.code, pass.id, activity.getString(R.string.check_pass_title))
            }
            // Reset on every bind, so a reused holder never shows the spinner of a deletion
            // started for another pass.
            deleteProgress.visibility = View.GONE
            deleteButton.visibility = View.VISIBLE
            deleteButton.setOnClickListener { deletePass(holder, pass) }
            root.setOnClickListener {
                activity.startActivity(Intent(activity, PassInfoActivity::class.java).putExtra(PassInfoActivity.PASS_ID, pass.id))
            }
        }
    }

    /**
     * The button is swapped for the spinner before the call, so the user cannot start a second
     * deletion of the same pass.
     */
    private fun deletePass(holder: PassViewHolder, pass: PassListItem) {
        holder.binding.deleteButton.visibility = View.GONE
        holder.binding.deleteProgress.visibility = View.VISIBLE
        (activity.application as MGPApplication).defaultRequestService.deletePass(pass.id)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        // The pass is looked up again rather than using the bound position,
                        // because other rows may have been removed while this request ran; -1
                        // means it is already gone.
                        val index = passList.indexOf(pass)
                        if (index >= 0) {
                            passList.removeAt(index)
                            notifyItemRemoved(index)
                        }
                        // An emptied list switches the hosting PassListActivity to its empty
                        // state; other hosts get no signal.
                        if (passList.isEmpty()) (activity as? PassListActivity)?.setContent(true)
                    } else {
                        // An error response takes the same path as a network failure: the button
                        // comes back and the error toast is shown.
                        onFailure(call, IllegalStateException(response.message()))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // The delete controls are restored so the user can try again.
                    holder.binding.deleteButton.visibility = View.VISIBLE
                    holder.binding.deleteProgress.visibility = View.GONE
                    Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
