/*
 * Binds the train info layout, a ConstraintLayout holding a report button text, a RecyclerView and
 * four plain views. inflate delegates to bind, which finds the six children in order, and the
 * first absent one stops it with a NullPointerException naming that ID.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

/**
 * Immutable; each reference is final and fixed by bind.
 */
public final class CardSspTrainInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reportProblemButton;

  @NonNull
  public final RecyclerView trainRecycleView;

  @NonNull
  public final View view10;

  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  @NonNull
  public final View view7;

  /**
   * Stores already checked, non-null references only.
   */
  private CardSspTrainInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reportProblemButton, @NonNull RecyclerView trainRecycleView,
      @NonNull View view10, @NonNull View view12, @NonNull View view13, @NonNull View view7) {
    this.rootView = rootView;
    this.reportProblemButton = reportProblemButton;
    this.trainRecycleView = trainRecycleView;
    this.view10 = view10;
    this.view12 = view12;
    this.view13 = view13;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspTrainInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspTrainInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root, not the parent, so bind gets the ConstraintLayout; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.card_ssp_train_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspTrainInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through break is the only way to reach the error lines, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.reportProblemButton;
      TextView reportProblemButton = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemButton == null) {
        break missingId;
      }

      id = R.id.trainRecycleView;
      RecyclerView trainRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (trainRecycleView == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // All six children are non-null at this point, so the constructor can store them without
      // checks.
      return new CardSspTrainInfoFragmentBinding((ConstraintLayout) rootView, reportProblemButton,
          trainRecycleView, view10, view12, view13, view7);
    }
    // Turns the numeric ID into a readable resource name of the form package:id/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
