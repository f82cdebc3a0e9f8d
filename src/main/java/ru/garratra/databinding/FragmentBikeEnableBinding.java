/*
 * Holds direct references to the views of the bike-access layout: a ConstraintLayout root, a
 * background image, a switch, the row around the switch, a progress overlay frame and a text view.
 * A caller either uses inflate, which inflates the layout and passes the root to bind, or calls
 * bind on a view that is already inflated. bind looks up every child by id. It either returns a
 * complete binding or throws, so a returned instance never holds a null view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentBikeEnableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accessBgImage;

  @NonNull
  public final SwitchCompat accessSwitcher;

  @NonNull
  public final LinearLayout accessSwitcherAction;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final TextView textView29;

  private FragmentBikeEnableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accessBgImage, @NonNull SwitchCompat accessSwitcher,
      @NonNull LinearLayout accessSwitcherAction, @NonNull FrameLayout progressBar,
      @NonNull TextView textView29) {
    this.rootView = rootView;
    this.accessBgImage = accessBgImage;
    this.accessSwitcher = accessSwitcher;
    this.accessSwitcherAction = accessSwitcherAction;
    this.progressBar = progressBar;
    this.textView29 = textView29;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBikeEnableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBikeEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and the root is added afterwards.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bike_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBikeEnableBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. When a lookup returns null and breaks out of the
    // labelled block, id still names exactly the view that was missing.
    missingId: {
      id = R.id.accessBgImage;
      ImageView accessBgImage = ViewBindings.findChildViewById(rootView, id);
      if (accessBgImage == null) {
        break missingId;
      }

      id = R.id.accessSwitcher;
      SwitchCompat accessSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (accessSwitcher == null) {
        break missingId;
      }

      id = R.id.accessSwitcherAction;
      LinearLayout accessSwitcherAction = ViewBindings.findChildViewById(rootView, id);
      if (accessSwitcherAction == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root; any other view type
      // throws ClassCastException.
      return new FragmentBikeEnableBinding((ConstraintLayout) rootView, accessBgImage,
          accessSwitcher, accessSwitcherAction, progressBar, textView29);
    }
    // Reached only through a break. The resource name of the failed id makes the exception message
    // point at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
