/*
 * Binds the views of the activity_profile_gorod layout to typed final fields; its root is a
 * ConstraintLayout, which getRoot returns with that type. Both inflate overloads pass the inflated
 * root to bind, which looks up each child by id in a fixed order. It builds the binding only when
 * all are found, and otherwise throws with the name of the first missing view. Some ids differ
 * from their field names, such as arrow_back held as arrowBack.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("ALL")
public final class ActivityProfileGorodBinding implements ViewBinding {

    /**
     * ConstraintLayout root, as bind casts it; getRoot returns it with that type.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView Predlog;

    @NonNull
    public final TextView Vsego;

    @NonNull
    public final ImageView arrowBack;

    @NonNull
    public final TextView balli;

    @NonNull
    public final CardView balliGorod;

    @NonNull
    public final ImageView goOutGorod;

    @NonNull
    public final TextView history;

    @NonNull
    public final TextView intBalli;

    @NonNull
    public final ImageView logoGorod;

    @NonNull
    public final CardView prilogGorod;

    @NonNull
    public final RecyclerView saleRecyclerView;

    @NonNull
    public final TextView textGorodOutView;

    @NonNull
    public final ImageView trophy;

    /**
     * Private, so instances come only from bind, which passes a view for every field after
     * checking each for null.
     */
    private ActivityProfileGorodBinding(@NonNull ConstraintLayout rootView, @NonNull TextView Predlog,
            @NonNull TextView Vsego, @NonNull ImageView arrowBack, @NonNull TextView balli,
            @NonNull CardView balliGorod, @NonNull ImageView goOutGorod, @NonNull TextView history,
            @NonNull TextView intBalli, @NonNull ImageView logoGorod, @NonNull CardView prilogGorod,
            @NonNull RecyclerView saleRecyclerView, @NonNull TextView textGorodOutView,
            @NonNull ImageView trophy) {
        this.rootView = rootView;
        this.Predlog = Predlog;
        this.Vsego = Vsego;
        this.arrowBack = arrowBack;
        this.balli = balli;
        this.balliGorod = balliGorod;
        this.goOutGorod = goOutGorod;
        this.history = history;
        this.intBalli = intBalli;
        this.logoGorod = logoGorod;
        this.prilogGorod = prilogGorod;
        this.saleRecyclerView = saleRecyclerView;
        this.textGorodOutView = textGorodOutView;
        this.trophy = trophy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileGorodBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching; the caller must add getRoot to a view tree.
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; this method adds the root to parent itself when attachToParent
     * is true, which needs a non-null parent. bind always gets the inflated layout rather than
     * parent.
     */
    @NonNull
    public static ActivityProfileGorodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_profile_gorod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileGorodBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A null lookup breaks out while id still holds that lookup's resource, so only the first
        // missing view is reported. Example: if both history and trophy are absent, the block
        // exits at history and trophy is never looked up.
        missingId: {
            id = R.id.Predlog;
            TextView Predlog = ViewBindings.findChildViewById(rootView, id);
            if (Predlog == null) {
                break missingId;
            }

            id = R.id.Vsego;
            TextView Vsego = ViewBindings.findChildViewById(rootView, id);
            if (Vsego == null) {
                break missingId;
            }

            // The resource is arrow_back while the field is arrowBack; an error message reports
            // the resource name, not the field.
            id = R.id.arrow_back;
            ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
            if (arrowBack == null) {
                break missingId;
            }

            id = R.id.balli;
            TextView balli = ViewBindings.findChildViewById(rootView, id);
            if (balli == null) {
                break missingId;
            }

            id = R.id.balliGorod;
            CardView balliGorod = ViewBindings.findChildViewById(rootView, id);
            if (balliGorod == null) {
                break missingId;
            }

            id = R.id.goOutGorod;
            ImageView goOutGorod = ViewBindings.findChildViewById(rootView, id);
            if (goOutGorod == null) {
                break missingId;
            }

            id = R.id.history;
            TextView history = ViewBindings.findChildViewById(rootView, id);
            if (history == null) {
                break missingId;
            }

            // The same split applies here: the resource is int_balli and the field is intBalli.
            id = R.id.int_balli;
            TextView intBalli = ViewBindings.findChildViewById(rootView, id);
            if (intBalli == null) {
                break missingId;
            }

            id = R.id.logoGorod;
            ImageView logoGorod = ViewBindings.findChildViewById(rootView, id);
            if (logoGorod == null) {
                break missingId;
            }

            id = R.id.prilogGorod;
            CardView prilogGorod = ViewBindings.findChildViewById(rootView, id);
            if (prilogGorod == null) {
                break missingId;
            }

            id = R.id.saleRecyclerView;
            RecyclerView saleRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (saleRecyclerView == null) {
                break missingId;
            }

            id = R.id.textGorodOutView;
            TextView textGorodOutView = ViewBindings.findChildViewById(rootView, id);
            if (textGorodOutView == null) {
                break missingId;
            }

            id = R.id.trophy;
            ImageView trophy = ViewBindings.findChildViewById(rootView, id);
            if (trophy == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all thirteen children are found.
            return new ActivityProfileGorodBinding((ConstraintLayout) rootView, Predlog, Vsego, arrowBack, balli,
                    balliGorod, goOutGorod, history, intBalli, logoGorod, prilogGorod, saleRecyclerView,
                    textGorodOutView, trophy);
        }
        // Reached only through a break; the message carries the failing id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
