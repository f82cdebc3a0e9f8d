/*
 * Holds the LinearLayout root of the main__facility_card___content__item__subway_title layout and
 * its single required MaterialTextView child. inflate creates the tree and passes it to bind,
 * which finds the text by id below the root and casts the root only after that lookup succeeds.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFacilityCardContentItemSubwayTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This child's id has the same name as the layout,
   * main__facility_card___content__item__subway_title. They are separate resources: one is in R.id
   * and the other in R.layout.
   */
  @NonNull
  public final MaterialTextView mainFacilityCardContentItemSubwayTitle;

  private MainFacilityCardContentItemSubwayTitleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView mainFacilityCardContentItemSubwayTitle) {
    this.rootView = rootView;
    this.mainFacilityCardContentItemSubwayTitle = mainFacilityCardContentItemSubwayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFacilityCardContentItemSubwayTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFacilityCardContentItemSubwayTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment happens below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main__facility_card___content__item__subway_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFacilityCardContentItemSubwayTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.main__facility_card___content__item__subway_title;
      // With only one lookup, the error path can only ever name this id.
      MaterialTextView mainFacilityCardContentItemSubwayTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemSubwayTitle == null) {
        break missingId;
      }

      return new MainFacilityCardContentItemSubwayTitleBinding((LinearLayout) rootView,
          mainFacilityCardContentItemSubwayTitle);
    }
    // Converts the id to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
