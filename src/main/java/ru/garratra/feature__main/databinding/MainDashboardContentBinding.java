/*
 * Binds the dashboard content layout, whose root is a RecyclerView. bind therefore does no child
 * lookups: it casts the root and stores it twice, as the private root and as the public
 * mainDashboardContent field. inflate builds the layout, optionally attaches it, and passes it to
 * bind.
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

public final class MainDashboardContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same instance that getRoot returns; it exposes the list under its own field name.
   */
  @NonNull
  public final RecyclerView mainDashboardContent;

  private MainDashboardContentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainDashboardContent) {
    this.rootView = rootView;
    this.mainDashboardContent = mainDashboardContent;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDashboardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDashboardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__dashboard___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDashboardContentBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with the message rootView rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here. When the cast succeeds,
    // both constructor arguments are this one object.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new MainDashboardContentBinding((RecyclerView) rootView, recyclerView);
  }
}
