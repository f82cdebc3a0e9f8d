/*
 * Gives typed access to the line image, the symbol count text and the text body EditText of the
 * activity_edit_text layout, whose root is a FrameLayout. Inflating goes through bind, which finds
 * the three views in order and throws a NullPointerException naming the first one that is missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView line;

  @NonNull
  public final TextView symbolCount;

  @NonNull
  public final EditText textBody;

  private ActivityEditTextBinding(@NonNull FrameLayout rootView, @NonNull ImageView line,
      @NonNull TextView symbolCount, @NonNull EditText textBody) {
    this.rootView = rootView;
    this.line = line;
    this.symbolCount = symbolCount;
    this.textBody = textBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here so parent is used only for layout params; addView below performs the
    // optional attach.
    View root = inflater.inflate(R.layout.activity_edit_text, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks line first, then symbolCount, then textBody, so when several are missing the message
    // names the earliest one in this order.
    missingId: {
      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.symbolCount;
      TextView symbolCount = ViewBindings.findChildViewById(rootView, id);
      if (symbolCount == null) {
        break missingId;
      }

      id = R.id.textBody;
      EditText textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a different root type throws
      // ClassCastException even after all three lookups succeed.
      return new ActivityEditTextBinding((FrameLayout) rootView, line, symbolCount, textBody);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
