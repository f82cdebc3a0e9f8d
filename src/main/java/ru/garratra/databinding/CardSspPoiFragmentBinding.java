/*
 * Turns the card_ssp_poi_fragment layout into typed references to its eleven required children,
 * with the root exposed as a PoiCardView. inflate builds the tree and passes it to bind, which
 * finds each child by id in a fixed order and passes the results to the private constructor. The
 * first id that is not found ends binding with a NullPointerException naming it, so a returned
 * instance has no null fields.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garratra.R;
import ru.garratra.card.view.poi.PoiCardView;

/**
 * Immutable holder of references into one inflated card. Only bind creates it.
 */
public final class CardSspPoiFragmentBinding implements ViewBinding {
  @NonNull
  private final PoiCardView rootView;

  /**
   * Kept as a plain View, so callers get no widget-specific methods for it.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView poiDescriptionText;

  @NonNull
  public final ImageView poiIcon;

  @NonNull
  public final ImageView poiImg;

  @NonNull
  public final TextView poiTitleText;

  @NonNull
  public final ImageView routeBtn;

  @NonNull
  public final ImageView routeShare;

  @NonNull
  public final FrameLayout shortView;

  private CardSspPoiFragmentBinding(@NonNull PoiCardView rootView, @NonNull View bottomLine,
      @NonNull FrameLayout cardViewContainer, @NonNull TextView likeCount,
      @NonNull ViewPager pager, @NonNull TextView poiDescriptionText, @NonNull ImageView poiIcon,
      @NonNull ImageView poiImg, @NonNull TextView poiTitleText, @NonNull ImageView routeBtn,
      @NonNull ImageView routeShare, @NonNull FrameLayout shortView) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.cardViewContainer = cardViewContainer;
    this.likeCount = likeCount;
    this.pager = pager;
    this.poiDescriptionText = poiDescriptionText;
    this.poiIcon = poiIcon;
    this.poiImg = poiImg;
    this.poiTitleText = poiTitleText;
    this.routeBtn = routeBtn;
    this.routeShare = routeShare;
    this.shortView = shortView;
  }

  @Override
  @NonNull
  public PoiCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspPoiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static CardSspPoiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply layout params suited to the
    // parent while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.card_ssp_poi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspPoiFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The layout ids from here on use underscores, such as poi_description_text, while the
      // fields use camel case. Renaming an id in the layout means changing the lookup here.
      id = R.id.poi_description_text;
      TextView poiDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (poiDescriptionText == null) {
        break missingId;
      }

      id = R.id.poi_icon;
      ImageView poiIcon = ViewBindings.findChildViewById(rootView, id);
      if (poiIcon == null) {
        break missingId;
      }

      id = R.id.poi_img;
      ImageView poiImg = ViewBindings.findChildViewById(rootView, id);
      if (poiImg == null) {
        break missingId;
      }

      id = R.id.poi_title_text;
      TextView poiTitleText = ViewBindings.findChildViewById(rootView, id);
      if (poiTitleText == null) {
        break missingId;
      }

      id = R.id.route_btn;
      ImageView routeBtn = ViewBindings.findChildViewById(rootView, id);
      if (routeBtn == null) {
        break missingId;
      }

      id = R.id.route_share;
      ImageView routeShare = ViewBindings.findChildViewById(rootView, id);
      if (routeShare == null) {
        break missingId;
      }

      id = R.id.shortView;
      FrameLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // The cast to PoiCardView runs only after all eleven children were found. A root of another
      // type throws ClassCastException at this point.
      return new CardSspPoiFragmentBinding((PoiCardView) rootView, bottomLine, cardViewContainer,
          likeCount, pager, poiDescriptionText, poiIcon, poiImg, poiTitleText, routeBtn, routeShare,
          shortView);
    }
    // Builds a message such as one ending in ru.garratra:id/pager when the pager was the first
    // child not found. The checks run in the order above, so an earlier missing id hides any later
    // ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
