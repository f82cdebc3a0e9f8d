/*
 * Binds a layout whose root is a single RecyclerView listing stops, so the root and the list field
 * are one object. bind does no child lookups, so it never raises the missing-view error that the
 * other bindings here use.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class MainPublicTransportCardMainContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Alias of rootView. Both are assigned from the same cast, so they can never differ.
   */
  @NonNull
  public final RecyclerView mainPublicTransportCardStopsList;

  private MainPublicTransportCardMainContentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainPublicTransportCardStopsList) {
    this.rootView = rootView;
    this.mainPublicTransportCardStopsList = mainPublicTransportCardStopsList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPublicTransportCardMainContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPublicTransportCardMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the false flag leaves any attaching to the check
    // below.
    View root = inflater.inflate(R.layout.main__public_transport_card___main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPublicTransportCardMainContentBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException with the message rootView.
    // Otherwise the cast of null would succeed and yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView mainPublicTransportCardStopsList = (RecyclerView) rootView;
    return new MainPublicTransportCardMainContentBinding((RecyclerView) rootView, mainPublicTransportCardStopsList);
  }
}
