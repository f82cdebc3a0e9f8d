/*
 * Exposes the one text view inside the view_moscow_region_popup_up layout. inflate builds the
 * layout and passes its root to bind. bind requires that root to be a ConstraintLayout and to
 * contain a descendant with id moscowRegionPopUpTextView, and it throws a NullPointerException
 * naming that id when the descendant is absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewMoscowRegionPopupUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moscowRegionPopUpTextView;

  private ViewMoscowRegionPopupUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moscowRegionPopUpTextView) {
    this.rootView = rootView;
    this.moscowRegionPopUpTextView = moscowRegionPopUpTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoscowRegionPopupUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoscowRegionPopupUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_moscow_region_popup_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoscowRegionPopupUpBinding bind(@NonNull View rootView) {
    // There is only one lookup, so whenever the block is left by break, this holds
    // moscowRegionPopUpTextView's id.
    int id;
    missingId: {
      id = R.id.moscowRegionPopUpTextView;
      TextView moscowRegionPopUpTextView = ViewBindings.findChildViewById(rootView, id);
      if (moscowRegionPopUpTextView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing child is reported before a
      // wrong root type would be.
      return new ViewMoscowRegionPopupUpBinding((ConstraintLayout) rootView,
          moscowRegionPopUpTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
