/*
 * Binds a form layout to typed fields: two EditTexts, a Button, an ImageView, four TextViews, a
 * ScrollView, a CardView, a plain View and an included toolbar. inflate creates the tree and
 * passes its root to bind. bind resolves twelve children in a fixed order, wraps the included
 * toolbar in its own ViewToolbarBinding, and constructs the binding only when every lookup
 * succeeds. The first ID not found is reported in a NullPointerException, and later IDs are never
 * checked.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityAutorizationGorodBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText editTextPhone;

    @NonNull
    public final EditText editTextTroika;

    @NonNull
    public final Button goInGorod;

    @NonNull
    public final ImageView imageGorod;

    /**
     * Holds a nested binding, not a view; the toolbar's children are reached through its fields,
     * and its root through its getRoot.
     */
    @NonNull
    public final ViewToolbarBinding includeToolbar;

    @NonNull
    public final TextView notAccaunt;

    @NonNull
    public final TextView regestrationGorod;

    @NonNull
    public final ScrollView scrollView3;

    @NonNull
    public final TextView textAutGorod;

    @NonNull
    public final CardView textOfPhone;

    @NonNull
    public final TextView textView7;

    /**
     * Typed as plain View, so only View members are available without a cast.
     */
    @NonNull
    public final View view7;

    /**
     * Private; only bind calls it, after each of the twelve lookups has returned a non-null view.
     */
    private ActivityAutorizationGorodBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText editTextPhone, @NonNull EditText editTextTroika,
            @NonNull Button goInGorod, @NonNull ImageView imageGorod,
            @NonNull ViewToolbarBinding includeToolbar, @NonNull TextView notAccaunt,
            @NonNull TextView regestrationGorod, @NonNull ScrollView scrollView3,
            @NonNull TextView textAutGorod, @NonNull CardView textOfPhone,
            @NonNull TextView textView7, @NonNull View view7) {
        this.rootView = rootView;
        this.editTextPhone = editTextPhone;
        this.editTextTroika = editTextTroika;
        this.goInGorod = goInGorod;
        this.imageGorod = imageGorod;
        this.includeToolbar = includeToolbar;
        this.notAccaunt = notAccaunt;
        this.regestrationGorod = regestrationGorod;
        this.scrollView3 = scrollView3;
        this.textAutGorod = textAutGorod;
        this.textOfPhone = textOfPhone;
        this.textView7 = textView7;
        this.view7 = view7;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAutorizationGorodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAutorizationGorodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root parent-based layout params but returns
        // the root itself; addView attaches it only on request.
        View root = inflater.inflate(R.layout.activity_autorization_gorod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAutorizationGorodBinding bind(@NonNull View rootView) {
        // Keeps the ID being looked up so a missing view can be reported by name.
        int id;
        // id is reassigned before every lookup so that after a break it names the failed one. For
        // example, a missing goInGorod yields a message with its resource name, and imageGorod
        // onward are never searched.
        missingId: {
            id = R.id.editTextPhone;
            EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
            if (editTextPhone == null) {
                break missingId;
            }

            id = R.id.editTextTroika;
            EditText editTextTroika = ViewBindings.findChildViewById(rootView, id);
            if (editTextTroika == null) {
                break missingId;
            }

            id = R.id.goInGorod;
            Button goInGorod = ViewBindings.findChildViewById(rootView, id);
            if (goInGorod == null) {
                break missingId;
            }

            id = R.id.imageGorod;
            ImageView imageGorod = ViewBindings.findChildViewById(rootView, id);
            if (imageGorod == null) {
                break missingId;
            }

            id = R.id.includeToolbar;
            // Kept as a plain View because it is only handed on to ViewToolbarBinding.bind, not
            // stored.
            View includeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbar == null) {
                break missingId;
            }
            // The nested bind checks the toolbar's own children; if one is absent, it throws from
            // there with its own message, before notAccaunt is looked up.
            ViewToolbarBinding binding_includeToolbar = ViewToolbarBinding.bind(includeToolbar);

            id = R.id.notAccaunt;
            TextView notAccaunt = ViewBindings.findChildViewById(rootView, id);
            if (notAccaunt == null) {
                break missingId;
            }

            id = R.id.regestrationGorod;
            TextView regestrationGorod = ViewBindings.findChildViewById(rootView, id);
            if (regestrationGorod == null) {
                break missingId;
            }

            id = R.id.scrollView3;
            ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView3 == null) {
                break missingId;
            }

            id = R.id.textAutGorod;
            TextView textAutGorod = ViewBindings.findChildViewById(rootView, id);
            if (textAutGorod == null) {
                break missingId;
            }

            id = R.id.textOfPhone;
            CardView textOfPhone = ViewBindings.findChildViewById(rootView, id);
            if (textOfPhone == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.view7;
            View view7 = ViewBindings.findChildViewById(rootView, id);
            if (view7 == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast assumes the layout root is
            // a ConstraintLayout.
            return new ActivityAutorizationGorodBinding((ConstraintLayout) rootView, editTextPhone,
                    editTextTroika, goInGorod, imageGorod, binding_includeToolbar, notAccaunt,
                    regestrationGorod, scrollView3, textAutGorod, textOfPhone, textView7, view7);
        }
        // Only reached via break; id still holds the last ID tried, which getResourceName turns
        // into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
