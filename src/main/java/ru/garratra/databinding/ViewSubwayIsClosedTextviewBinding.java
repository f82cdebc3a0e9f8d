/*
 * Wraps the view_subway_is_closed_textview layout, whose root is itself a TextView, so binding
 * needs no child lookup. Both inflate overloads build the view and hand it to bind, which checks
 * for null and casts.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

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

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubwayIsClosedTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubwayIsClosedTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params, and attaching happens afterwards.
    // A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_subway_is_closed_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubwayIsClosedTextviewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check is what turns a null
    // argument into a NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the named field, so rootView and subwayIsClosedTextView refer to the
    // same object. A root that is not a TextView throws ClassCastException here.
    TextView subwayIsClosedTextView = (TextView) rootView;

    return new ViewSubwayIsClosedTextviewBinding((TextView) rootView, subwayIsClosedTextView);
  }
}
