/*
 * Gives typed access to the views of the time_spicker_card_fragment layout: two ImageViews, four
 * TextViews, a TimePicker, a FrameLayout and a divider View, all under a LinearLayout root. Both
 * inflate overloads create the tree and hand its root to bind. bind can also take a root that was
 * inflated elsewhere. bind finds all nine children by ID, in the same order as the fields, and
 * throws a NullPointerException naming the first ID it cannot find. As a result, every instance
 * has all nine fields set.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

/**
 * bind is the only caller of the private constructor, so no instance can skip its checks.
 */
public final class TimeSpickerCardFragmentBinding implements ViewBinding {
  /**
   * Unlike the child fields, the root is not public; getRoot is the only way to read it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView timePickerCardFragmentChangeIcon;

  @NonNull
  public final ImageView timePickerCardFragmentChangeIconTime;

  @NonNull
  public final TextView timePickerCardFragmentDateContent;

  @NonNull
  public final TextView timePickerCardFragmentDateText;

  @NonNull
  public final TextView timePickerCardFragmentTimeContent;

  /**
   * This TimePicker is found independently of timePickerCardFragmentTimePickerContainer. bind does
   * not check that one view contains the other; both only need to exist under the root.
   */
  @NonNull
  public final TimePicker timePickerCardFragmentTimePicker;

  @NonNull
  public final FrameLayout timePickerCardFragmentTimePickerContainer;

  @NonNull
  public final TextView timePickerCardFragmentTimeText;

  @NonNull
  public final View timeSpickerCardFragmentTimeDivider;

  private TimeSpickerCardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView timePickerCardFragmentChangeIcon,
      @NonNull ImageView timePickerCardFragmentChangeIconTime,
      @NonNull TextView timePickerCardFragmentDateContent,
      @NonNull TextView timePickerCardFragmentDateText,
      @NonNull TextView timePickerCardFragmentTimeContent,
      @NonNull TimePicker timePickerCardFragmentTimePicker,
      @NonNull FrameLayout timePickerCardFragmentTimePickerContainer,
      @NonNull TextView timePickerCardFragmentTimeText,
      @NonNull View timeSpickerCardFragmentTimeDivider) {
    this.rootView = rootView;
    this.timePickerCardFragmentChangeIcon = timePickerCardFragmentChangeIcon;
    this.timePickerCardFragmentChangeIconTime = timePickerCardFragmentChangeIconTime;
    this.timePickerCardFragmentDateContent = timePickerCardFragmentDateContent;
    this.timePickerCardFragmentDateText = timePickerCardFragmentDateText;
    this.timePickerCardFragmentTimeContent = timePickerCardFragmentTimeContent;
    this.timePickerCardFragmentTimePicker = timePickerCardFragmentTimePicker;
    this.timePickerCardFragmentTimePickerContainer = timePickerCardFragmentTimePickerContainer;
    this.timePickerCardFragmentTimeText = timePickerCardFragmentTimeText;
    this.timeSpickerCardFragmentTimeDivider = timeSpickerCardFragmentTimeDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSpickerCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and does not attach, so the root has no parent-derived layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSpickerCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the call returns the card's LinearLayout rather than parent,
    // which bind requires. A supplied parent still shapes the layout params. With attachToParent
    // true, parent must be non-null because of the addView call.
    View root = inflater.inflate(R.layout.time_spicker_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSpickerCardFragmentBinding bind(@NonNull View rootView) {
    // id always holds the ID that was searched most recently, so after a break it names the first
    // missing view in lookup order.
    int id;
    // A break out of this labeled block bypasses the return and goes to the throw after it.
    missingId: {
      id = R.id.time_picker_card_fragment__change_icon;
      ImageView timePickerCardFragmentChangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timePickerCardFragmentChangeIcon == null) {
        break missingId;
      }

      id = R.id.time_picker_card_fragment__change_icon_time;
      ImageView timePickerCardFragmentChangeIconTime = ViewBindings.findChildViewById(rootView, id);
      if (timePickerCardFragmentChangeIconTime == null) {
        break missingId;
      }

      id = R.id.time_picker_card_fragment__date_content;
      TextView timePickerCardFragmentDateContent = ViewBindings.findChildViewById(rootView, id);
      if (timePickerCardFragmentDateContent == null) {
        break missingId;
      }

      id = R.id.time_picker_card_fragment__date_text;
      TextView timePickerCardFragmentDateText = ViewBindings.findChildViewById(rootView, id);
      if (timePickerCardFragmentDateText == null) {
        break missingId;
      }

      id = R.id.time_picker_card_fragment__time_content;
      TextView timePickerCardFragmentTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (timePickerCardFragmentTimeContent == null) {
        break missingId;
      }

      id = R.id.time_picker_card_fragment__time_picker;
      TimePicker timePickerCardFragmentTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePickerCardFragmentTimePicker == null) {
        break missingId;
      }

      id = R.id.time_picker_card_fragment__time_picker_container;
      FrameLayout timePickerCardFragmentTimePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timePickerCardFragmentTimePickerContainer == null) {
        break missingId;
      }

      id = R.id.time_picker_card_fragment__time_text;
      TextView timePickerCardFragmentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (timePickerCardFragmentTimeText == null) {
        break missingId;
      }

      id = R.id.time_spicker_card_fragment__time_divider;
      View timeSpickerCardFragmentTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeSpickerCardFragmentTimeDivider == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all nine lookups succeed. A root of the wrong type
      // therefore causes a ClassCastException only when no child is missing.
      return new TimeSpickerCardFragmentBinding((LinearLayout) rootView,
          timePickerCardFragmentChangeIcon, timePickerCardFragmentChangeIconTime,
          timePickerCardFragmentDateContent, timePickerCardFragmentDateText,
          timePickerCardFragmentTimeContent, timePickerCardFragmentTimePicker,
          timePickerCardFragmentTimePickerContainer, timePickerCardFragmentTimeText,
          timeSpickerCardFragmentTimeDivider);
    }
    // getResourceName turns the stored id into its full name. For example, a missing
    // time_spicker_card_fragment__time_divider yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
