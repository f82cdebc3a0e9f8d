/*
 * Binds the train route card layout, a ConstraintLayout, to fields for its close and icon images,
 * name, time and report texts, route list and four plain views. inflate builds the tree and
 * delegates to bind, which checks the children in order and throws at the first absent one.
 * CardSspTrainFragmentBinding also calls bind on the view it finds under the ID
 * cardTrainAdapterRoute, so this layout serves both standalone and nested.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Immutable once built; every reference is final and comes from bind.
 */
public final class CardSspTrainAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not to a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cardSspTrainFragment;

  @NonNull
  public final ImageView closeRoute;

  @NonNull
  public final ImageView imageTrainIcon;

  @NonNull
  public final TextView nameTrainRoute;

  @NonNull
  public final TextView reportProblemButton;

  @NonNull
  public final TextView timeTrainRoute;

  @NonNull
  public final RecyclerView trainRecyclerViewRoute;

  @NonNull
  public final View view11;

  @NonNull
  public final View view2;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  /**
   * Receives the root twice, as rootView and as cardSspTrainFragment, and stores both without
   * checks.
   */
  private CardSspTrainAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardSspTrainFragment, @NonNull ImageView closeRoute,
      @NonNull ImageView imageTrainIcon, @NonNull TextView nameTrainRoute,
      @NonNull TextView reportProblemButton, @NonNull TextView timeTrainRoute,
      @NonNull RecyclerView trainRecyclerViewRoute, @NonNull View view11, @NonNull View view2,
      @NonNull View view7, @NonNull View view8) {
    this.rootView = rootView;
    this.cardSspTrainFragment = cardSspTrainFragment;
    this.closeRoute = closeRoute;
    this.imageTrainIcon = imageTrainIcon;
    this.nameTrainRoute = nameTrainRoute;
    this.reportProblemButton = reportProblemButton;
    this.timeTrainRoute = timeTrainRoute;
    this.trainRecyclerViewRoute = trainRecyclerViewRoute;
    this.view11 = view11;
    this.view2 = view2;
    this.view7 = view7;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspTrainAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Set attachToParent to true only with a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static CardSspTrainAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, while parent can still provide
    // layout params; attaching follows below.
    View root = inflater.inflate(R.layout.card_ssp_train_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspTrainAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed for this field because it is the root view itself, so it can never be
      // null and has no missing-ID branch.
      ConstraintLayout cardSspTrainFragment = (ConstraintLayout) rootView;

      // From here on, each failed lookup leaves its ID in id and breaks out to the error path
      // below.
      id = R.id.closeRoute;
      ImageView closeRoute = ViewBindings.findChildViewById(rootView, id);
      if (closeRoute == null) {
        break missingId;
      }

      id = R.id.imageTrainIcon;
      ImageView imageTrainIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageTrainIcon == null) {
        break missingId;
      }

      id = R.id.nameTrainRoute;
      TextView nameTrainRoute = ViewBindings.findChildViewById(rootView, id);
      if (nameTrainRoute == null) {
        break missingId;
      }

      id = R.id.reportProblemButton;
      TextView reportProblemButton = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemButton == null) {
        break missingId;
      }

      id = R.id.timeTrainRoute;
      TextView timeTrainRoute = ViewBindings.findChildViewById(rootView, id);
      if (timeTrainRoute == null) {
        break missingId;
      }

      id = R.id.trainRecyclerViewRoute;
      RecyclerView trainRecyclerViewRoute = ViewBindings.findChildViewById(rootView, id);
      if (trainRecyclerViewRoute == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // The root is passed for both the root and cardSspTrainFragment parameters.
      return new CardSspTrainAdapterBinding((ConstraintLayout) rootView, cardSspTrainFragment,
          closeRoute, imageTrainIcon, nameTrainRoute, reportProblemButton, timeTrainRoute,
          trainRecyclerViewRoute, view11, view2, view7, view8);
    }
    // Runs only after a break, and reports the full resource name of the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
