/*
 * Binds the empty-schedule item layout, a ConstraintLayout holding an ImageView icon and a
 * MaterialTextView, to a holder with typed references. inflate builds the view and hands it to
 * bind, which looks up each child by resource id in a fixed order. bind returns a holder only when
 * both children are found, and otherwise throws naming the missing id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainScheduleCardEmptyScheduleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainScheduleCardEmptyScheduleItemIcon;

  @NonNull
  public final MaterialTextView mainScheduleCardEmptyScheduleItemText;

  private MainScheduleCardEmptyScheduleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainScheduleCardEmptyScheduleItemIcon,
      @NonNull MaterialTextView mainScheduleCardEmptyScheduleItemText) {
    this.rootView = rootView;
    this.mainScheduleCardEmptyScheduleItemIcon = mainScheduleCardEmptyScheduleItemIcon;
    this.mainScheduleCardEmptyScheduleItemText = mainScheduleCardEmptyScheduleItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScheduleCardEmptyScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScheduleCardEmptyScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; when attachToParent is true the parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.main__schedule_card___empty_schedule__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScheduleCardEmptyScheduleItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the last lookup tried, so a break leaves it naming the first view
    // not found: if the icon exists but the text does not, the message names the text id.
    missingId: {
      id = R.id.main__schedule_card___empty_schedule__item__icon;
      ImageView mainScheduleCardEmptyScheduleItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardEmptyScheduleItemIcon == null) {
        break missingId;
      }

      id = R.id.main__schedule_card___empty_schedule__item__text;
      MaterialTextView mainScheduleCardEmptyScheduleItemText = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardEmptyScheduleItemText == null) {
        break missingId;
      }

      return new MainScheduleCardEmptyScheduleItemBinding((ConstraintLayout) rootView,
          mainScheduleCardEmptyScheduleItemIcon, mainScheduleCardEmptyScheduleItemText);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
