/*
 * Material TabLayout subclass that passes each constructor's arguments to the parent and adds no
 * behavior of its own, so it acts as a plain TabLayout under its own class name.
 */
package pw.eldelio.eve.mgp_lib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

public class TxTabLayout extends TabLayout {

    public TxTabLayout(@NonNull Context context) {
        super(context);
    }

    public TxTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TxTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
