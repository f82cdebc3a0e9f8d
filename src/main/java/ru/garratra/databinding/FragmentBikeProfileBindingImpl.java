/*
 * Binds a BikeProfileFragmentViewModel to the bike profile screen. It shows bonus balance and debt
 * as formatted text, switches the visibility of the debt row, the ticket purchase link, the ticket
 * info block and the progress overlay, and drives the access switch. Each observable of the model
 * is registered under a local field id from 0 to 6, and a change to it sets one bit in
 * mDirtyFlags. A later pass of executeBindings snapshots and clears those bits, recomputes only
 * the values whose mask matches, and writes them to views. Setting the model or calling
 * invalidateAll sets a bit that every mask includes, forcing a full pass; a click on the access
 * row calls disableBikeAccess on the model.
 */
package ru.garratra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import ru.garratra.R;
import ru.garratra.data.bike.BikeContractItem;
import ru.garratra.generated.callback.OnClickListener;
import ru.garratra.ui.bike.profile.profile_fragment.BikeProfileFragmentViewModel;

public class FragmentBikeProfileBindingImpl extends FragmentBikeProfileBinding implements OnClickListener.Listener {

    /**
     * Sized 21 to match the bindings array. Slot 5 (ticketContainer) holds the included
     * view_bike_contracts_item, whose binding lands in slot 11.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(5, 
            new String[] {"view_bike_contracts_item"},
            new int[] {11},
            new int[] { R.layout.view_bike_contracts_item});
        // Views located by id rather than by binding tag, mapped to their slot in the bindings
        // array; for example, the view with id bikeNearButton goes to slot 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rideItem, 10);
        sViewsWithIds.put(R.id.bonusContainer, 12);
        sViewsWithIds.put(R.id.debtAction, 13);
        sViewsWithIds.put(R.id.rideHistoryContainer, 14);
        sViewsWithIds.put(R.id.instructionContainer, 15);
        sViewsWithIds.put(R.id.offerContainer, 16);
        sViewsWithIds.put(R.id.pushSwitcherContainer, 17);
        sViewsWithIds.put(R.id.pushSwitcher, 18);
        sViewsWithIds.put(R.id.callSupport, 19);
        sViewsWithIds.put(R.id.bikeNearButton, 20);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;
    // variables
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentBikeProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 21-slot array with views and nested
        // bindings, indexed as in the two static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentBikeProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of watched observables and matches local field ids 0 to 6 in
        // onFieldChange. Slot 10 holds a plain view that is wrapped here by its own bind call;
        // slot 11 already holds a binding built by mapBindings.
        super(bindingComponent, root, 7
            , (SwitchCompat) bindings[8]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[1]
            , (Button) bindings[20]
            , (FrameLayout) bindings[9]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[19]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (SwitchCompat) bindings[18]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[14]
            , bindings[10] != null ? ViewActiveBikeRideItemBinding.bind((View) bindings[10]) : null
            , (LinearLayout) bindings[5]
            , (ViewBikeContractsItemBinding) bindings[11]
            );
        // The binding tags that were used only to locate these views are cleared once the
        // references are stored in fields.
        this.accessSwitcher.setTag(null);
        this.accessSwitcherAction.setTag(null);
        this.activeSessionContainer.setTag(null);
        this.bikeProfileProgressBar.setTag(null);
        this.bonusCount.setTag(null);
        this.buyTicket.setTag(null);
        this.debtContainer.setTag(null);
        this.debtCount.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.ticketContainer.setTag(null);
        // Registers ticketInfo as a child binding of this one.
        setContainedBinding(this.ticketInfo);
        // Stores this binding as the root view's tag, so a later bind on the same view can find
        // it.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first full pass, which replaces the all-ones starting value of mDirtyFlags
        // with 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 appears in every mask that executeBindings tests, so the next pass
                // recomputes every view value. The included ticketInfo is invalidated as well.
                mDirtyFlags = 0x100L;
        }
        ticketInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any local bit is set or if the included binding has pending work of
        // its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ticketInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id returns false, telling the caller that the variable
        // was not applied here.
        if (2 == variableId) {
            setViewModel((BikeProfileFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BikeProfileFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in every view mask, so a new model, including null, makes the next pass read
            // every field again and re-register against the new model's observables.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding observes with the same lifecycle.
        ticketInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Each helper below returns true
        // only when fieldId is 0, which is the id ObservableField reports when its whole value is
        // set; returning true lets ViewDataBinding schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDebtRepayment((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBikeBalance((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelBikeDebt((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelBikeContract((ObservableField<BikeContractItem>) object, fieldId);
            case 4 :
                return onChangeViewModelEnableBikeAccess((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeTicketInfo((ViewBikeContractsItemBinding) object, fieldId);
            case 6 :
                return onChangeViewModelProgressBar((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDebtRepayment(ObservableField<Boolean> ViewModelDebtRepayment, int fieldId) {
        // Each helper sets only its own bit, and that bit alone decides which blocks rerun. For
        // example, a debt change sets 0x4, which matches masks 0x185 and 0x184 but not 0x182, so
        // the bonus text stays untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBikeBalance(ObservableField<Integer> ViewModelBikeBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBikeDebt(ObservableField<Integer> ViewModelBikeDebt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBikeContract(ObservableField<BikeContractItem> ViewModelBikeContract, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableBikeAccess(ObservableField<Boolean> ViewModelEnableBikeAccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketInfo(ViewBikeContractsItemBinding TicketInfo, int fieldId) {
        // 0x20 lies outside 0x1df and every view mask. It marks this binding as pending without
        // recomputing any of its own view values.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressBar(ObservableField<Boolean> ViewModelProgressBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read into a local once, so every block in this pass uses the same instance.
        BikeProfileFragmentViewModel viewModel = mViewModel;
        java.lang.String viewModelBikeBalanceStr = null;
        java.lang.String viewModelBikeDebtStr = null;
        boolean viewModelBikeDebtIsZero = false;
        BikeContractItem viewModelBikeContractGet = null;
        int viewModelBikeContractNotNullViewGONEViewVISIBLE = 0;
        int viewModelBikeContractNullViewGONEViewVISIBLE = 0;
        boolean viewModelEnableBikeAccessGet = false;
        int viewModelProgressBarViewVISIBLEViewGONE = 0;
        boolean viewModelDebtRepaymentNotSet = false;
        int debtContainerVisibility = 0;

        // 0x1df combines the bits of every model field with 0x80 and 0x100. Each inner block then
        // tests only its own field bit together with those two.
        if ((dirtyFlags & 0x1dfL) != 0) {

            if ((dirtyFlags & 0x182L) != 0) {
                    ObservableField<Integer> viewModelBikeBalance = null;
                    if (viewModel != null) {
                        // read ViewModel.bikeBalance
                        viewModelBikeBalance = viewModel.getBikeBalance();
                    }
                    // updateRegistration moves the slot 1 listener onto the current observable, or
                    // drops it when the observable is null, so a replaced model stops driving the
                    // bonus text.
                    updateRegistration(1, viewModelBikeBalance);

                    Integer viewModelBikeBalanceGet = null;
                    if (viewModelBikeBalance != null) {
                        // read ViewModel.bikeBalance.get()
                        viewModelBikeBalanceGet = viewModelBikeBalance.get();
                    }

                    // With no model or no field, the Integer stays null and is still passed to
                    // String.format with the str_rub pattern.
                    viewModelBikeBalanceStr = java.lang.String.format(bonusCount.getResources().getString(R.string.str_rub), viewModelBikeBalanceGet);
            }
            if ((dirtyFlags & 0x185L) != 0) {
                    ObservableField<Integer> viewModelBikeDebt = null;
                    if (viewModel != null) {
                        // read ViewModel.bikeDebt
                        viewModelBikeDebt = viewModel.getBikeDebt();
                    }
                    updateRegistration(2, viewModelBikeDebt);

                    Integer viewModelBikeDebtGet = null;
                    if (viewModelBikeDebt != null) {
                        // read ViewModel.bikeDebt.get()
                        viewModelBikeDebtGet = viewModelBikeDebt.get();
                    }

                    // read ViewModel.bikeDebt.get() == 0
                    viewModelBikeDebtIsZero = ViewDataBinding.safeUnbox(viewModelBikeDebtGet) == 0;
                // safeUnbox turns a null debt into 0, so a missing model or field counts as zero
                // debt. 0x200 marks that debtRepayment must be read below; 0x400 marks that it can
                // be skipped.
                if((dirtyFlags & 0x185L) != 0) {
                    if(viewModelBikeDebtIsZero) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // The debt text needs only the debt bit (mask 0x184). The container visibility
                // also depends on debtRepayment (mask 0x185).
                if((dirtyFlags & 0x184L) != 0) {
                    viewModelBikeDebtStr = java.lang.String.format(debtCount.getResources().getString(R.string.str_rub), viewModelBikeDebtGet);
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    ObservableField<BikeContractItem> viewModelBikeContract = null;
                    if (viewModel != null) {
                        // read ViewModel.bikeContract
                        viewModelBikeContract = viewModel.getBikeContract();
                    }
                    updateRegistration(3, viewModelBikeContract);

                    if (viewModelBikeContract != null) {
                        // read ViewModel.bikeContract.get()
                        viewModelBikeContractGet = viewModelBikeContract.get();
                    }

                    // A contract switches two views in opposite ways. With a contract, buyTicket
                    // is GONE and the ticketInfo block is VISIBLE; without one, the reverse.
                    boolean viewModelBikeContractNotNull = viewModelBikeContractGet != null;
                    boolean viewModelBikeContractNull = viewModelBikeContractGet == null;
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelBikeContractNotNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelBikeContractNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read (ViewModel.bikeContract.get()) != null ? View.GONE : View.VISIBLE
                    viewModelBikeContractNotNullViewGONEViewVISIBLE = viewModelBikeContractNotNull ? View.GONE : View.VISIBLE;
                    // read (ViewModel.bikeContract.get()) == null ? View.GONE : View.VISIBLE
                    viewModelBikeContractNullViewGONEViewVISIBLE = viewModelBikeContractNull ? View.GONE : View.VISIBLE;
            }
            // safeUnbox maps a null Boolean to false, so without a model the switch is unchecked
            // and the row is not clickable.
            if ((dirtyFlags & 0x190L) != 0) {
                    ObservableField<Boolean> viewModelEnableBikeAccess = null;
                    if (viewModel != null) {
                        // read ViewModel.enableBikeAccess
                        viewModelEnableBikeAccess = viewModel.getEnableBikeAccess();
                    }
                    updateRegistration(4, viewModelEnableBikeAccess);

                    // read ViewModel.enableBikeAccess.get()
                    viewModelEnableBikeAccessGet = ViewDataBinding.safeUnbox(viewModelEnableBikeAccess != null ? viewModelEnableBikeAccess.get() : null);
            }
            // A progressBar value of true shows the overlay; false or null hides it with GONE, so
            // it takes no space.
            if ((dirtyFlags & 0x1c0L) != 0) {
                    ObservableField<Boolean> viewModelProgressBar = null;
                    if (viewModel != null) {
                        // read ViewModel.progressBar
                        viewModelProgressBar = viewModel.getProgressBar();
                    }
                    updateRegistration(6, viewModelProgressBar);

                    // read ViewModel.progressBar.get()
                    boolean viewModelProgressBarGet = ViewDataBinding.safeUnbox(viewModelProgressBar != null ? viewModelProgressBar.get() : null);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelProgressBarGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read ViewModel.progressBar.get() ? View.VISIBLE : View.GONE
                    viewModelProgressBarViewVISIBLEViewGONE = viewModelProgressBarGet ? View.VISIBLE : View.GONE;
            }
        }
        // debtRepayment is only read when the debt is not zero
        if ((dirtyFlags & 0x200L) != 0) {
                ObservableField<Boolean> viewModelDebtRepayment = null;
                if (viewModel != null) {
                    // read ViewModel.debtRepayment
                    viewModelDebtRepayment = viewModel.getDebtRepayment();
                }
                updateRegistration(0, viewModelDebtRepayment);

                // read !ViewModel.debtRepayment.get()
                viewModelDebtRepaymentNotSet = !ViewDataBinding.safeUnbox(viewModelDebtRepayment != null ? viewModelDebtRepayment.get() : null);
        }
        // Worked cases: debt 150 with debtRepayment true gives NotSet false, so the container is
        // VISIBLE. Debt 150 with debtRepayment false or null gives GONE. Debt 0 forces NotSet to
        // true and GONE without reading debtRepayment.
        if ((dirtyFlags & 0x185L) != 0) {
                // read ViewModel.bikeDebt.get() == 0 || !ViewModel.debtRepayment.get()
                if (viewModelBikeDebtIsZero) {
                    viewModelDebtRepaymentNotSet = true;
                }
            if((dirtyFlags & 0x185L) != 0) {
                if(viewModelDebtRepaymentNotSet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                debtContainerVisibility = viewModelDebtRepaymentNotSet ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x190L) != 0) {
            // All values are computed before any view is written, and each write is guarded by the
            // mask that computed its value. A view is therefore touched only when one of its
            // inputs changed.
            CompoundButtonBindingAdapter.setChecked(this.accessSwitcher, viewModelEnableBikeAccessGet);
            // The click listener is set every time, but the row is clickable only while
            // enableBikeAccess is true. A click, which calls disableBikeAccess, can therefore only
            // happen while access is on.
            ViewBindingAdapter.setOnClick(this.accessSwitcherAction, mCallback1, viewModelEnableBikeAccessGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.bikeProfileProgressBar.setVisibility(viewModelProgressBarViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.bonusCount, viewModelBikeBalanceStr);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.buyTicket.setVisibility(viewModelBikeContractNotNullViewGONEViewVISIBLE);
            // The contract is passed to ticketInfo even when null, the same case in which its root
            // is hidden.
            this.ticketInfo.getRoot().setVisibility(viewModelBikeContractNullViewGONEViewVISIBLE);
            this.ticketInfo.setBikeContractItem(viewModelBikeContractGet);
        }
        if ((dirtyFlags & 0x185L) != 0) {
            this.debtContainer.setVisibility(debtContainerVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.debtCount, viewModelBikeDebtStr);
        }
        // Runs the included binding's pending work after this binding's own views are written.
        executeBindingsOn(ticketInfo);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        BikeProfileFragmentViewModel viewModel = mViewModel;
        // Without a model, a click does nothing. sourceId is not checked, since mCallback1 is the
        // only callback created here.
        if (viewModel != null) {
            viewModel.disableBikeAccess();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.debtRepayment
        flag 1 (0x2L): viewModel.bikeBalance
        flag 2 (0x3L): viewModel.bikeDebt
        flag 3 (0x4L): viewModel.bikeContract
        flag 4 (0x5L): viewModel.enableBikeAccess
        flag 5 (0x6L): ticketInfo
        flag 6 (0x7L): viewModel.progressBar
        flag 7 (0x8L): viewModel
        flag 8 (0x9L): null
    flag mapping end*/
}
