/*
 * Runs trip cancellation as a plain fragment over the host's layout, not as a DialogFragment. Four
 * panels, switched by showLayout, form the flow: confirm, then progress, then reasons or success,
 * with an error returning to confirm. blockMode is set while the fragment is shown and cleared in
 * close. The canceled flag, set only after the server confirms, decides whether close notifies the
 * host. Each network callback checks isAdded before touching the view.
 */
package ru.garratra.microtransit.alert

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentCancelRouteMicrotransitBinding
import ru.garratra.databinding.ViewCancelReasonBinding
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.data.BodyCancelReason
import ru.garratra.microtransit.data.CancelReason
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.microtransit.micro_interface.CancelRoute

/**
 * Trip cancellation: asks to confirm (with the trip's cancellation text), cancels the trip, then
 * offers the server's cancel reasons and sends the chosen one. Closing after the cancellation calls
 * the host's setCancelRoute; closing before it only removes the dialog.
 */
class MicrotransitCancelRouteAlertDialog(
    private val cancelRoute: CancelRoute,
    private val cancellationText: String?,
    private val tripId: String
) : Fragment() {
    private var binding: FragmentCancelRouteMicrotransitBinding by onDestroyNullable()
    /**
     * Set only after a successful cancel answer; close reads it.
     */
    private var canceled = false
    private var reasons: List<CancelReason> = emptyList()
    /**
     * Stays null until a row is tapped; the send button stays disabled until then.
     */
    private var selectedReason: CancelReason? = null

    companion object {
        /**
         * Bounds both the counter text and the description, which sendReason trims to this length.
         */
        const val MAX_REASON_LENGTH = 200

        fun newInstance(
            cancelRoute: CancelRoute, cancellationText: String?, tripId: String
        ) = MicrotransitCancelRouteAlertDialog(cancelRoute, cancellationText, tripId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCancelRouteMicrotransitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set while the fragment is shown; only close clears it.
        MicrotransitObject.blockMode = true
        showLayout(binding.cancelLayout)
        cancellationText?.let { binding.alertDialogText.text = it }

        // All three close buttons end the fragment at any stage; canceled then decides whether the
        // host hears of it.
        binding.alertDialogFalseButton.setOnClickListener { close() }
        binding.close.setOnClickListener { close() }
        binding.successButton.setOnClickListener { close() }
        binding.alertDialogTrueButton.setOnClickListener { cancelTrip() }
        binding.reasonButton.setOnClickListener { sendReason() }

        binding.reasonCancel.layoutManager = LinearLayoutManager(requireContext())
        binding.reasonCancel.adapter = ReasonAdapter()
        binding.textLength.text = "0/$MAX_REASON_LENGTH"
        binding.editTextReason.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The counter follows the raw text, so typing past the limit shows, for example,
                // "230/200"; the extra is cut only when sending.
                binding.textLength.text = "${s.length}/$MAX_REASON_LENGTH"
            }
        })
    }

    private fun showLayout(layout: View) {
        // Exactly one of the four panels is visible after each call.
        listOf(binding.cancelLayout, binding.progressLayout, binding.reasonLayout, binding.successLayout)
            .forEach { it.visibility = if (it == layout) View.VISIBLE else View.GONE }
    }

    private fun requestService() = (requireActivity().application as MGPApplication).defaultRequestService

    private fun cancelTrip() {
        // The progress panel hides the other panels' buttons, so the cancel cannot be tapped twice
        // while it runs.
        showLayout(binding.progressLayout)
        requestService().cancelMicrotransit().enqueue(object : Callback<MicrotransitVariantsItem> {
            override fun onResponse(call: Call<MicrotransitVariantsItem>, response: Response<MicrotransitVariantsItem>) {
                // The answer can arrive after close has removed the fragment, and then the view
                // must not be touched.
                if (!isAdded) return
                if (response.isSuccessful) {
                    // Set before the reasons load, so closing during that load still notifies the
                    // host.
                    canceled = true
                    loadReasons()
                } else {
                    showError()
                    // After an error the user is back on the confirm panel and can try again.
                    showLayout(binding.cancelLayout)
                }
            }

            override fun onFailure(call: Call<MicrotransitVariantsItem>, t: Throwable) {
                if (!isAdded) return
                showError()
                showLayout(binding.cancelLayout)
            }
        })
    }

    // Without a reason list the trip is cancelled all the same: the success panel is shown.
    private fun loadReasons() {
        requestService().getCancelReasonMicrotransit().enqueue(object : Callback<List<CancelReason>> {
            override fun onResponse(call: Call<List<CancelReason>>, response: Response<List<CancelReason>>) {
                if (!isAdded) return
                val body = response.body()
                // Only a successful, non-empty list opens the reasons panel; an empty list, a null
                // body or an error status goes to success.
                if (response.isSuccessful && !body.isNullOrEmpty()) {
                    reasons = body
                    binding.reasonCancel.adapter?.notifyDataSetChanged()
                    // Stays disabled until a row is tapped.
                    binding.reasonButton.isEnabled = false
                    showLayout(binding.reasonLayout)
                } else {
                    showLayout(binding.successLayout)
                }
            }

            override fun onFailure(call: Call<List<CancelReason>>, t: Throwable) {
                if (!isAdded) return
                showLayout(binding.successLayout)
            }
        })
    }

    private fun sendReason() {
        // The text is cut to 200 characters, and a blank text becomes null; for example, "   " is
        // sent as null.
        val description = binding.editTextReason.text.toString().take(MAX_REASON_LENGTH).ifBlank { null }
        showLayout(binding.progressLayout)
        // The reason id can still be null, because CancelReason.id is nullable.
        requestService().setCancelReasonMicrotransit(BodyCancelReason(tripId, selectedReason?.id, description))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Success is shown whatever the answer, so a failed reason send is not
                    // reported.
                    if (isAdded) showLayout(binding.successLayout)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (isAdded) showLayout(binding.successLayout)
                }
            })
    }

    private fun showError() {
        Toast.makeText(requireContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
    }

    private fun close() {
        // Removes itself from the activity's support fragment manager; the commit runs
        // asynchronously, after the lines below.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .remove(this)
            .commit()
        MicrotransitObject.blockMode = false
        // The host is notified only if the trip was actually cancelled on the server.
        if (canceled) cancelRoute.setCancelRoute()
    }

    private inner class ReasonAdapter : RecyclerView.Adapter<ReasonAdapter.Holder>() {
        inner class Holder(val item: ViewCancelReasonBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ViewCancelReasonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * Reads the outer list, which is empty until loadReasons fills it.
         */
        override fun getItemCount() = reasons.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val reason = reasons[position]
            holder.item.reason.text = reason.name
            // The divider above the first row is hidden.
            holder.item.topLine.visibility = if (position == 0) View.GONE else View.VISIBLE
            // INVISIBLE keeps the check's space, so rows do not shift when the selection changes.
            holder.item.check.visibility = if (reason == selectedReason) View.VISIBLE else View.INVISIBLE
            holder.item.root.setOnClickListener {
                selectedReason = reason
                binding.reasonButton.isEnabled = true
                // Every row is rebound, so the previous row's check mark is cleared and only one
                // reason appears selected.
                notifyDataSetChanged()
            }
        }
    }
}
