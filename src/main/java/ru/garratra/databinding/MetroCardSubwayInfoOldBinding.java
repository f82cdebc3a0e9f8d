/*
 * Binds the metro_card_subway_info_old layout, rooted at a SubwayCardView, to twelve typed child
 * views. These are images, LinearLayouts, TextViews, a RecyclerView, a ViewPager and a TabLayout.
 * inflate builds the tree and passes it to bind. bind resolves all twelve children in declaration
 * order, throwing at the first absent one, and only then calls the private constructor. After
 * that, every field is final, non-null and part of the tree that getRoot returns.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.SubwayCardView;

public final class MetroCardSubwayInfoOldBinding implements ViewBinding {
  @NonNull
  private final SubwayCardView rootView;

  /**
   * The three congestion fields, an image, a LinearLayout and a TextView, are bound from the IDs
   * congestionImage, congestionInfo and congestionText.
   */
  @NonNull
  public final ImageView congestionImage;

  @NonNull
  public final LinearLayout congestionInfo;

  @NonNull
  public final TextView congestionText;

  /**
   * middleView and shortView are both LinearLayouts looked up by their own IDs under the root.
   */
  @NonNull
  public final LinearLayout middleView;

  @NonNull
  public final LinearLayout shortView;

  /**
   * These three TextViews come from the IDs subwayInfoRouteName, subwayInfoStationName and
   * subwayInfoStationNumber.
   */
  @NonNull
  public final TextView subwayInfoRouteName;

  @NonNull
  public final TextView subwayInfoStationName;

  @NonNull
  public final TextView subwayInfoStationNumber;

  @NonNull
  public final RecyclerView subwayMessages;

  @NonNull
  public final ImageView subwayTopIcon;

  /**
   * The ViewPager and the TabLayout are bound separately; nothing in this binding links them to
   * each other.
   */
  @NonNull
  public final ViewPager subwayViewpager;

  @NonNull
  public final TabLayout subwayViewpagerTabs;

  private MetroCardSubwayInfoOldBinding(@NonNull SubwayCardView rootView,
      @NonNull ImageView congestionImage, @NonNull LinearLayout congestionInfo,
      @NonNull TextView congestionText, @NonNull LinearLayout middleView,
      @NonNull LinearLayout shortView, @NonNull TextView subwayInfoRouteName,
      @NonNull TextView subwayInfoStationName, @NonNull TextView subwayInfoStationNumber,
      @NonNull RecyclerView subwayMessages, @NonNull ImageView subwayTopIcon,
      @NonNull ViewPager subwayViewpager, @NonNull TabLayout subwayViewpagerTabs) {
    this.rootView = rootView;
    this.congestionImage = congestionImage;
    this.congestionInfo = congestionInfo;
    this.congestionText = congestionText;
    this.middleView = middleView;
    this.shortView = shortView;
    this.subwayInfoRouteName = subwayInfoRouteName;
    this.subwayInfoStationName = subwayInfoStationName;
    this.subwayInfoStationNumber = subwayInfoStationNumber;
    this.subwayMessages = subwayMessages;
    this.subwayTopIcon = subwayTopIcon;
    this.subwayViewpager = subwayViewpager;
    this.subwayViewpagerTabs = subwayViewpagerTabs;
  }

  @Override
  @NonNull
  public SubwayCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroCardSubwayInfoOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the caller must place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroCardSubwayInfoOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params, with attachment forced off. A
    // true attachToParent is carried out by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.metro_card_subway_info_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroCardSubwayInfoOldBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // Twelve lookups run in a fixed order, from congestionImage through subwayViewpagerTabs. For
    // example, if subwayMessages is absent, the eight lookups before it succeed, the break leaves
    // with id equal to R.id.subwayMessages, and subwayTopIcon onward are never searched for.
    missingId: {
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

      id = R.id.subwayMessages;
      RecyclerView subwayMessages = ViewBindings.findChildViewById(rootView, id);
      if (subwayMessages == null) {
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

      // The cast requires the root of metro_card_subway_info_old to be a SubwayCardView; any other
      // root throws ClassCastException.
      return new MetroCardSubwayInfoOldBinding((SubwayCardView) rootView, congestionImage,
          congestionInfo, congestionText, middleView, shortView, subwayInfoRouteName,
          subwayInfoStationName, subwayInfoStationNumber, subwayMessages, subwayTopIcon,
          subwayViewpager, subwayViewpagerTabs);
    }
    // The resource name of the first missing child, taken from id, is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
