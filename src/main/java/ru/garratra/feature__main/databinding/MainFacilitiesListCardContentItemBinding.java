/*
 * Binds one facilities list item: a LinearLayout root with twelve required children. They are text
 * views for title, subtitle, rubrics, distance and time, plain View dividers, two image views, and
 * a ConstraintLayout. inflate builds the item layout, optionally attaches it, and passes the root
 * to bind. bind resolves every child by ID in a fixed order and builds the holder only when all
 * twelve are present. Otherwise it throws a NullPointerException naming the first absent ID, which
 * means a layout change that removes any child breaks bind for every item.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFacilitiesListCardContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView under the ID distance. It is separate from the MaterialTextView bound to the item
   * distance ID; both are required and found by distinct lookups.
   */
  @NonNull
  public final TextView distance;

  /**
   * Typed as plain View, so only the base View API, such as visibility, is available without a
   * cast. The same applies to both divider fields below.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icHuman;

  @NonNull
  public final MaterialTextView mainFacilitiesListCardContentItemDistance;

  @NonNull
  public final View mainFacilitiesListCardContentItemDistanceDivider;

  @NonNull
  public final MaterialTextView mainFacilitiesListCardContentItemRubrics;

  @NonNull
  public final View mainFacilitiesListCardContentItemRubricsDivider;

  @NonNull
  public final MaterialTextView mainFacilitiesListCardContentItemSubtitle;

  @NonNull
  public final MaterialTextView mainFacilitiesListCardContentItemTitle;

  @NonNull
  public final ImageView separateDot;

  /**
   * Kept with its ConstraintLayout type, so the container itself, not just its children, can be
   * changed through this field.
   */
  @NonNull
  public final ConstraintLayout stepInformation;

  @NonNull
  public final TextView time;

  /**
   * Private, and only bind calls it after all lookups succeed, so every field of a constructed
   * binding is non-null.
   */
  private MainFacilitiesListCardContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView distance, @NonNull View divider, @NonNull ImageView icHuman,
      @NonNull MaterialTextView mainFacilitiesListCardContentItemDistance,
      @NonNull View mainFacilitiesListCardContentItemDistanceDivider,
      @NonNull MaterialTextView mainFacilitiesListCardContentItemRubrics,
      @NonNull View mainFacilitiesListCardContentItemRubricsDivider,
      @NonNull MaterialTextView mainFacilitiesListCardContentItemSubtitle,
      @NonNull MaterialTextView mainFacilitiesListCardContentItemTitle,
      @NonNull ImageView separateDot, @NonNull ConstraintLayout stepInformation,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.distance = distance;
    this.divider = divider;
    this.icHuman = icHuman;
    this.mainFacilitiesListCardContentItemDistance = mainFacilitiesListCardContentItemDistance;
    this.mainFacilitiesListCardContentItemDistanceDivider = mainFacilitiesListCardContentItemDistanceDivider;
    this.mainFacilitiesListCardContentItemRubrics = mainFacilitiesListCardContentItemRubrics;
    this.mainFacilitiesListCardContentItemRubricsDivider = mainFacilitiesListCardContentItemRubricsDivider;
    this.mainFacilitiesListCardContentItemSubtitle = mainFacilitiesListCardContentItemSubtitle;
    this.mainFacilitiesListCardContentItemTitle = mainFacilitiesListCardContentItemTitle;
    this.separateDot = separateDot;
    this.stepInformation = stepInformation;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFacilitiesListCardContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFacilitiesListCardContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means only the explicit addView attaches, and that needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main__facilities_list_card___content__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFacilitiesListCardContentItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order: distance, divider, ic_human, the five item IDs,
    // separate_dot, step_information, time. For example, if only separate_dot is absent, nine
    // lookups succeed, the tenth breaks out with id set to separate_dot, and the message names it.
    missingId: {
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.divider;
      // findChildViewById is generic and returns the type of the variable it is assigned to, so a
      // View variable accepts whatever view carries this ID.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ic_human;
      ImageView icHuman = ViewBindings.findChildViewById(rootView, id);
      if (icHuman == null) {
        break missingId;
      }

      id = R.id.main__facilities_list_card___content__item__distance;
      MaterialTextView mainFacilitiesListCardContentItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilitiesListCardContentItemDistance == null) {
        break missingId;
      }

      id = R.id.main__facilities_list_card___content__item__distance_divider;
      View mainFacilitiesListCardContentItemDistanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilitiesListCardContentItemDistanceDivider == null) {
        break missingId;
      }

      id = R.id.main__facilities_list_card___content__item__rubrics;
      MaterialTextView mainFacilitiesListCardContentItemRubrics = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilitiesListCardContentItemRubrics == null) {
        break missingId;
      }

      id = R.id.main__facilities_list_card___content__item__rubrics_divider;
      View mainFacilitiesListCardContentItemRubricsDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilitiesListCardContentItemRubricsDivider == null) {
        break missingId;
      }

      id = R.id.main__facilities_list_card___content__item__subtitle;
      MaterialTextView mainFacilitiesListCardContentItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilitiesListCardContentItemSubtitle == null) {
        break missingId;
      }

      id = R.id.main__facilities_list_card___content__item__title;
      MaterialTextView mainFacilitiesListCardContentItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilitiesListCardContentItemTitle == null) {
        break missingId;
      }

      id = R.id.separate_dot;
      ImageView separateDot = ViewBindings.findChildViewById(rootView, id);
      if (separateDot == null) {
        break missingId;
      }

      id = R.id.step_information;
      // The type comes from the assignment, so if the view with this ID is not a ConstraintLayout,
      // a ClassCastException is thrown here rather than the missing-view exception.
      ConstraintLayout stepInformation = ViewBindings.findChildViewById(rootView, id);
      if (stepInformation == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The remaining arguments must follow the constructor's
      // order, because several share a type: any two View or MaterialTextView arguments swapped
      // here would compile but bind the wrong views.
      return new MainFacilitiesListCardContentItemBinding((LinearLayout) rootView, distance, divider,
          icHuman, mainFacilitiesListCardContentItemDistance,
          mainFacilitiesListCardContentItemDistanceDivider, mainFacilitiesListCardContentItemRubrics,
          mainFacilitiesListCardContentItemRubricsDivider, mainFacilitiesListCardContentItemSubtitle,
          mainFacilitiesListCardContentItemTitle, separateDot, stepInformation, time);
    }
    // Reached only by a break, with id holding the first missing ID. getResourceName turns it into
    // its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
