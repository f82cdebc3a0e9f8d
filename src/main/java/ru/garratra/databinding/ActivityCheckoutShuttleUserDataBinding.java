/*
 * Gives typed access to the views of the activity_checkout_shuttle_user_data layout. These are a
 * FrameLayout company chooser with a title, three EditText fields (editTextEmail, editTextStreet,
 * editTextTroika), a TextInputLayout and an error TextView for the email, a continue Button, and
 * an included progress-bar layout. Both inflate overloads end in bind, which searches for nine IDs
 * in a fixed order. It builds the binding only when all nine resolve, wrapping the included
 * progress bar in its own ViewProgressBarBinding. The first missing ID in that order ends the
 * search and is reported in a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.garratra.R;

public final class ActivityCheckoutShuttleUserDataBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout chooseCompanyButton;

    @NonNull
    public final TextView companyTitle;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final EditText editTextEmail;

    @NonNull
    public final TextInputLayout editTextEmailLayout;

    @NonNull
    public final EditText editTextStreet;

    @NonNull
    public final EditText editTextTroika;

    @NonNull
    public final TextView errorTextEmail;

    /**
     * Holds a nested binding rather than a View, so callers reach the included layout's views
     * through it without looking them up again.
     */
    @NonNull
    public final ViewProgressBarBinding shuttleUserDataProgressbar;

    /**
     * Private, so instances are built only by bind, once all nine lookups have succeeded. The
     * arguments are positional, and three share the EditText type, so their order must match the
     * call in bind.
     */
    private ActivityCheckoutShuttleUserDataBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull FrameLayout chooseCompanyButton, @NonNull TextView companyTitle,
                                                   @NonNull Button continueButton, @NonNull EditText editTextEmail,
                                                   @NonNull TextInputLayout editTextEmailLayout, @NonNull EditText editTextStreet,
                                                   @NonNull EditText editTextTroika, @NonNull TextView errorTextEmail,
                                                   @NonNull ViewProgressBarBinding shuttleUserDataProgressbar) {
        this.rootView = rootView;
        this.chooseCompanyButton = chooseCompanyButton;
        this.companyTitle = companyTitle;
        this.continueButton = continueButton;
        this.editTextEmail = editTextEmail;
        this.editTextEmailLayout = editTextEmailLayout;
        this.editTextStreet = editTextStreet;
        this.editTextTroika = editTextTroika;
        this.errorTextEmail = errorTextEmail;
        this.shuttleUserDataProgressbar = shuttleUserDataProgressbar;
    }

    /**
     * Returns the root as a ConstraintLayout, the type bind cast it to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckoutShuttleUserDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment; the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckoutShuttleUserDataBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create matching layout params. false stops
        // automatic attachment, which addView does below on request. With attachToParent true,
        // parent must be non-null.
        View view = inflater.inflate(R.layout.activity_checkout_shuttle_user_data, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityCheckoutShuttleUserDataBinding bind(@NonNull View rootView) {
        // id tracks the ID being searched, so when a lookup returns null the break leaves id on
        // that view. For example, if editTextStreet is absent, id stays R.id.editTextStreet, and
        // the Troika field, error text and progress bar are never searched.
        int id;
        missingId:
        {
            id = R.id.chooseCompanyButton;
            FrameLayout chooseCompanyButton = ViewBindings.findChildViewById(rootView, id);
            if (chooseCompanyButton != null) {
                id = R.id.companyTitle;
                TextView companyTitle = ViewBindings.findChildViewById(rootView, id);
                if (companyTitle != null) {
                    id = R.id.continueButton;
                    Button continueButton = ViewBindings.findChildViewById(rootView, id);
                    if (continueButton != null) {
                        id = R.id.editTextEmail;
                        EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
                        if (editTextEmail != null) {
                            id = R.id.editTextEmailLayout;
                            // The TextInputLayout and the email EditText are each found by their
                            // own ID. Nothing here ties one to the other.
                            TextInputLayout editTextEmailLayout = ViewBindings.findChildViewById(rootView, id);
                            if (editTextEmailLayout != null) {
                                id = R.id.editTextStreet;
                                EditText editTextStreet = ViewBindings.findChildViewById(rootView, id);
                                if (editTextStreet != null) {
                                    id = R.id.editTextTroika;
                                    EditText editTextTroika = ViewBindings.findChildViewById(rootView, id);
                                    if (editTextTroika != null) {
                                        id = R.id.errorTextEmail;
                                        TextView errorTextEmail = ViewBindings.findChildViewById(rootView, id);
                                        if (errorTextEmail != null) {
                                            id = R.id.shuttleUserDataProgressbar;
                                            // Found as a plain View. The next line makes it the
                                            // root of a ViewProgressBarBinding, which resolves the
                                            // included layout's own views.
                                            View shuttleUserDataProgressbar = ViewBindings.findChildViewById(rootView, id);
                                            if (shuttleUserDataProgressbar != null) {
                                                ViewProgressBarBinding binding_shuttleUserDataProgressbar = ViewProgressBarBinding.bind(shuttleUserDataProgressbar);
                                                // The cast assumes the inflated root is a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException here.
                                                return new ActivityCheckoutShuttleUserDataBinding((ConstraintLayout) rootView,
                                                        chooseCompanyButton, companyTitle, continueButton, editTextEmail,
                                                        editTextEmailLayout, editTextStreet, editTextTroika, errorTextEmail,
                                                        binding_shuttleUserDataProgressbar);
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Turns the stored numeric ID into its package:type/name form, for example one ending in
        // id/editTextStreet, for the exception message.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
