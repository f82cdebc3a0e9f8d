/*
 * Wraps one inflated expand-row layout, a LinearLayout holding a divider and two MaterialTextView
 * children, and exposes those views as final fields so callers skip repeated findViewById calls.
 * Either inflate overload creates the view tree and hands it to bind, which looks up every
 * required child and builds the instance through the private constructor. bind can also be called
 * directly on a view inflated elsewhere. A missing child stops construction with an exception
 * instead of leaving a null field.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainSearchCardResultItemExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View mainSearchCardResultItemRoutesExpandContainerDivider;

  @NonNull
  public final MaterialTextView mainSearchCardResultItemRoutesExpandContainerNumber;

  @NonNull
  public final MaterialTextView mainSearchCardResultItemRoutesExpandContainerText;

  private MainSearchCardResultItemExpandBinding(@NonNull LinearLayout rootView,
      @NonNull View mainSearchCardResultItemRoutesExpandContainerDivider,
      @NonNull MaterialTextView mainSearchCardResultItemRoutesExpandContainerNumber,
      @NonNull MaterialTextView mainSearchCardResultItemRoutesExpandContainerText) {
    this.rootView = rootView;
    this.mainSearchCardResultItemRoutesExpandContainerDivider = mainSearchCardResultItemRoutesExpandContainerDivider;
    this.mainSearchCardResultItemRoutesExpandContainerNumber = mainSearchCardResultItemRoutesExpandContainerNumber;
    this.mainSearchCardResultItemRoutesExpandContainerText = mainSearchCardResultItemRoutesExpandContainerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchCardResultItemExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchCardResultItemExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, and always passes
    // false for attaching. The explicit addView below does the attaching, so attachToParent true
    // with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.main__search_card___result_item__expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchCardResultItemExpandBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource id in id before searching. The first child not found leaves
    // the labeled block, so id names exactly that view in the exception below.
    missingId: {
      id = R.id.main__search_card___result_item__routes_expand__container__divider;
      View mainSearchCardResultItemRoutesExpandContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultItemRoutesExpandContainerDivider == null) {
        break missingId;
      }

      id = R.id.main__search_card___result_item__routes_expand__container__number;
      MaterialTextView mainSearchCardResultItemRoutesExpandContainerNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultItemRoutesExpandContainerNumber == null) {
        break missingId;
      }

      id = R.id.main__search_card___result_item__routes_expand__container__text;
      MaterialTextView mainSearchCardResultItemRoutesExpandContainerText = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultItemRoutesExpandContainerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new MainSearchCardResultItemExpandBinding((LinearLayout) rootView,
          mainSearchCardResultItemRoutesExpandContainerDivider,
          mainSearchCardResultItemRoutesExpandContainerNumber,
          mainSearchCardResultItemRoutesExpandContainerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
