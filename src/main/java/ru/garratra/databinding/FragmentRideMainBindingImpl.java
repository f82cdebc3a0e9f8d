/*
 * Binds the ride main fragment layout to a RideMainViewModel. The view model's login LiveData
 * fills the rideLogin text. Its bikeContract LiveData feeds the included contract item binding and
 * hides that binding's root when the value is null. Setters and LiveData callbacks only set bits
 * in mDirtyFlags under the object lock and request a rebind; executeBindings later takes those
 * bits, clears them and updates only the views whose bits were set. The included contractContainer
 * binding shares this binding's lifecycle owner, invalidation and pending state, and its own
 * bindings run at the end of every pass.
 */
package ru.garratra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentRideMainBindingImpl extends FragmentRideMainBinding  {

    /**
     * Slot 0 (the root) holds the view_bike_contracts_item include, which lands in binding slot 2;
     * the size 12 matches the view slots 0 to 11 used by the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"view_bike_contracts_item"},
            new int[] {2},
            new int[] { ru.garratra.R.layout.view_bike_contracts_item});
        // Maps child view ids to slots 3 to 11; slots 0, 1 and 2 (root, rideLogin and the include)
        // are not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ru.garratra.R.id.textView26, 3);
        sViewsWithIds.put(ru.garratra.R.id.textView27, 4);
        sViewsWithIds.put(ru.garratra.R.id.linearLayout5, 5);
        sViewsWithIds.put(ru.garratra.R.id.rideLoginTitle, 6);
        sViewsWithIds.put(ru.garratra.R.id.ridePinTitle, 7);
        sViewsWithIds.put(ru.garratra.R.id.pinProgressBar, 8);
        sViewsWithIds.put(ru.garratra.R.id.ridePin, 9);
        sViewsWithIds.put(ru.garratra.R.id.textView35, 10);
        sViewsWithIds.put(ru.garratra.R.id.instructionButton, 11);
    }
    /**
     * Root ConstraintLayout taken from slot 0 of the mapped array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRideMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 12-slot array using both static tables;
        // the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentRideMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of locally observed fields, matching localFieldId 0 to 2 in
        // onFieldChange; each cast index must agree with the slot numbers in the static tables or
        // the wrong view is handed to the base class.
        super(bindingComponent, root, 3
            , (ru.garratra.databinding.ViewBikeContractsItemBinding) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        // Registers the included binding as contained by this one before any binding pass runs.
        setContainedBinding(this.contractContainer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the root and rideLogin are cleared once mapBindings has used them.
        this.mboundView0.setTag(null);
        this.rideLogin.setTag(null);
        setRootTag(root);
        // Sets every flag so the first executeBindings pass fills all bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the invalidate-all bit 0x10; since 0x10 lies in both
                // masks 0x1a and 0x1c, the next pass re-reads both login and bikeContract.
                mDirtyFlags = 0x10L;
        }
        // The include is invalidated too so its views are refreshed in the same pass.
        contractContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means this binding has dirty bits or the included binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contractContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 is accepted; any other id leaves state untouched and returns false so
        // the caller knows it was not handled.
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((ru.garratra.ui.bike.start_ride.main_fragment.RideMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.garratra.ui.bike.start_ride.main_fragment.RideMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is inside both masks 0x1a and 0x1c, so a new view model makes the next pass
            // re-read and re-register both of its LiveData fields.
            mDirtyFlags |= 0x8L;
        }
        // Reports a change of variable id 2 before scheduling the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same owner so its LiveData observation follows the same
        // lifecycle as this binding.
        contractContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observation slot: 0 the include, 1 the login LiveData registered in
        // executeBindings, 2 the bikeContract LiveData; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeContractContainer((ru.garratra.databinding.ViewBikeContractsItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModelLogin((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBikeContract((androidx.lifecycle.MutableLiveData<ru.garratra.data.bike.BikeContractItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContractContainer(ru.garratra.databinding.ViewBikeContractsItemBinding ContractContainer, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLogin(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLogin, int fieldId) {
        // Bit 0x2 lies only in mask 0x1a, so a login change refreshes the text but skips the
        // contract branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBikeContract(androidx.lifecycle.MutableLiveData<ru.garratra.data.bike.BikeContractItem> ViewModelBikeContract, int fieldId) {
        // Bit 0x4 lies only in mask 0x1c, so a contract change refreshes the include and its
        // visibility but not the login text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock; a change arriving during the pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLoginGetValue = null;
        ru.garratra.ui.bike.start_ride.main_fragment.RideMainViewModel viewModel = mViewModel;
        boolean viewModelBikeContractContractContainerAndroidxDatabindingViewDataBindingSafeUnboxViewVISIBLEViewGONE = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLogin = null;
        ru.garratra.data.bike.BikeContractItem viewModelBikeContractGetValue = null;
        androidx.lifecycle.MutableLiveData<ru.garratra.data.bike.BikeContractItem> viewModelBikeContract = null;

        // 0x1e covers bits 0x2, 0x4, 0x8 and 0x10; with only 0x1 set the whole read block is
        // skipped.
        if ((dirtyFlags & 0x1eL) != 0) {



                // 0x1a is login, viewModel and invalidate all; for example flags 0x4 give 0x4 &
                // 0x1a = 0, so the login is not re-read.
                if ((dirtyFlags & 0x1aL) != 0) {
                        // read viewModel.login
                        viewModelLogin = (viewModel != null) ? viewModel.getLogin() : null;
                        // Points observation slot 1 at the current login LiveData, so a replaced
                        // view model's login is the one followed.
                        updateLiveDataRegistration(1, viewModelLogin);


                        // With a null view model or LiveData the text value stays null.
                        if (viewModelLogin != null) {
                            // read viewModel.login.getValue()
                            viewModelLoginGetValue = viewModelLogin.getValue();
                        }
                }
                // 0x1c is bikeContract, viewModel and invalidate all; flags 0x2 give 0x2 & 0x1c =
                // 0, so this branch is skipped.
                if ((dirtyFlags & 0x1cL) != 0) {
                        // read viewModel.bikeContract
                        viewModelBikeContract = (viewModel != null) ? viewModel.getBikeContract() : null;
                        // Points observation slot 2 at the current bikeContract LiveData.
                        updateLiveDataRegistration(2, viewModelBikeContract);


                        if (viewModelBikeContract != null) {
                            // read viewModel.bikeContract.getValue()
                            viewModelBikeContractGetValue = viewModelBikeContract.getValue();
                        }


                        // read viewModel.bikeContract.getValue() == null
                        viewModelBikeContractContractContainerAndroidxDatabindingViewDataBindingSafeUnboxViewVISIBLEViewGONE = (viewModelBikeContractGetValue) == (null);
                    // The null check selects the GONE branch (bit 0x40) or the VISIBLE branch (bit
                    // 0x20), and these bits are set only in the local copy, never in mDirtyFlags.
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(viewModelBikeContractContractContainerAndroidxDatabindingViewDataBindingSafeUnboxViewVISIBLEViewGONE) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null contract, including one caused by a null view model, gives GONE; any non-null
            // value gives VISIBLE.
            this.contractContainer.getRoot().setVisibility(((viewModelBikeContractContractContainerAndroidxDatabindingViewDataBindingSafeUnboxViewVISIBLEViewGONE) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
            // The value is passed to the include even when null, after its visibility is set.
            this.contractContainer.setBikeContractItem(viewModelBikeContractGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Sets rideLogin from the value read above, which is null when the view model or
            // LiveData is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideLogin, viewModelLoginGetValue);
        }
        // Runs the include's pending bindings after this layout's own views on every pass,
        // including passes where no local bit was set.
        executeBindingsOn(contractContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contractContainer
        flag 1 (0x2L): viewModel.login
        flag 2 (0x4L): viewModel.bikeContract
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.bikeContract.getValue() == null ? View.GONE : View.VISIBLE, VISIBLE branch
        flag 6 (0x40L): viewModel.bikeContract.getValue() == null ? View.GONE : View.VISIBLE, GONE branch
    flag mapping end*/
}
