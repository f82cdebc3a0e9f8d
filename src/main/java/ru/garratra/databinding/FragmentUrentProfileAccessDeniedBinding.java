/*
 * Binds the fragment_urent_profile_access_denied layout, whose root is a FrameLayout rather than a
 * ConstraintLayout; the root holds the SwitchCompat accessUrentSwitcher and the FrameLayout
 * urentProfileProgressBar. inflate builds the tree and attaches it if asked, and bind finds both
 * children by id. bind returns one holder, or throws naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentUrentProfileAccessDeniedBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchCompat accessUrentSwitcher;

  @NonNull
  public final FrameLayout urentProfileProgressBar;

  private FragmentUrentProfileAccessDeniedBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat accessUrentSwitcher,
      @NonNull FrameLayout urentProfileProgressBar) {
    this.rootView = rootView;
    this.accessUrentSwitcher = accessUrentSwitcher;
    this.urentProfileProgressBar = urentProfileProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrentProfileAccessDeniedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrentProfileAccessDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only lends layout params; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_urent_profile_access_denied, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrentProfileAccessDeniedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.accessUrentSwitcher;
      // The cast to SwitchCompat happens on assignment, so another class under this id throws
      // ClassCastException, not the missing-view error.
      SwitchCompat accessUrentSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (accessUrentSwitcher == null) {
        break missingId;
      }

      id = R.id.urentProfileProgressBar;
      FrameLayout urentProfileProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (urentProfileProgressBar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, even when both
      // children were found.
      return new FragmentUrentProfileAccessDeniedBinding((FrameLayout) rootView, accessUrentSwitcher,
          urentProfileProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
