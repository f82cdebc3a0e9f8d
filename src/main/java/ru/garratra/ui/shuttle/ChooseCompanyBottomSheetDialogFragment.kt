/*
 * Shows a bottom sheet that loads companies over the network, lists them for single selection with
 * a text filter, and hands the chosen company to the host. onAttach takes the host as
 * OnCompanyPass, and onViewCreated expands the sheet and starts loadCompanies. A successful
 * response fills companies (the full list) and selectableDataSource (the rows shown), then sets up
 * the list and the search field. A row tap selects that company and enables the okay button, which
 * passes the selection on and dismisses. onDetach cancels a request still in flight.
 */
package ru.garratra.ui.shuttle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.afollestad.recyclical.datasource.emptySelectableDataSourceTyped
import com.afollestad.recyclical.viewholder.isSelected
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.Company
import ru.garratra.databinding.FragmentBottomSheetChooseCompanyBinding
import ru.garratra.databinding.ViewCompanyListItemBinding
import ru.garratra.utils.Utils

class ChooseCompanyBottomSheetDialogFragment : BottomSheetDialogFragment(),
    View.OnClickListener {
    private var binding by onDestroyNullable<FragmentBottomSheetChooseCompanyBinding>()

    /**
     * Set in onAttach; the cast there throws ClassCastException if the host context does not
     * implement OnCompanyPass.
     */
    private lateinit var companyPasser: OnCompanyPass
    /**
     * Kept so onDetach can cancel the request if the fragment detaches before a response arrives.
     */
    private var companiesCall: Call<List<Company>>? = null

    /**
     * Holds only the rows currently shown and their selection, while companies keeps every loaded
     * company and is what each search filters.
     */
    val selectableDataSource = emptySelectableDataSourceTyped<Company>()
    val companies = mutableListOf<Company>()

    interface OnCompanyPass {
        fun onCompanyPass(company: Company)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBottomSheetChooseCompanyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Once laid out, expand the bottom sheet to full height
        view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the sheet is resized once, not on every later layout pass.
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                // A null dialog or missing sheet view returns early and leaves the sheet at its
                // default height.
                val dialog = dialog as BottomSheetDialog?
                val bottomSheet = dialog?.findViewById<FrameLayout>(
                    com.vk.lists.R.id.design_bottom_sheet
                ) ?: return
                val bottomBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        })

        loadCompanies()

        binding.closeButton.setOnClickListener(this)
        binding.okayButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeButton -> dismiss()
            R.id.okayButton -> {
                // Only one item can be selected, because each row tap clears the selection first.
                // The button is enabled by a row tap and disabled by every search change.
                companyPasser.onCompanyPass(selectableDataSource.getSelectedItems().first())
                dismiss()
            }
        }
    }

    private fun loadCompanies() {
        binding.companiesProgressBar.root.isVisible = true
        // If the application is not an MGPApplication or the service is null, companiesCall stays
        // null, enqueue is skipped and the progress bar stays visible.
        companiesCall = (context?.applicationContext as? MGPApplication)
            ?.defaultRequestService?.companiesForShuttle
        companiesCall?.enqueue(object : Callback<List<Company>> {
            override fun onResponse(
                call: Call<List<Company>>,
                response: Response<List<Company>>
            ) {
                binding.companiesProgressBar.root.isVisible = false
                // A null body returns after hiding the progress bar, so neither the list nor the
                // search field is set up.
                companies.addAll(response.body() ?: return)
                selectableDataSource.addAll(companies)
                // The list and the search listener are created only after the first successful
                // load.
                initRecyclerView()
            }

            // On failure only the progress bar is hidden, and no list or search is created.
            override fun onFailure(call: Call<List<Company>>, t: Throwable) {
                binding.companiesProgressBar.root.isVisible = false
                t.printStackTrace()
            }
        })
    }

    private fun initRecyclerView() {
        // Drawn once and shared by every unselected row.
        val greyCircle = generateGreyCircleBitmap()
        binding.resultsRecyclerView.setup {
            withDataSource(selectableDataSource)
            withLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))
            withItem<Company, CompanyItemViewHolder>(
                R.layout.view_company_list_item
            ) {
                onBind(::CompanyItemViewHolder) { _, item ->
                    itemBinding.companyTitle.text = item.name
                    // The icon is chosen on each bind, so it follows selection changes once the
                    // row is rebound.
                    if (isSelected()) {
                        itemBinding.checkedView.setImageResource(R.drawable.ic_icon_checked)
                    } else {
                        itemBinding.checkedView.setImageBitmap(greyCircle)
                    }
                    itemBinding.companyHolder.setOnClickListener {
                        // Clearing before selecting keeps at most one company selected.
                        selectableDataSource.deselectAll()
                        selectableDataSource.select(item)
                        binding.okayButton.isEnabled = true
                    }
                }
            }
        }
        binding.resultsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            )
        )

        initSearchView()
    }

    private fun initSearchView() {
        var searchedCompanies: List<Company> = emptyList()
        binding.searchCompanyView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val keywords = s.toString()
                // Case-insensitive substring match on the full list. For example, "ab" matches
                // "Cabin", and empty text matches every company, which restores the whole list.
                searchedCompanies = companies.filter {
                    it.name.contains(keywords, true)
                }
                if (searchedCompanies.isNotEmpty()) {
                    // The selection is cleared before the rows change, so a company hidden by the
                    // filter cannot be passed on, and the user must tap again.
                    selectableDataSource.deselectAll()
                    selectableDataSource.clear()
                    selectableDataSource.addAll(searchedCompanies)
                    binding.resultsNotFoundLayout.isVisible = false
                    binding.okayButton.isEnabled = false
                } else {
                    // With no match the list is emptied and the not-found layout is shown instead.
                    selectableDataSource.clear()
                    binding.okayButton.isEnabled = false
                    binding.resultsNotFoundLayout.isVisible = true
                }
            }
        })
    }

    private fun generateGreyCircleBitmap(): Bitmap {
        val size = Utils.dp2px(resources, 24F).toInt()
        val greyCircle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(greyCircle)
        Paint().apply {
            color = Color.parseColor("#DAE3E9")
            // For a 48 px bitmap the radius is 24 and the centre is (24, 24), so the circle
            // touches all four edges.
            val radius = (size / 2).toFloat()
            canvas.drawCircle(radius, radius, radius, this)
        }
        return greyCircle
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        companyPasser = context as OnCompanyPass
    }

    override fun onDetach() {
        super.onDetach()
        // Cancelling stops the callbacks from touching binding after the fragment has left its
        // host.
        companiesCall?.cancel()
    }

    private class CompanyItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds the row layout once per holder, so onBind reuses the same views.
         */
        val itemBinding = ViewCompanyListItemBinding.bind(itemView)
    }

    companion object {
        fun newInstance() = ChooseCompanyBottomSheetDialogFragment()
    }
}
