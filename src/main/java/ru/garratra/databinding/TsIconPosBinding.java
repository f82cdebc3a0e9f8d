/*
 * Gives typed access to the two image views of the ts_icon_pos layout, whose root is a
 * FrameLayout. inflate builds the view tree and passes its root to bind. bind looks up marker and
 * then ts by id and throws if either is absent, so a binding exists only with every field set.
 * Callers use getRoot to place the tree and the public fields to change the images.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class TsIconPosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView marker;

  @NonNull
  public final ImageView ts;

  private TsIconPosBinding(@NonNull FrameLayout rootView, @NonNull ImageView marker,
      @NonNull ImageView ts) {
    this.rootView = rootView;
    this.marker = marker;
    this.ts = ts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsIconPosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsIconPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // left to the next step, so a null parent with attachToParent true fails there on addView.
    View root = inflater.inflate(R.layout.ts_icon_pos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsIconPosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.marker;
      ImageView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.ts;
      ImageView ts = ViewBindings.findChildViewById(rootView, id);
      if (ts == null) {
        break missingId;
      }

      return new TsIconPosBinding((FrameLayout) rootView, marker, ts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
