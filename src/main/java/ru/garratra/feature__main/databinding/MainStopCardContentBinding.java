/*
 * Binds a layout whose root is itself a RecyclerView for the stop card's route list, with no child
 * views to resolve. inflate creates it from main__stop_card___content and passes it to bind, which
 * checks for null and casts.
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

public final class MainStopCardContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same instance as getRoot(); both refer to the inflated RecyclerView.
   */
  @NonNull
  public final RecyclerView mainStopCardRoutesList;

  private MainStopCardContentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainStopCardRoutesList) {
    this.rootView = rootView;
    this.mainStopCardRoutesList = mainStopCardRoutesList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainStopCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStopCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added through addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.main__stop_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStopCardContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails at this cast with ClassCastException.
    RecyclerView mainStopCardRoutesList = (RecyclerView) rootView;
    return new MainStopCardContentBinding((RecyclerView) rootView, mainStopCardRoutesList);
  }
}
