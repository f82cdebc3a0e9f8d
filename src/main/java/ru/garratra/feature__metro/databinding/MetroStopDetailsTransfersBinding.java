/*
 * Wraps a layout whose root is a single RecyclerView. getRoot and the public list field return the
 * same object, so bind needs no ID lookups.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__metro.R;

public final class MetroStopDetailsTransfersBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView metroStopDetailsTransfersList;

  private MetroStopDetailsTransfersBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView metroStopDetailsTransfersList) {
    this.rootView = rootView;
    this.metroStopDetailsTransfersList = metroStopDetailsTransfersList;
  }

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroStopDetailsTransfersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroStopDetailsTransfersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater, and attaching is done with addView,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.metro__stop_details__transfers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroStopDetailsTransfersBinding bind(@NonNull View rootView) {
    // Checked explicitly because the @NonNull annotation does not block a null argument at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list itself, so a root that is not a RecyclerView throws ClassCastException
    // here.
    RecyclerView metroStopDetailsTransfersList = (RecyclerView) rootView;

    return new MetroStopDetailsTransfersBinding((RecyclerView) rootView,
        metroStopDetailsTransfersList);
  }
}
