/*
 * Binds the children of the activity_propusk_list layout to typed, final fields, so callers reach
 * each one without their own lookups. Both inflate overloads build the view tree from that layout
 * and pass its root to bind. bind finds every required child, wraps the included toolbar in its
 * own binding, and either returns a filled instance or throws with the name of the first child it
 * could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityPropuskListBinding implements ViewBinding {
  /**
   * The layout root. Its type comes from the cast in bind, which throws ClassCastException if the
   * root of the inflated layout is not a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout emptyContent;

  @NonNull
  public final Button fromSite;

  @NonNull
  public final Button fromSms;

  @NonNull
  public final View fullContent;

  /**
   * Holds a nested binding rather than a view, so the toolbar's own children are reached through
   * this object.
   */
  @NonNull
  public final ViewToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout passContent;

  @NonNull
  public final RecyclerView passListRecycler;

  @NonNull
  public final ProgressBar propuskListProgressBar;

  @NonNull
  public final LinearLayout scanButtonContainer;

  @NonNull
  public final TextView scanTitleEmpty;

  @NonNull
  public final Button startScanner;

  private ActivityPropuskListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout emptyContent, @NonNull Button fromSite, @NonNull Button fromSms,
      @NonNull View fullContent, @NonNull ViewToolbarBinding includeToolbar,
      @NonNull LinearLayout passContent, @NonNull RecyclerView passListRecycler,
      @NonNull ProgressBar propuskListProgressBar, @NonNull LinearLayout scanButtonContainer,
      @NonNull TextView scanTitleEmpty, @NonNull Button startScanner) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.fromSite = fromSite;
    this.fromSms = fromSms;
    this.fullContent = fullContent;
    this.includeToolbar = includeToolbar;
    this.passContent = passContent;
    this.passListRecycler = passListRecycler;
    this.propuskListProgressBar = propuskListProgressBar;
    this.scanButtonContainer = scanButtonContainer;
    this.scanTitleEmpty = scanTitleEmpty;
    this.startScanner = startScanner;
  }

  /**
   * Returns the ConstraintLayout given to the constructor. The narrowed return type lets callers
   * use its layout API without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent that is not attached; the caller must still place getRoot() in a
   * hierarchy.
   */
  @NonNull
  public static ActivityPropuskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropuskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build layout parameters for the root. Attaching is
    // always false here and is left to the addView below.
    View root = inflater.inflate(R.layout.activity_propusk_list, parent, false);
    // When attachToParent is true the parent must be non-null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropuskListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup jumps past the return with id still set to that child's id. For example,
    // if emptyContent and fromSite are found but fromSms is not, id is R.id.fromSms when the throw
    // below runs.
    missingId: {
      id = R.id.emptyContent;
      FrameLayout emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.fromSite;
      Button fromSite = ViewBindings.findChildViewById(rootView, id);
      if (fromSite == null) {
        break missingId;
      }

      id = R.id.fromSms;
      Button fromSms = ViewBindings.findChildViewById(rootView, id);
      if (fromSms == null) {
        break missingId;
      }

      id = R.id.fullContent;
      View fullContent = ViewBindings.findChildViewById(rootView, id);
      if (fullContent == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Only the include's root is looked up here; the views inside it are resolved by
      // ViewToolbarBinding.bind.
      ViewToolbarBinding binding_includeToolbar = ViewToolbarBinding.bind(includeToolbar);

      id = R.id.passContent;
      LinearLayout passContent = ViewBindings.findChildViewById(rootView, id);
      if (passContent == null) {
        break missingId;
      }

      id = R.id.passListRecycler;
      RecyclerView passListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (passListRecycler == null) {
        break missingId;
      }

      id = R.id.propuskListProgressBar;
      ProgressBar propuskListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (propuskListProgressBar == null) {
        break missingId;
      }

      id = R.id.scanButtonContainer;
      LinearLayout scanButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanButtonContainer == null) {
        break missingId;
      }

      id = R.id.scanTitleEmpty;
      TextView scanTitleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (scanTitleEmpty == null) {
        break missingId;
      }

      id = R.id.startScanner;
      Button startScanner = ViewBindings.findChildViewById(rootView, id);
      if (startScanner == null) {
        break missingId;
      }

      return new ActivityPropuskListBinding((ConstraintLayout) rootView, emptyContent, fromSite,
          fromSms, fullContent, binding_includeToolbar, passContent, passListRecycler,
          propuskListProgressBar, scanButtonContainer, scanTitleEmpty, startScanner);
    }
    // getResourceName gives the package:type/entry form, so the message names the missing id
    // instead of showing its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
