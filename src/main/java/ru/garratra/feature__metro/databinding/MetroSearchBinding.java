/*
 * Holds typed references to the views of the metro search layout so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind, which finds
 * each required child by id in a fixed order and builds the object only when all six are present.
 * bind can also be called directly on a tree inflated elsewhere. The fields are final and set once
 * in the private constructor, so a binding always refers to one tree.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garratra.feature__metro.R;

public final class MetroSearchBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton metroSearchBack;

  @NonNull
  public final TextInputEditText metroSearchInput;

  @NonNull
  public final TextInputLayout metroSearchInputContainer;

  @NonNull
  public final RecyclerView metroSearchList;

  @NonNull
  public final FrameLayout metroSearchNotFoundContainer;

  @NonNull
  public final CircularProgressIndicator metroSearchProgress;

  private MetroSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton metroSearchBack, @NonNull TextInputEditText metroSearchInput,
      @NonNull TextInputLayout metroSearchInputContainer, @NonNull RecyclerView metroSearchList,
      @NonNull FrameLayout metroSearchNotFoundContainer,
      @NonNull CircularProgressIndicator metroSearchProgress) {
    this.rootView = rootView;
    this.metroSearchBack = metroSearchBack;
    this.metroSearchInput = metroSearchInput;
    this.metroSearchInputContainer = metroSearchInputContainer;
    this.metroSearchList = metroSearchList;
    this.metroSearchNotFoundContainer = metroSearchNotFoundContainer;
    this.metroSearchProgress = metroSearchProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are built for it;
   * attaching is done afterwards with addView. When attachToParent is true the parent must not be
   * null, since addView is then called on it.
   */
  @NonNull
  public static MetroSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro__search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its search, so on a break id names exactly the view not found. If
    // several are missing, only the first in this order is reported: back, input, input container,
    // list, not-found container, progress.
    missingId: {
      id = R.id.metro__search___back;
      MaterialButton metroSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchBack == null) {
        break missingId;
      }

      id = R.id.metro__search___input;
      TextInputEditText metroSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchInput == null) {
        break missingId;
      }

      id = R.id.metro__search___input__container;
      TextInputLayout metroSearchInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchInputContainer == null) {
        break missingId;
      }

      id = R.id.metro__search___list;
      RecyclerView metroSearchList = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchList == null) {
        break missingId;
      }

      id = R.id.metro__search___not_found__container;
      FrameLayout metroSearchNotFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchNotFoundContainer == null) {
        break missingId;
      }

      id = R.id.metro__search___progress;
      CircularProgressIndicator metroSearchProgress = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchProgress == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here even when every child was found.
      return new MetroSearchBinding((ConstraintLayout) rootView, metroSearchBack, metroSearchInput,
          metroSearchInputContainer, metroSearchList, metroSearchNotFoundContainer,
          metroSearchProgress);
    }
    // Reached only through a break; the id becomes its full resource name so the message names the
    // missing view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
