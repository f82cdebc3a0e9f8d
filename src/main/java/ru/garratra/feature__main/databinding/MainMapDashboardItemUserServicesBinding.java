/*
 * Binds the user-services dashboard item to typed fields. Its ConstraintLayout root holds an
 * ImageView divider, a title, a show-more button and a RecyclerView of services. Both inflate
 * overloads pass the inflated root to bind, which finds the four children once and throws on the
 * first missing one.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainMapDashboardItemUserServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so the view with this ID must be an ImageView or a subclass. Otherwise the
   * assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final ImageView divider;

  @NonNull
  public final MaterialButton showMore;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final RecyclerView userServices;

  private MainMapDashboardItemUserServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView divider, @NonNull MaterialButton showMore,
      @NonNull MaterialTextView title, @NonNull RecyclerView userServices) {
    this.rootView = rootView;
    this.divider = divider;
    this.showMore = showMore;
    this.title = title;
    this.userServices = userServices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardItemUserServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardItemUserServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only drives layout params; addView below runs only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.main__map___dashboard__item__user_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardItemUserServicesBinding bind(@NonNull View rootView) {
    int id;
    // The order is divider, showMore, title, userServices. When divider and showMore are present
    // but title is missing, id still holds title's ID after the break, and the message names it.
    missingId: {
      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.showMore;
      MaterialButton showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userServices;
      RecyclerView userServices = ViewBindings.findChildViewById(rootView, id);
      if (userServices == null) {
        break missingId;
      }

      // The root cast follows the lookups, so missing-ID errors are reported before any
      // ClassCastException from a wrong root type.
      return new MainMapDashboardItemUserServicesBinding((ConstraintLayout) rootView, divider,
          showMore, title, userServices);
    }
    // getResourceName resolves the id left by the break into a name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
