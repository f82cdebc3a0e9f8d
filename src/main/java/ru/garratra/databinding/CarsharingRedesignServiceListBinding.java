/*
 * Binds a screen layout that has a header text, a body text, a close icon, a FrameLayout loader
 * and a RecyclerView inside a ConstraintLayout root. The inflate overloads produce a detached or
 * an attached root and hand it to bind, which looks up each child by ID in field order and stops
 * at the first absent one with a NullPointerException that names it. On success the private
 * constructor stores every view in a final field, so the holder does not change after creation.
 * The container field and getRoot return the same ConstraintLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class CarsharingRedesignServiceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView carsharingServiceListBodyText;

  @NonNull
  public final ImageView carsharingServiceListCloseIcon;

  @NonNull
  public final ConstraintLayout carsharingServiceListContainer;

  @NonNull
  public final FrameLayout carsharingServiceListGeneraLoader;

  @NonNull
  public final MaterialTextView carsharingServiceListHeaderText;

  /**
   * Only the list view is stored; this holder sets no adapter or layout manager on it, so the
   * caller has to supply both.
   */
  @NonNull
  public final RecyclerView carsharingServiceListOperatorsRv;

  /**
   * Arguments arrive in the order bind resolves them, and every one has already passed its null
   * check.
   */
  private CarsharingRedesignServiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView carsharingServiceListBodyText,
      @NonNull ImageView carsharingServiceListCloseIcon,
      @NonNull ConstraintLayout carsharingServiceListContainer,
      @NonNull FrameLayout carsharingServiceListGeneraLoader,
      @NonNull MaterialTextView carsharingServiceListHeaderText,
      @NonNull RecyclerView carsharingServiceListOperatorsRv) {
    this.rootView = rootView;
    this.carsharingServiceListBodyText = carsharingServiceListBodyText;
    this.carsharingServiceListCloseIcon = carsharingServiceListCloseIcon;
    this.carsharingServiceListContainer = carsharingServiceListContainer;
    this.carsharingServiceListGeneraLoader = carsharingServiceListGeneraLoader;
    this.carsharingServiceListHeaderText = carsharingServiceListHeaderText;
    this.carsharingServiceListOperatorsRv = carsharingServiceListOperatorsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsharingRedesignServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams derived from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingRedesignServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams here; attaching is done separately, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.carsharing_redesign_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingRedesignServiceListBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.carsharingServiceListBodyText;
      MaterialTextView carsharingServiceListBodyText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListBodyText == null) {
        break missingId;
      }

      id = R.id.carsharingServiceListCloseIcon;
      ImageView carsharingServiceListCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListCloseIcon == null) {
        break missingId;
      }

      // Taken from rootView rather than searched, because the child lookup scans only descendants
      // of the root; a root that is not a ConstraintLayout fails here with ClassCastException once
      // the body text and the close icon have been found.
      ConstraintLayout carsharingServiceListContainer = (ConstraintLayout) rootView;

      id = R.id.carsharingServiceListGeneraLoader;
      // findChildViewById is generic, so the cast to FrameLayout happens at this assignment: a
      // view with this ID but of another type throws ClassCastException instead of being reported
      // as missing.
      FrameLayout carsharingServiceListGeneraLoader = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListGeneraLoader == null) {
        break missingId;
      }

      id = R.id.carsharingServiceListHeaderText;
      MaterialTextView carsharingServiceListHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListHeaderText == null) {
        break missingId;
      }

      id = R.id.carsharingServiceListOperatorsRv;
      RecyclerView carsharingServiceListOperatorsRv = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListOperatorsRv == null) {
        break missingId;
      }

      return new CarsharingRedesignServiceListBinding((ConstraintLayout) rootView,
          carsharingServiceListBodyText, carsharingServiceListCloseIcon,
          carsharingServiceListContainer, carsharingServiceListGeneraLoader,
          carsharingServiceListHeaderText, carsharingServiceListOperatorsRv);
    }
    // Reached only by a break, with id still set to the first ID that was not found; later IDs are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
