/*
 * Binds a layout that consists of a single RecyclerView. bind performs no child lookups: the root
 * is the only view, so both fields end up referring to it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class EcooFilterRecyclerContainerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView ecooFilterContainer;

  private EcooFilterRecyclerContainerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView ecooFilterContainer) {
    this.rootView = rootView;
    this.ecooFilterContainer = ecooFilterContainer;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static EcooFilterRecyclerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcooFilterRecyclerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only. When attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.ecoo__filter_recycler__container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcooFilterRecyclerContainerBinding bind(@NonNull View rootView) {
    // This explicit check is the only failure besides the casts, because no ids are searched and
    // no resource name is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    RecyclerView ecooFilterContainer = (RecyclerView) rootView;

    return new EcooFilterRecyclerContainerBinding((RecyclerView) rootView, ecooFilterContainer);
  }
}
