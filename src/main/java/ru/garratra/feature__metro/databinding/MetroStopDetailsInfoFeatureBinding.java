/*
 * Wraps a layout made of a single MaterialTextView, so the root and the one public field are the
 * same view. bind casts the root twice and searches for no children.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroStopDetailsInfoFeatureBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView metroStopDetailsInfoFeature;

  private MetroStopDetailsInfoFeatureBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView metroStopDetailsInfoFeature) {
    this.rootView = rootView;
    this.metroStopDetailsInfoFeature = metroStopDetailsInfoFeature;
  }

  @NonNull
  @Override
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroStopDetailsInfoFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroStopDetailsInfoFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The parent given to the inflater only
    // supplies layout params, because attaching happens through addView.
    View root = inflater.inflate(R.layout.metro__stop_details__info___feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroStopDetailsInfoFeatureBinding bind(@NonNull View rootView) {
    // The check is explicit because the @NonNull annotation does not stop a null argument at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup: the feature text is the root itself, so a root of another class throws
    // ClassCastException here.
    MaterialTextView metroStopDetailsInfoFeature = (MaterialTextView) rootView;

    return new MetroStopDetailsInfoFeatureBinding((MaterialTextView) rootView,
        metroStopDetailsInfoFeature);
  }
}
