/*
 * Binds the facilities list card layout: a ConstraintLayout root, a RecyclerView list, and a
 * TextView for the not-found text. bind casts the root first, exposing it both as getRoot and as
 * mainFacilitiesListCardContent, then finds the list and the text view by ID. It returns the
 * holder only if both are found; otherwise it throws a NullPointerException naming the first
 * missing ID. inflate builds the layout, optionally attaches it, and delegates to bind.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainFacilitiesListCardContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; the root is exposed again under its own field name.
   */
  @NonNull
  public final ConstraintLayout mainFacilitiesListCardContent;

  @NonNull
  public final RecyclerView mainFacilitiesListCardList;

  @NonNull
  public final TextView organizationsNotFoundText;

  private MainFacilitiesListCardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainFacilitiesListCardContent,
      @NonNull RecyclerView mainFacilitiesListCardList,
      @NonNull TextView organizationsNotFoundText) {
    this.rootView = rootView;
    this.mainFacilitiesListCardContent = mainFacilitiesListCardContent;
    this.mainFacilitiesListCardList = mainFacilitiesListCardList;
    this.organizationsNotFoundText = organizationsNotFoundText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFacilitiesListCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFacilitiesListCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.main__facilities_list_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFacilitiesListCardContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A cast, not a lookup, so it never breaks out of the block. A root of the wrong type throws
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout mainFacilitiesListCardContent = (ConstraintLayout) rootView;

      // The list is resolved before the text view. If both are missing, id stays as the list's ID
      // and the message names it.
      id = R.id.mainFacilitiesListCardList;
      RecyclerView mainFacilitiesListCardList = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilitiesListCardList == null) {
        break missingId;
      }

      id = R.id.organizationsNotFoundText;
      TextView organizationsNotFoundText = ViewBindings.findChildViewById(rootView, id);
      if (organizationsNotFoundText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as the content field, so both refer to one
      // instance.
      return new MainFacilitiesListCardContentBinding((ConstraintLayout) rootView,
          mainFacilitiesListCardContent, mainFacilitiesListCardList, organizationsNotFoundText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
