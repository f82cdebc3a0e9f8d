/*
 * Wraps the inflated stop bottom sheet, a FrameLayout root, with typed fields for the stop's name
 * and icon, a congestion row, tabs with a pager, route labels and two nested holders. bind checks
 * the required children by id in a fixed order. For the two nested sections it first finds the
 * child view and then calls that holder's own bind on it, so that section's contents are checked
 * at that point in the sequence. An absent view in this class's lookups throws a
 * NullPointerException naming it. The container field is the root itself rather than a looked-up
 * child.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroMapStopBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain FrameLayout found by its own id, separate from the nested holder in the next field.
   */
  @NonNull
  public final FrameLayout metroMapStopBottomStick;

  /**
   * A holder, not a View; its root view is reached through getRoot, and it is built by
   * MetroMapStopBottomStickBinding.bind inside this class's bind.
   */
  @NonNull
  public final MetroMapStopBottomStickBinding metroMapStopBottomStickContainer;

  @NonNull
  public final LinearLayout metroMapStopCongestionContainer;

  @NonNull
  public final ImageView metroMapStopCongestionImage;

  @NonNull
  public final CircularProgressIndicator metroMapStopCongestionProgress;

  @NonNull
  public final MaterialTextView metroMapStopCongestionText;

  /**
   * Same object as rootView; bind casts the root into this field instead of searching for it.
   */
  @NonNull
  public final FrameLayout metroMapStopContainer;

  @NonNull
  public final View metroMapStopDecor;

  @NonNull
  public final ImageView metroMapStopIcon;

  /**
   * Holder for the included message section, built by MetroInformationMessageBinding.bind from the
   * child found under its id.
   */
  @NonNull
  public final MetroInformationMessageBinding metroMapStopMessageContainer;

  @NonNull
  public final MaterialTextView metroMapStopName;

  @NonNull
  public final ViewPager2 metroMapStopPager;

  @NonNull
  public final MaterialTextView metroMapStopRouteName;

  @NonNull
  public final TextView metroMapStopRouteNumber;

  @NonNull
  public final TabLayout metroMapStopTabs;

  @NonNull
  public final View metroMapStopTabsShadow;

  /**
   * Private; bind is the only caller, and it passes nested holders rather than their raw views.
   */
  private MetroMapStopBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout metroMapStopBottomStick,
      @NonNull MetroMapStopBottomStickBinding metroMapStopBottomStickContainer,
      @NonNull LinearLayout metroMapStopCongestionContainer,
      @NonNull ImageView metroMapStopCongestionImage,
      @NonNull CircularProgressIndicator metroMapStopCongestionProgress,
      @NonNull MaterialTextView metroMapStopCongestionText,
      @NonNull FrameLayout metroMapStopContainer, @NonNull View metroMapStopDecor,
      @NonNull ImageView metroMapStopIcon,
      @NonNull MetroInformationMessageBinding metroMapStopMessageContainer,
      @NonNull MaterialTextView metroMapStopName, @NonNull ViewPager2 metroMapStopPager,
      @NonNull MaterialTextView metroMapStopRouteName, @NonNull TextView metroMapStopRouteNumber,
      @NonNull TabLayout metroMapStopTabs, @NonNull View metroMapStopTabsShadow) {
    this.rootView = rootView;
    this.metroMapStopBottomStick = metroMapStopBottomStick;
    this.metroMapStopBottomStickContainer = metroMapStopBottomStickContainer;
    this.metroMapStopCongestionContainer = metroMapStopCongestionContainer;
    this.metroMapStopCongestionImage = metroMapStopCongestionImage;
    this.metroMapStopCongestionProgress = metroMapStopCongestionProgress;
    this.metroMapStopCongestionText = metroMapStopCongestionText;
    this.metroMapStopContainer = metroMapStopContainer;
    this.metroMapStopDecor = metroMapStopDecor;
    this.metroMapStopIcon = metroMapStopIcon;
    this.metroMapStopMessageContainer = metroMapStopMessageContainer;
    this.metroMapStopName = metroMapStopName;
    this.metroMapStopPager = metroMapStopPager;
    this.metroMapStopRouteName = metroMapStopRouteName;
    this.metroMapStopRouteNumber = metroMapStopRouteNumber;
    this.metroMapStopTabs = metroMapStopTabs;
    this.metroMapStopTabsShadow = metroMapStopTabsShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroMapStopBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroMapStopBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach is false; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.metro__map___stop__bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroMapStopBottomSheetBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.metro__map___stop__bottom_stick;
      FrameLayout metroMapStopBottomStick = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopBottomStick == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__bottom_stick_container;
      // Found as a plain View because it is only handed to the nested bind, which types the root
      // itself.
      View metroMapStopBottomStickContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopBottomStickContainer == null) {
        break missingId;
      }
      // The nested bind can throw on its own. If the strip lacks its favorite button, the
      // NullPointerException names R.id.metro__map___stop__bottom_stick__favorite and none of the
      // lookups below run.
      MetroMapStopBottomStickBinding binding_metroMapStopBottomStickContainer = MetroMapStopBottomStickBinding.bind(metroMapStopBottomStickContainer);

      id = R.id.metro__map___stop__congestion__container;
      LinearLayout metroMapStopCongestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopCongestionContainer == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__congestion__image;
      ImageView metroMapStopCongestionImage = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopCongestionImage == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__congestion__progress;
      CircularProgressIndicator metroMapStopCongestionProgress = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopCongestionProgress == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__congestion__text;
      MaterialTextView metroMapStopCongestionText = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopCongestionText == null) {
        break missingId;
      }

      // The cast sits mid-sequence, so a non-FrameLayout root throws ClassCastException only after
      // the bottom stick and congestion children have already been checked.
      FrameLayout metroMapStopContainer = (FrameLayout) rootView;

      id = R.id.metro__map___stop__decor;
      View metroMapStopDecor = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopDecor == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__icon;
      ImageView metroMapStopIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopIcon == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__message__container;
      // Typed as View because MetroInformationMessageBinding.bind receives it next.
      View metroMapStopMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopMessageContainer == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so anything thrown by MetroInformationMessageBinding.bind
      // propagates out of this bind unchanged.
      MetroInformationMessageBinding binding_metroMapStopMessageContainer = MetroInformationMessageBinding.bind(metroMapStopMessageContainer);

      id = R.id.metro__map___stop__name;
      MaterialTextView metroMapStopName = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopName == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__pager;
      ViewPager2 metroMapStopPager = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopPager == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__route__name;
      MaterialTextView metroMapStopRouteName = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopRouteName == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__route__number;
      TextView metroMapStopRouteNumber = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopRouteNumber == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__tabs;
      TabLayout metroMapStopTabs = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopTabs == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__tabs__shadow;
      View metroMapStopTabsShadow = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopTabsShadow == null) {
        break missingId;
      }

      // rootView and metroMapStopContainer receive the same reference, both cast from the root.
      return new MetroMapStopBottomSheetBinding((FrameLayout) rootView, metroMapStopBottomStick,
          binding_metroMapStopBottomStickContainer, metroMapStopCongestionContainer,
          metroMapStopCongestionImage, metroMapStopCongestionProgress, metroMapStopCongestionText,
          metroMapStopContainer, metroMapStopDecor, metroMapStopIcon,
          binding_metroMapStopMessageContainer, metroMapStopName, metroMapStopPager,
          metroMapStopRouteName, metroMapStopRouteNumber, metroMapStopTabs, metroMapStopTabsShadow);
    }
    // For example, with tabs present but no tabs__shadow, id holds
    // R.id.metro__map___stop__tabs__shadow and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
