/*
 * Binds the fake dashboard item layout to typed fields: a FrameLayout root wrapping a single
 * content view. Both inflate overloads funnel into bind, which looks up the content view once and
 * exposes the root under two names.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainMapDashboardFakeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View mainMapDashboardContent;

  /**
   * Same object as rootView, because bind casts the one root for both.
   */
  @NonNull
  public final FrameLayout mainMapDashboardContentContainer;

  private MainMapDashboardFakeItemBinding(@NonNull FrameLayout rootView,
      @NonNull View mainMapDashboardContent,
      @NonNull FrameLayout mainMapDashboardContentContainer) {
    this.rootView = rootView;
    this.mainMapDashboardContent = mainMapDashboardContent;
    this.mainMapDashboardContentContainer = mainMapDashboardContentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardFakeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardFakeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets layout params come from parent. If the
    // flag is true and parent is null, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.main__map___dashboard__fake_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardFakeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main__map___dashboard__content;
      // findChildViewById searches beneath rootView, not the root itself, so the content view must
      // be a descendant.
      View mainMapDashboardContent = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardContent == null) {
        break missingId;
      }

      // This cast comes after the lookup, so a missing content ID is reported before a wrong root
      // type would raise ClassCastException.
      FrameLayout mainMapDashboardContentContainer = (FrameLayout) rootView;

      return new MainMapDashboardFakeItemBinding((FrameLayout) rootView, mainMapDashboardContent,
          mainMapDashboardContentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
