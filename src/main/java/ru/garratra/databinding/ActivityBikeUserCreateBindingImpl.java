/*
 * Connects the bike-user creation screen's views to a BikeUserCreateViewModel. It shows the view
 * model's first name, last name and email in three inputs, hides each clear button while its field
 * is empty, and shows the phone number with a leading plus. Typing and clicks are forwarded back
 * to the view model. Changes arrive as bits in mDirtyFlags, which setViewModel, invalidateAll and
 * the observable-field callbacks in onFieldChange set before asking for a rebind. executeBindings
 * then takes and clears those bits in one locked step and refreshes only the views whose bits are
 * set; text watchers are small reusable stubs holding the view model, and the four click listeners
 * all route through _internalCallbackOnClick by a numeric source id.
 */
package ru.garratra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.garratra.BR;
import ru.garratra.R;
import ru.garratra.ui.bike.user_create.BikeUserCreateViewModel;

/**
 * Implements the callback listener interface so that the four OnClickListener objects built in the
 * constructor can hand each click back to this binding together with their source id.
 */
public class ActivityBikeUserCreateBindingImpl extends ActivityBikeUserCreateBinding implements ru.garratra.generated.callback.OnClickListener.Listener {

    /**
     * No include map is used; the toolbar include is bound by hand in the constructor from
     * bindings[9] instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no binding expression to their slot in the bindings
        // array, indices 9 to 16; indices 0 to 8 hold the views that carry bound values or
        // listeners.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.includeToolbar, 9);
        sViewsWithIds.put(R.id.bikeUserName, 10);
        sViewsWithIds.put(R.id.bikeUserLastName, 11);
        sViewsWithIds.put(R.id.bikeUserEmail, 12);
        sViewsWithIds.put(R.id.actionButtonContainer, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
        sViewsWithIds.put(R.id.phoneTitle, 15);
        sViewsWithIds.put(R.id.oferText, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.EditText firstNameInput;
    @NonNull
    private final android.widget.EditText lastNameInput;
    @NonNull
    private final android.widget.EditText emailInput;
    @NonNull
    private final android.widget.ImageView firstNameClearButton;
    @NonNull
    private final android.widget.ImageView lastNameClearButton;
    @NonNull
    private final android.widget.ImageView emailClearButton;
    // variables
    @Nullable
    private OnTextChangedImpl firstNameWatcher;
    @Nullable
    private OnTextChangedImpl1 lastNameWatcher;
    @Nullable
    private OnTextChangedImpl2 emailWatcher;
    // OnClickListeners for views
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback8;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityBikeUserCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, one slot for each index from 0 to 16 read in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityBikeUserCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable-field slots (0 last name, 1 first name, 2 email) shared by
        // updateRegistration and onFieldChange. The toolbar include at index 9 is bound only if it
        // was found; otherwise the toolbar binding is null.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageButton) bindings[7]
            , (bindings[9] != null) ? ru.garratra.databinding.ViewTitleCustomBinding.bind((android.view.View) bindings[9]) : null
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[8]
            );
        // Each view found for binding has its tag reset to null once it has been taken from the
        // bindings array.
        this.createProfileButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstNameInput = (android.widget.EditText) bindings[1];
        this.firstNameInput.setTag(null);
        this.firstNameClearButton = (android.widget.ImageView) bindings[2];
        this.firstNameClearButton.setTag(null);
        this.lastNameInput = (android.widget.EditText) bindings[3];
        this.lastNameInput.setTag(null);
        this.lastNameClearButton = (android.widget.ImageView) bindings[4];
        this.lastNameClearButton.setTag(null);
        this.emailInput = (android.widget.EditText) bindings[5];
        this.emailInput.setTag(null);
        this.emailClearButton = (android.widget.ImageView) bindings[6];
        this.emailClearButton.setTag(null);
        this.textView47.setTag(null);
        // Attaches this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback9 = new ru.garratra.generated.callback.OnClickListener(this, 3);
        mCallback7 = new ru.garratra.generated.callback.OnClickListener(this, 1);
        mCallback10 = new ru.garratra.generated.callback.OnClickListener(this, 4);
        mCallback8 = new ru.garratra.generated.callback.OnClickListener(this, 2);
        // Schedules the first executeBindings with the full-rebind bit 0x10, which every mask
        // tested there includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, because 0x10 alone already selects
                // every branch in executeBindings; any older bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts, so a pending field change or a new view model both report
            // true until the next pass zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the view model, the same id that setViewModel announces through
        // notifyPropertyChanged. Any other id is ignored and reported back as false.
        if (2 == variableId) {
            setViewModel((BikeUserCreateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BikeUserCreateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass read the three fields again and re-register them,
            // re-point the text watchers and re-read the phone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateRegistration assigned in executeBindings; returning
        // true tells the caller a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLastName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFirstName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLastName(androidx.databinding.ObservableField<java.lang.String> ViewModelLastName, int fieldId) {
        // ObservableField.set reports its change as BR._all, so setting the last name sets bit
        // 0x1; any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstName(androidx.databinding.ObservableField<java.lang.String> ViewModelFirstName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // Reading and zeroing the flags under the same lock means a change that arrives during
            // this pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.garratra.ui.bike.user_create.BikeUserCreateViewModel viewModel = mViewModel;
        int viewModelLastNameHide = 0;
        int viewModelFirstNameHide = 0;
        java.lang.String viewModelLastNameGet = null;
        OnTextChangedImpl ruGarratraUiBikeUserCreateBikeUserCreateViewModelOnFirstNameChangedAndroidxDatabindingObservableFieldJavaLang = null;
        boolean viewModelLastNameHideViewJavaLangStringViewModelLastNameGetIsEmpty = false;
        OnTextChangedImpl1 ruGarratraUiBikeUserCreateBikeUserCreateViewModelOnLastNameChangedAndroidxDatabindingObservableFieldJavaLang = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLastName = null;
        OnTextChangedImpl2 ruGarratraUiBikeUserCreateBikeUserCreateViewModelOnEmailChangedAndroidxDatabindingObservableFieldJavaLang = null;
        java.lang.String viewModelEmailGetJavaLangStringAddViewModelPhone = null;
        boolean viewModelFirstNameHideViewJavaLangStringViewModelFirstNameGetIsEmpty = false;
        java.lang.String viewModelFirstNameGetJavaLangString = null;
        int viewModelEmailHide = 0;
        java.lang.String viewModelEmailGetJavaLangString = null;
        boolean viewModelEmailHideViewJavaLangStringViewModelEmailGetIsEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelFirstName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelUserPhone = null;

        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x18 is a new view model or a full rebind. setValue returns null when the view
                // model is null, so each input then gets a null on-change callback instead of a
                // stub with nothing to call.
                if ((dirtyFlags & 0x18L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel::onFirstNameChanged
                            ruGarratraUiBikeUserCreateBikeUserCreateViewModelOnFirstNameChangedAndroidxDatabindingObservableFieldJavaLang = (((firstNameWatcher == null) ? (firstNameWatcher = new OnTextChangedImpl()) : firstNameWatcher).setValue(viewModel));
                            // read ViewModel::onLastNameChanged
                            ruGarratraUiBikeUserCreateBikeUserCreateViewModelOnLastNameChangedAndroidxDatabindingObservableFieldJavaLang = (((lastNameWatcher == null) ? (lastNameWatcher = new OnTextChangedImpl1()) : lastNameWatcher).setValue(viewModel));
                            // read ViewModel::getUserPhone
                            viewModelUserPhone = viewModel.getUserPhone();
                            // read ViewModel::onEmailChanged
                            ruGarratraUiBikeUserCreateBikeUserCreateViewModelOnEmailChangedAndroidxDatabindingObservableFieldJavaLang = (((emailWatcher == null) ? (emailWatcher = new OnTextChangedImpl2()) : emailWatcher).setValue(viewModel));
                        }


                                // read ("+") + (ViewModel.userPhone)
                                viewModelEmailGetJavaLangStringAddViewModelPhone = ("+") + (viewModelUserPhone);
                }


                // 0x19 is a last-name change, a new view model or a full rebind. Registering slot
                // 0 before reading the value means later sets on this field come back through
                // onFieldChange as localFieldId 0.
                if ((dirtyFlags & 0x19L) != 0) {


                        if (viewModel != null) {
                            // read ViewModel::getLastName
                            viewModelLastName = viewModel.getLastName();
                        }
                        updateRegistration(0, viewModelLastName);


                        if (viewModelLastName != null) {
                            // read ViewModel::getLastName.get()
                            viewModelLastNameGet = viewModelLastName.get();
                        }


                        // read TextUtils.isEmpty(ViewModel::getLastName.get())
                        viewModelLastNameHideViewJavaLangStringViewModelLastNameGetIsEmpty = android.text.TextUtils.isEmpty(viewModelLastNameGet);
                    if((dirtyFlags & 0x19L) != 0) {
                        // The clear button's visibility follows the text: null or "" gives
                        // View.GONE, while "Ann" gives View.VISIBLE.
                        if(viewModelLastNameHideViewJavaLangStringViewModelLastNameGetIsEmpty) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                        // read TextUtils.isEmpty(ViewModel::getLastName.get()) ? View.GONE : View.VISIBLE
                        viewModelLastNameHide = ((viewModelLastNameHideViewJavaLangStringViewModelLastNameGetIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }


                // The same steps as for the last name, on slot 1 and bit 0x2, with mask 0x1a
                // covering a first-name change, a new view model or a full rebind.
                if ((dirtyFlags & 0x1aL) != 0) {


                        if (viewModel != null) {
                            // read ViewModel::getFirstName
                            viewModelFirstName = viewModel.getFirstName();
                        }
                        updateRegistration(1, viewModelFirstName);


                        if (viewModelFirstName != null) {
                            // read ViewModel::getFirstName.get()
                            viewModelFirstNameGetJavaLangString = viewModelFirstName.get();
                        }


                        // read TextUtils.isEmpty(ViewModel::getFirstName.get())
                        viewModelFirstNameHideViewJavaLangStringViewModelFirstNameGetIsEmpty = android.text.TextUtils.isEmpty(viewModelFirstNameGetJavaLangString);
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelFirstNameHideViewJavaLangStringViewModelFirstNameGetIsEmpty) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                        // read TextUtils.isEmpty(ViewModel::getFirstName.get()) ? View.GONE : View.VISIBLE
                        viewModelFirstNameHide = ((viewModelFirstNameHideViewJavaLangStringViewModelFirstNameGetIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }


                // The same steps again on slot 2 and bit 0x4, with mask 0x1c, for the email field.
                if ((dirtyFlags & 0x1cL) != 0) {


                        if (viewModel != null) {
                            // read ViewModel::getEmail
                            viewModelEmail = viewModel.getEmail();
                        }
                        updateRegistration(2, viewModelEmail);


                        if (viewModelEmail != null) {
                            // read ViewModel::getEmail.get()
                            viewModelEmailGetJavaLangString = viewModelEmail.get();
                        }


                        // read TextUtils.isEmpty(ViewModel::getEmail.get())
                        viewModelEmailHideViewJavaLangStringViewModelEmailGetIsEmpty = android.text.TextUtils.isEmpty(viewModelEmailGetJavaLangString);
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(viewModelEmailHideViewJavaLangStringViewModelEmailGetIsEmpty) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                        // read TextUtils.isEmpty(ViewModel::getEmail.get()) ? View.GONE : View.VISIBLE
                        viewModelEmailHide = ((viewModelEmailHideViewJavaLangStringViewModelEmailGetIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // The click listeners are attached only on a full rebind. They read mViewModel at
            // click time, so replacing the view model needs no re-attach.
            this.createProfileButton.setOnClickListener(mCallback10);
            this.firstNameClearButton.setOnClickListener(mCallback7);
            this.lastNameClearButton.setOnClickListener(mCallback8);
            this.emailClearButton.setOnClickListener(mCallback9);
        }
        // Any of bits 0x2, 0x8 or 0x10 refreshes the first-name input and its clear button from
        // the values read above.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.firstNameClearButton.setVisibility(viewModelFirstNameHide);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameInput, viewModelFirstNameGetJavaLangString);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Only the on-change slot of each input's watcher is set; the before-change and
            // after-change slots and the attribute-change listener are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, ruGarratraUiBikeUserCreateBikeUserCreateViewModelOnFirstNameChangedAndroidxDatabindingObservableFieldJavaLang, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, ruGarratraUiBikeUserCreateBikeUserCreateViewModelOnLastNameChangedAndroidxDatabindingObservableFieldJavaLang, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, null, ruGarratraUiBikeUserCreateBikeUserCreateViewModelOnEmailChangedAndroidxDatabindingObservableFieldJavaLang, null, null);
            // The phone line is built as "+" followed by the view model's phone, so a phone of
            // 79001234567 shows as +79001234567.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView47, viewModelEmailGetJavaLangStringAddViewModelPhone);
        }
        // Updates the last-name input and its clear button on any of bits 0x1, 0x8 or 0x10.
        if ((dirtyFlags & 0x19L) != 0) {

            this.lastNameClearButton.setVisibility(viewModelLastNameHide);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameInput, viewModelLastNameGet);
        }
        // Updates the email input and its clear button on any of bits 0x4, 0x8 or 0x10.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.emailClearButton.setVisibility(viewModelEmailHide);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGetJavaLangString);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private ru.garratra.ui.bike.user_create.BikeUserCreateViewModel value;
        public OnTextChangedImpl setValue(ru.garratra.ui.bike.user_create.BikeUserCreateViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onFirstNameChanged(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * The same forwarding stub as OnTextChangedImpl, but for the last-name input and
     * onLastNameChanged.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private ru.garratra.ui.bike.user_create.BikeUserCreateViewModel value;
        public OnTextChangedImpl1 setValue(ru.garratra.ui.bike.user_create.BikeUserCreateViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onLastNameChanged(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * The same forwarding stub again, for the email input and onEmailChanged.
     */
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private ru.garratra.ui.bike.user_create.BikeUserCreateViewModel value;
        public OnTextChangedImpl2 setValue(ru.garratra.ui.bike.user_create.BikeUserCreateViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onEmailChanged(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * Each case copies mViewModel into a local variable once, so the null check and the call use
     * the same reference even if setViewModel runs in between. With no view model, a click does
     * nothing; for example, a tap on the create-profile button (source 4) calls
     * profileRegistration only when a view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // ViewModel
                ru.garratra.ui.bike.user_create.BikeUserCreateViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearEmailField();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // ViewModel
                ru.garratra.ui.bike.user_create.BikeUserCreateViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearFirstNameField();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // ViewModel
                ru.garratra.ui.bike.user_create.BikeUserCreateViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.profileRegistration();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // ViewModel
                ru.garratra.ui.bike.user_create.BikeUserCreateViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearLastNameField();
                }
                break;
            }
        }
    }

}
