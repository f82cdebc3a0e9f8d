/*
 * Binds a layout whose root is a RecyclerView and which has no child views to resolve. bind checks
 * the root for null and casts it, so mainOnWayCardContent and getRoot refer to the same
 * RecyclerView.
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

public final class MainOnWayCardContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView mainOnWayCardContent;

  private MainOnWayCardContentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainOnWayCardContent) {
    this.rootView = rootView;
    this.mainOnWayCardContent = mainOnWayCardContent;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainOnWayCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainOnWayCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.main__on_way_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainOnWayCardContentBinding bind(@NonNull View rootView) {
    // With no ID lookups to fail, this explicit check is the only guard against a null root, and
    // it reports the failure under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the root is a RecyclerView.
    RecyclerView mainOnWayCardContent = (RecyclerView) rootView;

    return new MainOnWayCardContentBinding((RecyclerView) rootView, mainOnWayCardContent);
  }
}
