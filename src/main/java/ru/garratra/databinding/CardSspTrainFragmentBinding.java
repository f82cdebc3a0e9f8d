/*
 * Binds the train card layout, whose root is a TrainCardView, and wraps three of its children,
 * which are included layouts, in their own binding objects. bind finds each child by ID in order.
 * For cardTrainAdapterRoute, chooseDateForSchedule and shortView it passes the found view to that
 * layout's bind. A null lookup breaks out to a single error that names the missing ID, while
 * errors from the nested bind calls propagate unchanged.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garratra.R;
import ru.garratra.card.view.stop.TrainCardView;

public final class CardSspTrainFragmentBinding implements ViewBinding {
  @NonNull
  private final TrainCardView rootView;

  /**
   * Nested binding rather than a view, so views inside the included route layout are reached
   * through it, for example cardTrainAdapterRoute.closeRoute.
   */
  @NonNull
  public final CardSspTrainAdapterBinding cardTrainAdapterRoute;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ViewChooseDateForScheduleBinding chooseDateForSchedule;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout pagerTrainView;

  @NonNull
  public final ProgressBar progressBarTrainFragment;

  @NonNull
  public final ViewCardTrainHeaderBinding shortView;

  @NonNull
  public final View view4;

  private CardSspTrainFragmentBinding(@NonNull TrainCardView rootView,
      @NonNull CardSspTrainAdapterBinding cardTrainAdapterRoute,
      @NonNull FrameLayout cardViewContainer,
      @NonNull ViewChooseDateForScheduleBinding chooseDateForSchedule, @NonNull ViewPager pager,
      @NonNull LinearLayout pagerTrainView, @NonNull ProgressBar progressBarTrainFragment,
      @NonNull ViewCardTrainHeaderBinding shortView, @NonNull View view4) {
    this.rootView = rootView;
    this.cardTrainAdapterRoute = cardTrainAdapterRoute;
    this.cardViewContainer = cardViewContainer;
    this.chooseDateForSchedule = chooseDateForSchedule;
    this.pager = pager;
    this.pagerTrainView = pagerTrainView;
    this.progressBarTrainFragment = progressBarTrainFragment;
    this.shortView = shortView;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public TrainCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspTrainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspTrainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the TrainCardView rather than the parent; attaching happens by hand
    // next, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.card_ssp_train_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspTrainFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardTrainAdapterRoute;
      // Looked up as a plain View, because the included layout's own binding casts and checks it
      // in the next step.
      View cardTrainAdapterRoute = ViewBindings.findChildViewById(rootView, id);
      if (cardTrainAdapterRoute == null) {
        break missingId;
      }
      // Runs before the later lookups. If the included root is not a ConstraintLayout or lacks one
      // of its children, CardSspTrainAdapterBinding.bind throws here with its own message, and the
      // remaining IDs are never checked.
      CardSspTrainAdapterBinding binding_cardTrainAdapterRoute = CardSspTrainAdapterBinding.bind(cardTrainAdapterRoute);

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.chooseDateForSchedule;
      // The null check only covers the included root; the contents of the included view are
      // checked by its own bind below.
      View chooseDateForSchedule = ViewBindings.findChildViewById(rootView, id);
      if (chooseDateForSchedule == null) {
        break missingId;
      }
      ViewChooseDateForScheduleBinding binding_chooseDateForSchedule = ViewChooseDateForScheduleBinding.bind(chooseDateForSchedule);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pagerTrainView;
      LinearLayout pagerTrainView = ViewBindings.findChildViewById(rootView, id);
      if (pagerTrainView == null) {
        break missingId;
      }

      id = R.id.progressBarTrainFragment;
      ProgressBar progressBarTrainFragment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTrainFragment == null) {
        break missingId;
      }

      // This ID is also looked up in CardSspTopUpPointBinding, where it is a LinearLayout; here
      // the view is handed to another binding instead.
      id = R.id.shortView;
      View shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }
      ViewCardTrainHeaderBinding binding_shortView = ViewCardTrainHeaderBinding.bind(shortView);

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Passes the three nested binding objects in place of the raw views that were looked up.
      return new CardSspTrainFragmentBinding((TrainCardView) rootView,
          binding_cardTrainAdapterRoute, cardViewContainer, binding_chooseDateForSchedule, pager,
          pagerTrainView, progressBarTrainFragment, binding_shortView, view4);
    }
    // Names only IDs of this layout, because failures inside a nested bind throw before reaching
    // this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
