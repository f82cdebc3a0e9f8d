/*
 * Binds the fragment_complain_dialog layout, whose root is a FrameLayout, to one RadioGroup field
 * and five RadioButton fields. The inflate overloads inflate that layout and hand the root to
 * bind. bind finds the six views by id in a fixed order and builds the binding only when all of
 * them exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Generated View Binding class for {@code fragment_complain_dialog.xml}.
 */
public final class FragmentComplainDialogBinding implements ViewBinding {
  /**
   * The root layout of the fragment.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each of the five RadioButton fields is found by its own id under the root. bind does not check
   * that they sit inside complaintReason.
   */
  @NonNull
  public final RadioButton complaintInsult;

  @NonNull
  public final RadioButton complaintOffensive;

  @NonNull
  public final RadioButton complaintOther;

  @NonNull
  public final RadioButton complaintPropaganda;

  /**
   * Radio group containing the complaint reasons.
   */
  @NonNull
  public final RadioGroup complaintReason;

  @NonNull
  public final RadioButton complaintSpam;

  /**
   * Private, so instances come only from bind once all six views are found.
   */
  private FragmentComplainDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton complaintInsult, @NonNull RadioButton complaintOffensive,
      @NonNull RadioButton complaintOther, @NonNull RadioButton complaintPropaganda,
      @NonNull RadioGroup complaintReason, @NonNull RadioButton complaintSpam) {
    this.rootView = rootView;
    this.complaintInsult = complaintInsult;
    this.complaintOffensive = complaintOffensive;
    this.complaintOther = complaintOther;
    this.complaintPropaganda = complaintPropaganda;
    this.complaintReason = complaintReason;
    this.complaintSpam = complaintSpam;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComplainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root FrameLayout's own layout parameters from the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComplainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. The parent, if given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_complain_dialog, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComplainDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Worked case: if complaintReason is missing, the four button lookups before it succeed, id
    // becomes R.id.complaintReason, and the exception names that id. complaintSpam is then never
    // searched.
    missingId: {
      id = R.id.complaintInsult;
      RadioButton complaintInsult = ViewBindings.findChildViewById(rootView, id);
      if (complaintInsult == null) {
        break missingId;
      }

      id = R.id.complaintOffensive;
      RadioButton complaintOffensive = ViewBindings.findChildViewById(rootView, id);
      if (complaintOffensive == null) {
        break missingId;
      }

      id = R.id.complaintOther;
      RadioButton complaintOther = ViewBindings.findChildViewById(rootView, id);
      if (complaintOther == null) {
        break missingId;
      }

      id = R.id.complaintPropaganda;
      RadioButton complaintPropaganda = ViewBindings.findChildViewById(rootView, id);
      if (complaintPropaganda == null) {
        break missingId;
      }

      id = R.id.complaintReason;
      RadioGroup complaintReason = ViewBindings.findChildViewById(rootView, id);
      if (complaintReason == null) {
        break missingId;
      }

      id = R.id.complaintSpam;
      RadioButton complaintSpam = ViewBindings.findChildViewById(rootView, id);
      if (complaintSpam == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six lookups succeed, so a root of another type
      // fails here with ClassCastException.
      return new FragmentComplainDialogBinding((FrameLayout) rootView, complaintInsult,
          complaintOffensive, complaintOther, complaintPropaganda, complaintReason, complaintSpam);
    }
    // Resolves the numeric id to its resource name for a readable message. bind either returns a
    // full binding or throws, and never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
