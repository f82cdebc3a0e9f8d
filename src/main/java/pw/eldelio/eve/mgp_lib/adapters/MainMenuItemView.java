/*
 * LinearLayout that reports Button as its accessibility class, so accessibility services announce
 * the row as a button. Each of the four constructors only forwards to the superclass, and the last
 * one is limited to Lollipop.
 */
package pw.eldelio.eve.mgp_lib.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class MainMenuItemView extends LinearLayout {
	public MainMenuItemView(Context context) {
		super(context);
	}

	public MainMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MainMenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Services read this class name string, not the view's real type.
	 */
	@Override
	public CharSequence getAccessibilityClassName()
	{
		return Button.class.getName();
	}
}
