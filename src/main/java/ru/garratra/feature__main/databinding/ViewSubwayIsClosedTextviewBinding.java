package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

/**
 * A view binding for {@code view_subway_is_closed_textview.xml}
 */
public final class ViewSubwayIsClosedTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView subwayIsClosedTextView;

  private ViewSubwayIsClosedTextviewBinding(@NonNull TextView rootView,
      @NonNull TextView subwayIsClosedTextView) {
    this.rootView = rootView;
    this.subwayIsClosedTextView = subwayIsClosedTextView;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding from the given layout inflater into its root
   */
  @NonNull
  public static ViewSubwayIsClosedTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding from the given layout inflater into the given parent view group
   * optionally attaching to its parent
   */
  @NonNull
  public static ViewSubwayIsClosedTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true with a null parent throws at addView.
    View view = inflater.inflate(R.layout.view_subway_is_closed_textview, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds views from the given root view into the view binding
   */
  @NonNull
  public static ViewSubwayIsClosedTextviewBinding bind(@NonNull View view) {
    // Casting null would succeed, so without this check the binding would hold null fields. It
    // fails here instead, with the message "rootView".
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root is this view, so both fields hold the same TextView. A
    // root of another type throws ClassCastException.
    TextView subwayIsClosedTextView = (TextView) view;

    return new ViewSubwayIsClosedTextviewBinding((TextView) view, subwayIsClosedTextView);
  }
}
