/*
 * Binds a layout that is a single ConstraintLayout with no bound children, exposing it both
 * through getRoot() and through mainSearchResultCardContentId. inflate creates the tree from
 * main___search_result_card___content and passes it to bind, which only checks for null and casts.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class MainSearchResultCardContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainSearchResultCardContentId;

  private MainSearchResultCardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainSearchResultCardContentId) {
    this.rootView = rootView;
    this.mainSearchResultCardContentId = mainSearchResultCardContentId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchResultCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchResultCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added through addView, so parent must not be null in
    // that case.
    View root = inflater.inflate(R.layout.main___search_result_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchResultCardContentBinding bind(@NonNull View rootView) {
    // There is no id lookup that could fail, so the only failures are this null check and the
    // ClassCastException from the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout mainSearchResultCardContentId = (ConstraintLayout) rootView;
    return new MainSearchResultCardContentBinding((ConstraintLayout) rootView,
        mainSearchResultCardContentId);
  }
}
