/*
 * Binds the date picker sheet: two icons, a select button, a wheel picker and a header text.
 * inflate turns fragment__cppk__date_picker into a view tree and passes its root to bind, which
 * finds the five children by id in order and builds an immutable holder. Unlike the congestion
 * bindings, the root is not exposed as a named field, only through getRoot. The first absent id
 * stops the lookups and is reported in a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class FragmentCppkDatePickerBinding implements ViewBinding {
  /**
   * A NestedScrollView in this layout, so getRoot returns that type directly and the caller needs
   * no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView cppkDatePickerBarIcon;

  @NonNull
  public final ImageView cppkDatePickerCloseCardIcon;

  @NonNull
  public final Button cppkDatePickerSelectButton;

  /**
   * A WheelPicker from the wheelpicker library, typed exactly so its picker-specific methods can
   * be called without casting.
   */
  @NonNull
  public final WheelPicker cppkDatePickerWheel;

  /**
   * Typed as MaterialTextView, so the layout's view under this id must be that class or a subclass
   * for the assignment in bind to hold.
   */
  @NonNull
  public final MaterialTextView cppkTicketConfigurationHeaderMainText;

  private FragmentCppkDatePickerBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView cppkDatePickerBarIcon, @NonNull ImageView cppkDatePickerCloseCardIcon,
      @NonNull Button cppkDatePickerSelectButton, @NonNull WheelPicker cppkDatePickerWheel,
      @NonNull MaterialTextView cppkTicketConfigurationHeaderMainText) {
    this.rootView = rootView;
    this.cppkDatePickerBarIcon = cppkDatePickerBarIcon;
    this.cppkDatePickerCloseCardIcon = cppkDatePickerCloseCardIcon;
    this.cppkDatePickerSelectButton = cppkDatePickerSelectButton;
    this.cppkDatePickerWheel = cppkDatePickerWheel;
    this.cppkTicketConfigurationHeaderMainText = cppkTicketConfigurationHeaderMainText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCppkDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached; the caller places it into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCppkDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the root take layout params from parent while inflate still
    // returns the root itself.
    View root = inflater.inflate(R.layout.fragment__cppk__date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at the end needs a NestedScrollView root; the lookups before it work on any view.
   */
  @NonNull
  public static FragmentCppkDatePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids carry double underscores while fields are camel case, so renaming an id in the layout
      // means changing the matching R.id reference here too.
      id = R.id.cppk__date_picker__bar__icon;
      ImageView cppkDatePickerBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (cppkDatePickerBarIcon == null) {
        break missingId;
      }

      id = R.id.cppk__date_picker__close_card__icon;
      ImageView cppkDatePickerCloseCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cppkDatePickerCloseCardIcon == null) {
        break missingId;
      }

      id = R.id.cppk__date_picker__select__button;
      Button cppkDatePickerSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (cppkDatePickerSelectButton == null) {
        break missingId;
      }

      id = R.id.cppk__date_picker__wheel;
      WheelPicker cppkDatePickerWheel = ViewBindings.findChildViewById(rootView, id);
      if (cppkDatePickerWheel == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when the four views before it were all
      // found.
      id = R.id.cppk__ticket_configuration__header__main__text;
      MaterialTextView cppkTicketConfigurationHeaderMainText = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationHeaderMainText == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a root of the wrong type is noticed
      // after the children are checked.
      return new FragmentCppkDatePickerBinding((NestedScrollView) rootView, cppkDatePickerBarIcon,
          cppkDatePickerCloseCardIcon, cppkDatePickerSelectButton, cppkDatePickerWheel,
          cppkTicketConfigurationHeaderMainText);
    }
    // Builds a readable name from the failing id for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
