/*
 * A payment button that is red and clickable only when both the card number and the sum are marked
 * valid. Each setter stores its flag and then recomputes the state, so the two may be called in
 * any order.
 */
package ru.garratra.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class PaymentButton extends AppCompatButton {
    /**
     * Both start false, but no state is applied until a setter runs, so the button first shows its
     * layout's own enabled state.
     */
    private boolean isValidCardNumber = false;
    private boolean isValidSum = false;

    public PaymentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsValidCardNumber(boolean isValid) {
        this.isValidCardNumber = isValid;
        changeButtonActivity(isValidCardNumber, isValidSum);
    }

    public boolean getIsValidCardNumber(){ return isValidCardNumber; }

    public void setisValidSum(boolean isValid) {
        this.isValidSum = isValid;
        changeButtonActivity(isValidCardNumber, isValidSum);
    }

    public boolean getisValidSum(){ return isValidSum; }

    /**
     * Public; called directly with other flags, it changes the look without updating the stored
     * fields, and the next setter call overrides it.
     */
    public void changeButtonActivity(boolean isValidCardNumber, boolean isValidSum) {
        if(isValidCardNumber && isValidSum) {
            setBackgroundColor(Color.parseColor("#e63d3d"));
            setEnabled(true);
        } else {
            setBackgroundColor(Color.GRAY);
            setEnabled(false);
        }
    }
}
