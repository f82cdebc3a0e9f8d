/*
 * Custom layout for the carsharing card's about section, which inflates its binding into itself.
 * setupUI must be called to wire the documentation, zones, support and tutorial rows. Three of the
 * rows forward clicks to the caller's callbacks, while the zones row is shown only for a non-null
 * zones id and opens the zones screen for that id.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_card_view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import ru.garratra.databinding.MainCardViewCarsharingCarCommonAboutViewBinding;
import ru.garratra.map.card.carsharing.ui.carsharing_zones.CarsharingZonesActivity;

public final class CarsharingCardAboutView extends ConstraintLayout {
    private final MainCardViewCarsharingCarCommonAboutViewBinding binding;

    public CarsharingCardAboutView(Context context) {
        // Both shorter constructors delegate to the three-argument one, passing null attributes
        // and a zero default style where none is given.
        this(context, (AttributeSet) null, 0);
    }

    public CarsharingCardAboutView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CarsharingCardAboutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attach set to true adds the layout's views as children of this view, so
        // the binding's views are in place right after construction.
        MainCardViewCarsharingCarCommonAboutViewBinding inflate = MainCardViewCarsharingCarCommonAboutViewBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
    }

    public final MainCardViewCarsharingCarCommonAboutViewBinding getBinding() {
        return this.binding;
    }

    public final void setupUI(String zonesId, Function0<Unit> onOpenOfferDocumentationClick, Function0<Unit> onGoToSupportClick, Function0<Unit> onGoToTutorialClick) {
        Intrinsics.checkNotNullParameter(onOpenOfferDocumentationClick, "onOpenOfferDocumentationClick");
        Intrinsics.checkNotNullParameter(onGoToSupportClick, "onGoToSupportClick");
        Intrinsics.checkNotNullParameter(onGoToTutorialClick, "onGoToTutorialClick");
        this.binding.mainCarsharingCarCardViewDocumentationContainer.setOnClickListener(it -> onOpenOfferDocumentationClick.invoke());
        // Visibility is decided once, here; a later call to setupUI with a different zones id
        // updates it.
        this.binding.mainCarsharingCarCardViewRideZonesContainer.setVisibility(zonesId != null ? View.VISIBLE : View.GONE);
        this.binding.mainCarsharingCarCardViewRideZonesContainer.setOnClickListener(it -> {
            Context context = getContext();
            // The context is checked only for null; a non-Activity context fails at the cast with
            // ClassCastException.
            Intrinsics.checkNotNull(context, "null cannot be cast to non-null type android.app.Activity");
            Activity activity = (Activity) context;
            // The row is gone when zonesId is null, so this guard only returns early if a click
            // still arrives.
            if (zonesId == null) {
                return;
            }
            CarsharingZonesActivity.Companion.startActivity(activity, zonesId);
        });
        this.binding.mainCarsharingCarCardViewSupportContainer.setOnClickListener(it -> onGoToSupportClick.invoke());
        this.binding.mainCarsharingCarCardViewTutorialContainer.setOnClickListener(it -> onGoToTutorialClick.invoke());
    }

    /**
     * Affects only the documentation row; the zones, support and tutorial rows stay clickable.
     */
    public final void setUserDocumentationEnabled(boolean isEnabled) {
        this.binding.mainCarsharingCarCardViewDocumentationContainer.setEnabled(isEnabled);
    }
}
