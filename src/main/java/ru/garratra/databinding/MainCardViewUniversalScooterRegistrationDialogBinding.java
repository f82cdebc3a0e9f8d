/*
 * Binds the scooter registration dialog layout to typed view references, so callers reach its
 * views without doing their own lookups. Both inflate overloads build the view tree from
 * R.layout.main__card_view__universal_scooter__registration_dialog and pass its root to bind. bind
 * looks up each required child by id in a fixed order. It stops at the first one that is absent
 * and throws with that id's resource name; otherwise it hands all the views to the private
 * constructor. Every reference is final, so one instance stays tied to one inflated tree.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garratra.R;

/**
 * Instances come only from bind, because the constructor is private. Implementing ViewBinding lets
 * generic code take the root through getRoot without knowing this class.
 */
public final class MainCardViewUniversalScooterRegistrationDialogBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. Its declared type matches the ConstraintLayout
     * cast that bind applies to the root it is given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as plain View, so callers get no widget-specific methods from it. bind accepts any
     * view class that carries the common___bottom_sheet id.
     */
    @NonNull
    public final View commonBottomSheet;

    @NonNull
    public final TextView incorrectBirthday;

    @NonNull
    public final TextView mainUniversalScooterFragmentRegistrationBirthday;

    /**
     * The birthday, name and phone inputs each appear as a TextView, a TextInputLayout container
     * and a TextInputEditText edit view. All three are looked up separately, so losing any one of
     * them makes the whole bind fail.
     */
    @NonNull
    public final TextInputLayout mainUniversalScooterFragmentRegistrationBirthdayContainer;

    @NonNull
    public final TextInputEditText mainUniversalScooterFragmentRegistrationBirthdayEdit;

    @NonNull
    public final MaterialButton mainUniversalScooterFragmentRegistrationButton;

    @NonNull
    public final TextView mainUniversalScooterFragmentRegistrationDescription;

    @NonNull
    public final TextView mainUniversalScooterFragmentRegistrationFooter;

    @NonNull
    public final TextView mainUniversalScooterFragmentRegistrationName;

    @NonNull
    public final TextInputLayout mainUniversalScooterFragmentRegistrationNameContainer;

    @NonNull
    public final TextInputEditText mainUniversalScooterFragmentRegistrationNameEdit;

    @NonNull
    public final TextView mainUniversalScooterFragmentRegistrationPhone;

    @NonNull
    public final TextInputLayout mainUniversalScooterFragmentRegistrationPhoneContainer;

    @NonNull
    public final TextInputEditText mainUniversalScooterFragmentRegistrationPhoneEdit;

    @NonNull
    public final NestedScrollView mainUniversalScooterFragmentRegistrationScrollview;

    @NonNull
    public final Space mainUniversalScooterFragmentRegistrationSpace;

    @NonNull
    public final TextView mainUniversalScooterFragmentRegistrationTitle;

    private MainCardViewUniversalScooterRegistrationDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull View commonBottomSheet, @NonNull TextView incorrectBirthday,
            @NonNull TextView mainUniversalScooterFragmentRegistrationBirthday,
            @NonNull TextInputLayout mainUniversalScooterFragmentRegistrationBirthdayContainer,
            @NonNull TextInputEditText mainUniversalScooterFragmentRegistrationBirthdayEdit,
            @NonNull MaterialButton mainUniversalScooterFragmentRegistrationButton,
            @NonNull TextView mainUniversalScooterFragmentRegistrationDescription,
            @NonNull TextView mainUniversalScooterFragmentRegistrationFooter,
            @NonNull TextView mainUniversalScooterFragmentRegistrationName,
            @NonNull TextInputLayout mainUniversalScooterFragmentRegistrationNameContainer,
            @NonNull TextInputEditText mainUniversalScooterFragmentRegistrationNameEdit,
            @NonNull TextView mainUniversalScooterFragmentRegistrationPhone,
            @NonNull TextInputLayout mainUniversalScooterFragmentRegistrationPhoneContainer,
            @NonNull TextInputEditText mainUniversalScooterFragmentRegistrationPhoneEdit,
            @NonNull NestedScrollView mainUniversalScooterFragmentRegistrationScrollview,
            @NonNull Space mainUniversalScooterFragmentRegistrationSpace,
            @NonNull TextView mainUniversalScooterFragmentRegistrationTitle) {
        this.rootView = rootView;
        this.commonBottomSheet = commonBottomSheet;
        this.incorrectBirthday = incorrectBirthday;
        this.mainUniversalScooterFragmentRegistrationBirthday = mainUniversalScooterFragmentRegistrationBirthday;
        this.mainUniversalScooterFragmentRegistrationBirthdayContainer = mainUniversalScooterFragmentRegistrationBirthdayContainer;
        this.mainUniversalScooterFragmentRegistrationBirthdayEdit = mainUniversalScooterFragmentRegistrationBirthdayEdit;
        this.mainUniversalScooterFragmentRegistrationButton = mainUniversalScooterFragmentRegistrationButton;
        this.mainUniversalScooterFragmentRegistrationDescription = mainUniversalScooterFragmentRegistrationDescription;
        this.mainUniversalScooterFragmentRegistrationFooter = mainUniversalScooterFragmentRegistrationFooter;
        this.mainUniversalScooterFragmentRegistrationName = mainUniversalScooterFragmentRegistrationName;
        this.mainUniversalScooterFragmentRegistrationNameContainer = mainUniversalScooterFragmentRegistrationNameContainer;
        this.mainUniversalScooterFragmentRegistrationNameEdit = mainUniversalScooterFragmentRegistrationNameEdit;
        this.mainUniversalScooterFragmentRegistrationPhone = mainUniversalScooterFragmentRegistrationPhone;
        this.mainUniversalScooterFragmentRegistrationPhoneContainer = mainUniversalScooterFragmentRegistrationPhoneContainer;
        this.mainUniversalScooterFragmentRegistrationPhoneEdit = mainUniversalScooterFragmentRegistrationPhoneEdit;
        this.mainUniversalScooterFragmentRegistrationScrollview = mainUniversalScooterFragmentRegistrationScrollview;
        this.mainUniversalScooterFragmentRegistrationSpace = mainUniversalScooterFragmentRegistrationSpace;
        this.mainUniversalScooterFragmentRegistrationTitle = mainUniversalScooterFragmentRegistrationTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. With a null parent LayoutInflater has nothing to
     * build layout params from, so the root's own layout attributes are not applied until a caller
     * adds it with params of its own.
     */
    @NonNull
    public static MainCardViewUniversalScooterRegistrationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then adds the root itself when asked, so bind
     * receives the layout's root rather than the parent. Passing a parent still lets the inflater
     * build matching layout params. attachToParent true requires a non-null parent, because
     * addView is then called on it.
     */
    @NonNull
    public static MainCardViewUniversalScooterRegistrationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main__card_view__universal_scooter__registration_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a view inflated elsewhere from this layout. The root must be a
     * ConstraintLayout, or the cast before the constructor throws ClassCastException. Each lookup
     * is assigned to a typed local, so a view with the right id but an unrelated class also fails
     * with a ClassCastException.
     */
    @NonNull
    public static MainCardViewUniversalScooterRegistrationDialogBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id so the error can name it.
        int id;
        // Each step stores the id before the lookup, which is how the code after the block knows
        // which view failed. Checks run in the listed order, so only the first absent view is
        // reported. Example: if incorrect_birthday is absent, the commonBottomSheet check passes,
        // id becomes R.id.incorrect_birthday, the break skips the return, and the message names
        // that id.
        missingId: {
            id = R.id.common___bottom_sheet;
            // findChildViewById searches the root's children and their subtrees rather than the
            // root itself. It returns null when no descendant has the id.
            View commonBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (commonBottomSheet == null) {
                break missingId;
            }

            id = R.id.incorrect_birthday;
            TextView incorrectBirthday = ViewBindings.findChildViewById(rootView, id);
            if (incorrectBirthday == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_birthday;
            TextView mainUniversalScooterFragmentRegistrationBirthday = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationBirthday == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_birthday__container;
            TextInputLayout mainUniversalScooterFragmentRegistrationBirthdayContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationBirthdayContainer == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_birthday__edit;
            TextInputEditText mainUniversalScooterFragmentRegistrationBirthdayEdit = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationBirthdayEdit == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_button;
            MaterialButton mainUniversalScooterFragmentRegistrationButton = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationButton == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_description;
            TextView mainUniversalScooterFragmentRegistrationDescription = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationDescription == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_footer;
            TextView mainUniversalScooterFragmentRegistrationFooter = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationFooter == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_name;
            TextView mainUniversalScooterFragmentRegistrationName = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationName == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_name__container;
            TextInputLayout mainUniversalScooterFragmentRegistrationNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationNameContainer == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_name__edit;
            TextInputEditText mainUniversalScooterFragmentRegistrationNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationNameEdit == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_phone;
            TextView mainUniversalScooterFragmentRegistrationPhone = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationPhone == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_phone__container;
            TextInputLayout mainUniversalScooterFragmentRegistrationPhoneContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationPhoneContainer == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_phone__edit;
            TextInputEditText mainUniversalScooterFragmentRegistrationPhoneEdit = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationPhoneEdit == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_scrollview;
            NestedScrollView mainUniversalScooterFragmentRegistrationScrollview = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationScrollview == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_space;
            Space mainUniversalScooterFragmentRegistrationSpace = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationSpace == null) {
                break missingId;
            }

            id = R.id.main___universal_scooter__fragment__registration_title;
            TextView mainUniversalScooterFragmentRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainUniversalScooterFragmentRegistrationTitle == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups have succeeded. Argument order must follow
            // the constructor's parameter order. Many parameters share a type such as TextView or
            // TextInputLayout, so swapping two of them would still compile but would wire fields
            // to the wrong views.
            return new MainCardViewUniversalScooterRegistrationDialogBinding((ConstraintLayout) rootView,
                    commonBottomSheet, incorrectBirthday, mainUniversalScooterFragmentRegistrationBirthday,
                    mainUniversalScooterFragmentRegistrationBirthdayContainer,
                    mainUniversalScooterFragmentRegistrationBirthdayEdit,
                    mainUniversalScooterFragmentRegistrationButton,
                    mainUniversalScooterFragmentRegistrationDescription,
                    mainUniversalScooterFragmentRegistrationFooter, mainUniversalScooterFragmentRegistrationName,
                    mainUniversalScooterFragmentRegistrationNameContainer,
                    mainUniversalScooterFragmentRegistrationNameEdit,
                    mainUniversalScooterFragmentRegistrationPhone,
                    mainUniversalScooterFragmentRegistrationPhoneContainer,
                    mainUniversalScooterFragmentRegistrationPhoneEdit,
                    mainUniversalScooterFragmentRegistrationScrollview,
                    mainUniversalScooterFragmentRegistrationSpace,
                    mainUniversalScooterFragmentRegistrationTitle);
        }
        // Only reached through a break, so id still holds the failing lookup's id. getResourceName
        // turns it into the package:type/entry form, which makes the message readable where a raw
        // integer would not be.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means a layout missing a required view breaks when the binding is created,
        // not later at some field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
