/*
 * Gives typed references to the views of the finished-journey card content layout, so callers read
 * fields instead of searching by ID. Both inflate methods build the layout and pass its root to
 * bind. bind looks up each required child by resource ID in a fixed order and stops at the first
 * one it cannot find. In that case it throws, naming that ID's resource; otherwise it passes every
 * reference to the private constructor. All fields are final, so one instance keeps the same views
 * for its whole lifetime.
 */
package ru.garratra.feature__main.databinding;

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

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

/**
 * Every public field is non-null once an instance exists, because bind throws before reaching the
 * constructor if any lookup returns null.
 */
public final class MainFinishedJourneyCardContentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the same object is also stored in
   * mainFinishedJourneyCardContentId.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainFinishedJourneyCardContentHeader;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so it is always the same
   * instance as rootView.
   */
  @NonNull
  public final ConstraintLayout mainFinishedJourneyCardContentId;

  @NonNull
  public final ConstraintLayout mainFinishedJourneyCardContentInfoBlock;

  @NonNull
  public final ImageView mainFinishedJourneyCardContentInfoDistance;

  @NonNull
  public final TextView mainFinishedJourneyCardContentInfoDistanceText;

  @NonNull
  public final TextView mainFinishedJourneyCardContentInfoDistanceTextDescription;

  @NonNull
  public final ImageView mainFinishedJourneyCardContentInfoEco;

  @NonNull
  public final TextView mainFinishedJourneyCardContentInfoEcoText;

  @NonNull
  public final TextView mainFinishedJourneyCardContentInfoEcoTextDescription;

  @NonNull
  public final ImageView mainFinishedJourneyCardContentInfoKcal;

  @NonNull
  public final TextView mainFinishedJourneyCardContentInfoKcalText;

  @NonNull
  public final TextView mainFinishedJourneyCardContentInfoKcalTextDescription;

  /**
   * Held as a plain View, so any view class under this ID passes the lookup, and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View mainFinishedJourneyCardContentInfoMeddle;

  @NonNull
  public final ImageView mainFinishedJourneyCardContentInfoTime;

  @NonNull
  public final TextView mainFinishedJourneyCardContentInfoTimeText;

  @NonNull
  public final TextView mainFinishedJourneyCardContentInfoTimeTextDescription;

  /**
   * Only the view reference is held; nothing in this class sets an adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView mainFinishedJourneyCardContentPointsRv;

  /**
   * Its ID carries a different prefix from the other card IDs, but bind still requires it and
   * throws if the layout lacks it.
   */
  @NonNull
  public final FlexboxLayout mainProfileRideHistoryShortRouteLine;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor stores them without further checks.
   */
  private MainFinishedJourneyCardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainFinishedJourneyCardContentHeader,
      @NonNull ConstraintLayout mainFinishedJourneyCardContentId,
      @NonNull ConstraintLayout mainFinishedJourneyCardContentInfoBlock,
      @NonNull ImageView mainFinishedJourneyCardContentInfoDistance,
      @NonNull TextView mainFinishedJourneyCardContentInfoDistanceText,
      @NonNull TextView mainFinishedJourneyCardContentInfoDistanceTextDescription,
      @NonNull ImageView mainFinishedJourneyCardContentInfoEco,
      @NonNull TextView mainFinishedJourneyCardContentInfoEcoText,
      @NonNull TextView mainFinishedJourneyCardContentInfoEcoTextDescription,
      @NonNull ImageView mainFinishedJourneyCardContentInfoKcal,
      @NonNull TextView mainFinishedJourneyCardContentInfoKcalText,
      @NonNull TextView mainFinishedJourneyCardContentInfoKcalTextDescription,
      @NonNull View mainFinishedJourneyCardContentInfoMeddle,
      @NonNull ImageView mainFinishedJourneyCardContentInfoTime,
      @NonNull TextView mainFinishedJourneyCardContentInfoTimeText,
      @NonNull TextView mainFinishedJourneyCardContentInfoTimeTextDescription,
      @NonNull RecyclerView mainFinishedJourneyCardContentPointsRv,
      @NonNull FlexboxLayout mainProfileRideHistoryShortRouteLine) {
    this.rootView = rootView;
    this.mainFinishedJourneyCardContentHeader = mainFinishedJourneyCardContentHeader;
    this.mainFinishedJourneyCardContentId = mainFinishedJourneyCardContentId;
    this.mainFinishedJourneyCardContentInfoBlock = mainFinishedJourneyCardContentInfoBlock;
    this.mainFinishedJourneyCardContentInfoDistance = mainFinishedJourneyCardContentInfoDistance;
    this.mainFinishedJourneyCardContentInfoDistanceText = mainFinishedJourneyCardContentInfoDistanceText;
    this.mainFinishedJourneyCardContentInfoDistanceTextDescription = mainFinishedJourneyCardContentInfoDistanceTextDescription;
    this.mainFinishedJourneyCardContentInfoEco = mainFinishedJourneyCardContentInfoEco;
    this.mainFinishedJourneyCardContentInfoEcoText = mainFinishedJourneyCardContentInfoEcoText;
    this.mainFinishedJourneyCardContentInfoEcoTextDescription = mainFinishedJourneyCardContentInfoEcoTextDescription;
    this.mainFinishedJourneyCardContentInfoKcal = mainFinishedJourneyCardContentInfoKcal;
    this.mainFinishedJourneyCardContentInfoKcalText = mainFinishedJourneyCardContentInfoKcalText;
    this.mainFinishedJourneyCardContentInfoKcalTextDescription = mainFinishedJourneyCardContentInfoKcalTextDescription;
    this.mainFinishedJourneyCardContentInfoMeddle = mainFinishedJourneyCardContentInfoMeddle;
    this.mainFinishedJourneyCardContentInfoTime = mainFinishedJourneyCardContentInfoTime;
    this.mainFinishedJourneyCardContentInfoTimeText = mainFinishedJourneyCardContentInfoTimeText;
    this.mainFinishedJourneyCardContentInfoTimeTextDescription = mainFinishedJourneyCardContentInfoTimeTextDescription;
    this.mainFinishedJourneyCardContentPointsRv = mainFinishedJourneyCardContentPointsRv;
    this.mainProfileRideHistoryShortRouteLine = mainProfileRideHistoryShortRouteLine;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get constraint-layout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element are not turned into layout params;
   * a container that adds the root later supplies its own.
   */
  @NonNull
  public static MainFinishedJourneyCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so that the root's layout params are generated for
   * that parent's type. If attachToParent is true, parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static MainFinishedJourneyCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.main__finished_journey_card___content, parent, false);
    // Attaching after inflation adds the root as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the resource when a required child is absent. Throws
   * ClassCastException when rootView is not a ConstraintLayout or a child's class differs from its
   * field type.
   */
  @NonNull
  public static MainFinishedJourneyCardContentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed, and the error message can name it.
    int id;
    // A break leaves this block and falls through to the throw; if the block completes, its final
    // return means the code after it is never reached.
    missingId: {
      // Lookups run in this order. If the header and info block are found but the distance icon is
      // not, id still holds the distance icon's ID at the break, and the exception names that
      // resource.
      id = R.id.main__finished_journey_card___content__header;
      // findChildViewById searches below rootView and returns null when nothing matches. The
      // assignment to a typed local adds a cast, so a view of another class throws
      // ClassCastException rather than giving null.
      MaterialTextView mainFinishedJourneyCardContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentHeader == null) {
        break missingId;
      }

      // The root itself fills this field, so it is cast instead of looked up and cannot take the
      // missing-ID path. A root of another class throws ClassCastException here, after the header
      // lookup has already succeeded.
      ConstraintLayout mainFinishedJourneyCardContentId = (ConstraintLayout) rootView;

      id = R.id.main__finished_journey_card___content__info_block;
      ConstraintLayout mainFinishedJourneyCardContentInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoBlock == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__distance;
      ImageView mainFinishedJourneyCardContentInfoDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoDistance == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__distance_text;
      TextView mainFinishedJourneyCardContentInfoDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoDistanceText == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__distance_text_description;
      TextView mainFinishedJourneyCardContentInfoDistanceTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoDistanceTextDescription == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__eco;
      ImageView mainFinishedJourneyCardContentInfoEco = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoEco == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__eco_text;
      TextView mainFinishedJourneyCardContentInfoEcoText = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoEcoText == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__eco_text_description;
      TextView mainFinishedJourneyCardContentInfoEcoTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoEcoTextDescription == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__kcal;
      ImageView mainFinishedJourneyCardContentInfoKcal = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoKcal == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__kcal_text;
      TextView mainFinishedJourneyCardContentInfoKcalText = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoKcalText == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__kcal_text_description;
      TextView mainFinishedJourneyCardContentInfoKcalTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoKcalTextDescription == null) {
        break missingId;
      }

      // Typed as View, so any view class with this ID satisfies the check.
      id = R.id.main__finished_journey_card___content__info__meddle;
      View mainFinishedJourneyCardContentInfoMeddle = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoMeddle == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__time;
      ImageView mainFinishedJourneyCardContentInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoTime == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__time_text;
      TextView mainFinishedJourneyCardContentInfoTimeText = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoTimeText == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___content__info__time_text_description;
      TextView mainFinishedJourneyCardContentInfoTimeTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentInfoTimeTextDescription == null) {
        break missingId;
      }

      // Only presence is checked here; the list's contents are not touched.
      id = R.id.main__finished_journey_card___content__points_rv;
      RecyclerView mainFinishedJourneyCardContentPointsRv = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardContentPointsRv == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local is non-null and the constructor call
      // below is reached.
      id = R.id.main__profile__ride_history___short_route_line;
      FlexboxLayout mainProfileRideHistoryShortRouteLine = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileRideHistoryShortRouteLine == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; both casts give the same object, so
      // getRoot and mainFinishedJourneyCardContentId refer to one view.
      return new MainFinishedJourneyCardContentBinding((ConstraintLayout) rootView,
          mainFinishedJourneyCardContentHeader, mainFinishedJourneyCardContentId,
          mainFinishedJourneyCardContentInfoBlock, mainFinishedJourneyCardContentInfoDistance,
          mainFinishedJourneyCardContentInfoDistanceText,
          mainFinishedJourneyCardContentInfoDistanceTextDescription,
          mainFinishedJourneyCardContentInfoEco, mainFinishedJourneyCardContentInfoEcoText,
          mainFinishedJourneyCardContentInfoEcoTextDescription,
          mainFinishedJourneyCardContentInfoKcal, mainFinishedJourneyCardContentInfoKcalText,
          mainFinishedJourneyCardContentInfoKcalTextDescription,
          mainFinishedJourneyCardContentInfoMeddle, mainFinishedJourneyCardContentInfoTime,
          mainFinishedJourneyCardContentInfoTimeText,
          mainFinishedJourneyCardContentInfoTimeTextDescription,
          mainFinishedJourneyCardContentPointsRv, mainProfileRideHistoryShortRouteLine);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message names a resource instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned: any absent required view ends the call with this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
