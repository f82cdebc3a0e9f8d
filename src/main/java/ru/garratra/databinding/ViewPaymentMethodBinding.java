/*
 * Binds the layout view_payment_method, whose root is a LinearLayout, to typed fields. There are
 * two LinearLayouts named for an old and a new design, a container for added cards, and five
 * TextViews. bind looks up eight children in a fixed order and uses the root itself for
 * selectedCardContainer. It throws a NullPointerException naming the first ID it cannot find. Both
 * inflate overloads end in bind, so the same checks apply whether the views are created here or
 * already exist.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPaymentMethodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout addedCardContainerNewDesign;

    @NonNull
    public final LinearLayout newDesignContainer;

    @NonNull
    public final LinearLayout oldDesignContainer;

    @NonNull
    public final TextView selectedCardAdd;

    @NonNull
    public final TextView selectedCardAddNewDesign;

    /**
     * This field refers to the same object as the root returned by getRoot, not to a separate
     * child.
     */
    @NonNull
    public final LinearLayout selectedCardContainer;

    @NonNull
    public final TextView selectedCardDescription;

    @NonNull
    public final TextView selectedCardDescriptionNewDesign;

    @NonNull
    public final TextView selectedPaymentNameNewDesign;

    private ViewPaymentMethodBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout addedCardContainerNewDesign,
            @NonNull LinearLayout newDesignContainer, @NonNull LinearLayout oldDesignContainer,
            @NonNull TextView selectedCardAdd, @NonNull TextView selectedCardAddNewDesign,
            @NonNull LinearLayout selectedCardContainer,
            @NonNull TextView selectedCardDescription,
            @NonNull TextView selectedCardDescriptionNewDesign,
            @NonNull TextView selectedPaymentNameNewDesign) {
        this.rootView = rootView;
        this.addedCardContainerNewDesign = addedCardContainerNewDesign;
        this.newDesignContainer = newDesignContainer;
        this.oldDesignContainer = oldDesignContainer;
        this.selectedCardAdd = selectedCardAdd;
        this.selectedCardAddNewDesign = selectedCardAddNewDesign;
        this.selectedCardContainer = selectedCardContainer;
        this.selectedCardDescription = selectedCardDescription;
        this.selectedCardDescriptionNewDesign = selectedCardDescriptionNewDesign;
        this.selectedPaymentNameNewDesign = selectedPaymentNameNewDesign;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root has no parent-supplied layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params. Attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.view_payment_method, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPaymentMethodBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id before searching, so a break from any of them leaves id naming
        // the view that returned null. Earlier views were found and later ones are never tried.
        missingId: {
            id = R.id.addedCardContainerNewDesign;
            LinearLayout addedCardContainerNewDesign = ViewBindings.findChildViewById(rootView, id);
            if (addedCardContainerNewDesign == null) {
                break missingId;
            }

            id = R.id.newDesignContainer;
            LinearLayout newDesignContainer = ViewBindings.findChildViewById(rootView, id);
            if (newDesignContainer == null) {
                break missingId;
            }

            id = R.id.oldDesignContainer;
            LinearLayout oldDesignContainer = ViewBindings.findChildViewById(rootView, id);
            if (oldDesignContainer == null) {
                break missingId;
            }

            id = R.id.selectedCardAdd;
            TextView selectedCardAdd = ViewBindings.findChildViewById(rootView, id);
            if (selectedCardAdd == null) {
                break missingId;
            }

            id = R.id.selectedCardAddNewDesign;
            TextView selectedCardAddNewDesign = ViewBindings.findChildViewById(rootView, id);
            if (selectedCardAddNewDesign == null) {
                break missingId;
            }

            // selectedCardContainer is taken from the root rather than looked up, so there is no
            // null check for it. The cast requires the root to be a LinearLayout.
            LinearLayout selectedCardContainer = (LinearLayout) rootView;

            // Lookups resume after the root assignment. A missing selectedCardDescription
            // therefore breaks out with id set to its own ID, not to one of the earlier ones.
            id = R.id.selectedCardDescription;
            TextView selectedCardDescription = ViewBindings.findChildViewById(rootView, id);
            if (selectedCardDescription == null) {
                break missingId;
            }

            id = R.id.selectedCardDescriptionNewDesign;
            TextView selectedCardDescriptionNewDesign = ViewBindings.findChildViewById(rootView, id);
            if (selectedCardDescriptionNewDesign == null) {
                break missingId;
            }

            id = R.id.selectedPaymentNameNewDesign;
            TextView selectedPaymentNameNewDesign = ViewBindings.findChildViewById(rootView, id);
            if (selectedPaymentNameNewDesign == null) {
                break missingId;
            }

            // rootView is cast a second time here. Both the root field and selectedCardContainer
            // end up holding the same LinearLayout.
            return new ViewPaymentMethodBinding((LinearLayout) rootView,
                    addedCardContainerNewDesign, newDesignContainer, oldDesignContainer,
                    selectedCardAdd, selectedCardAddNewDesign, selectedCardContainer,
                    selectedCardDescription, selectedCardDescriptionNewDesign,
                    selectedPaymentNameNewDesign);
        }
        // For example, if all views up to selectedCardDescriptionNewDesign are found but that one
        // is not, the message ends with its resource name. selectedPaymentNameNewDesign is then
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
