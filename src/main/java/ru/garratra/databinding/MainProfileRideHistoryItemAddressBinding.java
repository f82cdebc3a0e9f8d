/*
 * Binds a layout whose ConstraintLayout root holds an address text, a divider, an icon and a time
 * text. inflate creates the tree from the layout resource and passes it to bind. bind searches for
 * the four children in a fixed order and throws on the first one absent, naming its resource.
 * Otherwise it returns an object whose fields all point into the tree returned by getRoot. These
 * IDs use a triple underscore after ride_history, so they are different constants from the
 * main___profile__ride_history IDs searched for by the other bindings.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * @noinspection unused
 */
public final class MainProfileRideHistoryItemAddressBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to ConstraintLayout, so a different root
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainProfileRideHistoryAddress;

  /**
   * Typed only as View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View mainProfileRideHistoryDivider;

  @NonNull
  public final ImageView mainProfileRideHistoryIcon;

  @NonNull
  public final MaterialTextView mainProfileRideHistoryTime;

  /**
   * Only bind calls this, after all four searches succeed. The references are stored as given.
   */
  private MainProfileRideHistoryItemAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainProfileRideHistoryAddress,
      @NonNull View mainProfileRideHistoryDivider, @NonNull ImageView mainProfileRideHistoryIcon,
      @NonNull MaterialTextView mainProfileRideHistoryTime) {
    this.rootView = rootView;
    this.mainProfileRideHistoryAddress = mainProfileRideHistoryAddress;
    this.mainProfileRideHistoryDivider = mainProfileRideHistoryDivider;
    this.mainProfileRideHistoryIcon = mainProfileRideHistoryIcon;
    this.mainProfileRideHistoryTime = mainProfileRideHistoryTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileRideHistoryItemAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileRideHistoryItemAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is this layout's root view. If attachToParent is true,
    // the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.main__profile__ride_history__item__address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path finishes in bind, so a missing child fails the same way whether the
    // layout was inflated here or passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static MainProfileRideHistoryItemAddressBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the ID of the search in progress, so a break hands the missing view's ID to
    // the throw below.
    missingId: {
      id = R.id.main__profile__ride_history___address;
      MaterialTextView mainProfileRideHistoryAddress = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileRideHistoryAddress == null) {
        break missingId;
      }

      id = R.id.main__profile__ride_history___divider;
      View mainProfileRideHistoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileRideHistoryDivider == null) {
        break missingId;
      }

      id = R.id.main__profile__ride_history___icon;
      ImageView mainProfileRideHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileRideHistoryIcon == null) {
        break missingId;
      }

      id = R.id.main__profile__ride_history___time;
      MaterialTextView mainProfileRideHistoryTime = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileRideHistoryTime == null) {
        break missingId;
      }

      // Reached only when all four children were found under rootView.
      return new MainProfileRideHistoryItemAddressBinding((ConstraintLayout) rootView,
          mainProfileRideHistoryAddress, mainProfileRideHistoryDivider, mainProfileRideHistoryIcon,
          mainProfileRideHistoryTime);
    }
    // Example: if the icon is missing, id is R.id.main__profile__ride_history___icon, the time
    // view is never searched, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
