/*
 * Ties the card_ssp_subway layout to typed references for a SubwayCardView root and thirteen child
 * views. Both inflate overloads build the view tree and then pass it to bind, so the same check
 * for missing views applies on every path. bind finds each required child by id in a fixed order
 * and stops at the first one that is absent. The private constructor stores what bind found in
 * final fields, and after that the object only hands out those references.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.garratra.R;
import ru.garratra.card.view.metro.SubwayCardView;

/**
 * Holds the root privately and each child view as a public final field, so callers reach the views
 * without findViewById calls or casts.
 */
public final class CardSspSubwayBinding implements ViewBinding {
  /**
   * Kept private and typed as SubwayCardView, so getRoot can return it with that narrower type
   * instead of a plain View.
   */
  @NonNull
  private final SubwayCardView rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ImageView congestionImage;

  @NonNull
  public final LinearLayout congestionInfo;

  @NonNull
  public final TextView congestionText;

  @NonNull
  public final RecyclerView metroMapStopMessagesRv;

  @NonNull
  public final LinearLayout middleView;

  @NonNull
  public final LinearLayout shortView;

  @NonNull
  public final TextView subwayInfoRouteName;

  @NonNull
  public final TextView subwayInfoStationName;

  @NonNull
  public final TextView subwayInfoStationNumber;

  @NonNull
  public final ImageView subwayTopIcon;

  @NonNull
  public final ViewPager subwayViewpager;

  @NonNull
  public final TabLayout subwayViewpagerTabs;

  /**
   * Private, so instances only come from bind, which has already checked that every argument was
   * found in the tree.
   */
  private CardSspSubwayBinding(@NonNull SubwayCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull ImageView congestionImage,
      @NonNull LinearLayout congestionInfo, @NonNull TextView congestionText,
      @NonNull RecyclerView metroMapStopMessagesRv, @NonNull LinearLayout middleView,
      @NonNull LinearLayout shortView, @NonNull TextView subwayInfoRouteName,
      @NonNull TextView subwayInfoStationName, @NonNull TextView subwayInfoStationNumber,
      @NonNull ImageView subwayTopIcon, @NonNull ViewPager subwayViewpager,
      @NonNull TabLayout subwayViewpagerTabs) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.congestionImage = congestionImage;
    this.congestionInfo = congestionInfo;
    this.congestionText = congestionText;
    this.metroMapStopMessagesRv = metroMapStopMessagesRv;
    this.middleView = middleView;
    this.shortView = shortView;
    this.subwayInfoRouteName = subwayInfoRouteName;
    this.subwayInfoStationName = subwayInfoStationName;
    this.subwayInfoStationNumber = subwayInfoStationNumber;
    this.subwayTopIcon = subwayTopIcon;
    this.subwayViewpager = subwayViewpager;
    this.subwayViewpagerTabs = subwayViewpagerTabs;
  }

  @Override
  @NonNull
  public SubwayCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static CardSspSubwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspSubwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent only supplies layout params, and
    // addView below does the attaching, so root stays the layout's own top view rather than the
    // parent that inflate would return with true.
    View root = inflater.inflate(R.layout.card_ssp_subway, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers must pass a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first sets id, then breaks out of the labelled block on null, so id still names
   * the first missing view when control reaches the code after the block. Example: if
   * congestionInfo is absent, cardViewContainer and congestionImage are found, id holds
   * R.id.congestionInfo, and the ten views after it are never searched.
   */
  @NonNull
  public static CardSspSubwayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cardViewContainer;
      // findChildViewById searches the children of rootView, not rootView itself, so an id carried
      // only by the root would count as missing.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.congestionImage;
      ImageView congestionImage = ViewBindings.findChildViewById(rootView, id);
      if (congestionImage == null) {
        break missingId;
      }

      id = R.id.congestionInfo;
      LinearLayout congestionInfo = ViewBindings.findChildViewById(rootView, id);
      if (congestionInfo == null) {
        break missingId;
      }

      id = R.id.congestionText;
      TextView congestionText = ViewBindings.findChildViewById(rootView, id);
      if (congestionText == null) {
        break missingId;
      }

      // The resource name differs in form from the field name, but the lookup goes by this id and
      // the result is stored in metroMapStopMessagesRv.
      id = R.id.metro__map___stop__messages__rv;
      RecyclerView metroMapStopMessagesRv = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopMessagesRv == null) {
        break missingId;
      }

      id = R.id.middleView;
      LinearLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.subwayInfoRouteName;
      TextView subwayInfoRouteName = ViewBindings.findChildViewById(rootView, id);
      if (subwayInfoRouteName == null) {
        break missingId;
      }

      id = R.id.subwayInfoStationName;
      TextView subwayInfoStationName = ViewBindings.findChildViewById(rootView, id);
      if (subwayInfoStationName == null) {
        break missingId;
      }

      id = R.id.subwayInfoStationNumber;
      TextView subwayInfoStationNumber = ViewBindings.findChildViewById(rootView, id);
      if (subwayInfoStationNumber == null) {
        break missingId;
      }

      id = R.id.subwayTopIcon;
      ImageView subwayTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (subwayTopIcon == null) {
        break missingId;
      }

      id = R.id.subwayViewpager;
      ViewPager subwayViewpager = ViewBindings.findChildViewById(rootView, id);
      if (subwayViewpager == null) {
        break missingId;
      }

      id = R.id.subwayViewpagerTabs;
      TabLayout subwayViewpagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (subwayViewpagerTabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top view of the tree is not a SubwayCardView,
      // for example when bind is called on a view from a different layout.
      return new CardSspSubwayBinding((SubwayCardView) rootView, cardViewContainer, congestionImage,
          congestionInfo, congestionText, metroMapStopMessagesRv, middleView, shortView,
          subwayInfoRouteName, subwayInfoStationName, subwayInfoStationNumber, subwayTopIcon,
          subwayViewpager, subwayViewpagerTabs);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // ru.garratra:id/congestionText.
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting the missing id here makes a mismatch between the layout and this class fail when
    // binding, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
