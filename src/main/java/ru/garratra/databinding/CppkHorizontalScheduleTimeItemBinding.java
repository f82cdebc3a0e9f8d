/*
 * Binds a schedule time item layout whose root is a CardView holding one MaterialTextView. The
 * inflate overloads read the layout and pass its root to bind, which finds the text view by id and
 * builds an immutable binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class CppkHorizontalScheduleTimeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView cppkScheduleTimeItem;

  private CppkHorizontalScheduleTimeItemBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView cppkScheduleTimeItem) {
    this.rootView = rootView;
    this.cppkScheduleTimeItem = cppkScheduleTimeItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CppkHorizontalScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CppkHorizontalScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent provide layout parameters only. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cppk__horizontal_schedule_time__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CppkHorizontalScheduleTimeItemBinding bind(@NonNull View rootView) {
    int id;
    // This is the only lookup. If it returns null, control leaves the block with id still set, and
    // the exception text names that resource.
    missingId: {
      id = R.id.cppk__schedule_time_item;
      MaterialTextView cppkScheduleTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (cppkScheduleTimeItem == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView and throws ClassCastException otherwise.
      return new CppkHorizontalScheduleTimeItemBinding((CardView) rootView, cppkScheduleTimeItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
