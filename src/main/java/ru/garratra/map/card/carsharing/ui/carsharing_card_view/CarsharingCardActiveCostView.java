/*
 * Custom layout that shows the active rent's title text and cost, inflated into itself. setupUI
 * sets both at once, and updateTitle and updatePrice can later refresh either one alone.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_card_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;

import ru.garratra.core.price.Price;
import ru.garratra.databinding.MainCardViewCarsharingCarActiveCostViewBinding;
import ru.garratra.utils.CommonUtils;

public final class CarsharingCardActiveCostView extends ConstraintLayout {
    private final MainCardViewCarsharingCarActiveCostViewBinding binding;

    public CarsharingCardActiveCostView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public CarsharingCardActiveCostView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CarsharingCardActiveCostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MainCardViewCarsharingCarActiveCostViewBinding inflate = MainCardViewCarsharingCarActiveCostViewBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
    }

    public final MainCardViewCarsharingCarActiveCostViewBinding getBinding() {
        return this.binding;
    }

    /**
     * The title is required, while the price may be null, which clears the cost text.
     */
    public final void setupUI(String titleText, Price price) {
        Intrinsics.checkNotNullParameter(titleText, "titleText");
        updateTitle(titleText);
        updatePrice(price);
    }

    public final void updateTitle(String titleText) {
        Intrinsics.checkNotNullParameter(titleText, "titleText");
        this.binding.mainCarsharingCarCardViewStatusBlockActiveTime.setText(titleText);
    }

    public final void updatePrice(Price price) {
        MaterialTextView materialTextView = this.binding.mainCarsharingCarCardViewStatusBlockActiveCost;
        // Formatting uses the price's rubles value, and a null price leaves an empty text. If the
        // formatter returned "250", the view would show 250, a non-breaking space, then the ruble
        // sign, so the sign cannot wrap onto its own line.
        String formatToString = price != null ? CommonUtils.INSTANCE.formatToString(price.getRubles()) : null;
        // Amount followed by a non-breaking space and the ruble sign
        materialTextView.setText(formatToString != null ? formatToString + "\u00a0\u20bd" : "");
    }
}
