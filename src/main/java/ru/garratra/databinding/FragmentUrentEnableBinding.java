/*
 * Binds the fragment_urent_enable layout: a background ImageView, a SwitchCompat, a LinearLayout,
 * a FrameLayout named progressBar and the TextView textView29, all under a ConstraintLayout root.
 * inflate creates the tree and attaches it if asked, then bind finds the five children by id in
 * declaration order. It returns one holder, or throws naming the first id not found. Every field
 * is final and set once, so a holder stays tied to the single tree it was bound from.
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

public final class FragmentUrentEnableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accessBgImage;

  @NonNull
  public final SwitchCompat accessSwitcher;

  @NonNull
  public final LinearLayout accessSwitcherAction;

  /**
   * A FrameLayout, not a ProgressBar widget, so callers can only treat it as a frame.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final TextView textView29;

  /**
   * Private, so holders come only from bind, after every argument has passed its null check.
   */
  private FragmentUrentEnableBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentUrentEnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrentEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches separately; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_urent_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrentEnableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.accessBgImage;
      ImageView accessBgImage = ViewBindings.findChildViewById(rootView, id);
      if (accessBgImage == null) {
        break missingId;
      }

      id = R.id.accessSwitcher;
      // The generic result is cast to SwitchCompat on assignment, so a view of another class under
      // this id throws ClassCastException rather than reaching the null check.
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

      return new FragmentUrentEnableBinding((ConstraintLayout) rootView, accessBgImage,
          accessSwitcher, accessSwitcherAction, progressBar, textView29);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
