/*
 * Binds the fragment_report_inaccuracies layout, rooted in a FrameLayout, to sixteen typed view
 * handles: seven text views, three ConstraintLayout groups, two FrameLayout holders, a
 * LinearLayout, an ImageView, a Button and a TextInputEditText. The static inflate overloads
 * inflate the layout and pass it to bind, and bind may also be given a view inflated elsewhere.
 * bind resolves the sixteen IDs one after another and constructs the binding only after all
 * succeed. A single missing view aborts with NullPointerException naming it, and no partial
 * binding is ever returned.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.garratra.feature__main.R;

public final class FragmentReportInaccuraciesBinding implements ViewBinding {
  /**
   * The root handed to bind, narrowed to FrameLayout; bind's cast fails with ClassCastException if
   * the layout root is of another type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fragmentReportInaccuraciesAddressFromA;

  @NonNull
  public final TextView fragmentReportInaccuraciesAddressFromB;

  @NonNull
  public final ImageView fragmentReportInaccuraciesArrowClose;

  @NonNull
  public final Button fragmentReportInaccuraciesBtn;

  @NonNull
  public final ConstraintLayout fragmentReportInaccuraciesContainerDestinationA;

  @NonNull
  public final ConstraintLayout fragmentReportInaccuraciesContainerDestinationB;

  /**
   * Declared as a plain TextView; whatever text it shows is set by callers, not by this class.
   */
  @NonNull
  public final TextView fragmentReportInaccuraciesCountAllowedCharacters;

  @NonNull
  public final TextView fragmentReportInaccuraciesDescDestinationA;

  @NonNull
  public final TextView fragmentReportInaccuraciesDescDestinationB;

  /**
   * Declared as LinearLayout, so the layout's view with this ID must be a LinearLayout or a
   * subclass of it, else bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout fragmentReportInaccuraciesDestinationFields;

  /**
   * FrameLayout holders rather than ImageViews; any image inside them is not bound here.
   */
  @NonNull
  public final FrameLayout fragmentReportInaccuraciesImageDestinationA;

  @NonNull
  public final FrameLayout fragmentReportInaccuraciesImageDestinationB;

  @NonNull
  public final TextView fragmentReportInaccuraciesReportDestination;

  /**
   * Typed as TextInputEditText, so callers get the Material text field without casting.
   */
  @NonNull
  public final TextInputEditText fragmentReportInaccuraciesReportInput;

  @NonNull
  public final ConstraintLayout fragmentReportInaccuraciesTitleLayout;

  @NonNull
  public final TextView fragmentReportInaccuraciesTitleReportInaccuracies;

  /**
   * Arguments are positional and seven of them are TextView, so reordering them still compiles but
   * wires the wrong views to fields; the order here must match the call in bind.
   */
  private FragmentReportInaccuraciesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView fragmentReportInaccuraciesAddressFromA,
      @NonNull TextView fragmentReportInaccuraciesAddressFromB,
      @NonNull ImageView fragmentReportInaccuraciesArrowClose,
      @NonNull Button fragmentReportInaccuraciesBtn,
      @NonNull ConstraintLayout fragmentReportInaccuraciesContainerDestinationA,
      @NonNull ConstraintLayout fragmentReportInaccuraciesContainerDestinationB,
      @NonNull TextView fragmentReportInaccuraciesCountAllowedCharacters,
      @NonNull TextView fragmentReportInaccuraciesDescDestinationA,
      @NonNull TextView fragmentReportInaccuraciesDescDestinationB,
      @NonNull LinearLayout fragmentReportInaccuraciesDestinationFields,
      @NonNull FrameLayout fragmentReportInaccuraciesImageDestinationA,
      @NonNull FrameLayout fragmentReportInaccuraciesImageDestinationB,
      @NonNull TextView fragmentReportInaccuraciesReportDestination,
      @NonNull TextInputEditText fragmentReportInaccuraciesReportInput,
      @NonNull ConstraintLayout fragmentReportInaccuraciesTitleLayout,
      @NonNull TextView fragmentReportInaccuraciesTitleReportInaccuracies) {
    this.rootView = rootView;
    this.fragmentReportInaccuraciesAddressFromA = fragmentReportInaccuraciesAddressFromA;
    this.fragmentReportInaccuraciesAddressFromB = fragmentReportInaccuraciesAddressFromB;
    this.fragmentReportInaccuraciesArrowClose = fragmentReportInaccuraciesArrowClose;
    this.fragmentReportInaccuraciesBtn = fragmentReportInaccuraciesBtn;
    this.fragmentReportInaccuraciesContainerDestinationA = fragmentReportInaccuraciesContainerDestinationA;
    this.fragmentReportInaccuraciesContainerDestinationB = fragmentReportInaccuraciesContainerDestinationB;
    this.fragmentReportInaccuraciesCountAllowedCharacters = fragmentReportInaccuraciesCountAllowedCharacters;
    this.fragmentReportInaccuraciesDescDestinationA = fragmentReportInaccuraciesDescDestinationA;
    this.fragmentReportInaccuraciesDescDestinationB = fragmentReportInaccuraciesDescDestinationB;
    this.fragmentReportInaccuraciesDestinationFields = fragmentReportInaccuraciesDestinationFields;
    this.fragmentReportInaccuraciesImageDestinationA = fragmentReportInaccuraciesImageDestinationA;
    this.fragmentReportInaccuraciesImageDestinationB = fragmentReportInaccuraciesImageDestinationB;
    this.fragmentReportInaccuraciesReportDestination = fragmentReportInaccuraciesReportDestination;
    this.fragmentReportInaccuraciesReportInput = fragmentReportInaccuraciesReportInput;
    this.fragmentReportInaccuraciesTitleLayout = fragmentReportInaccuraciesTitleLayout;
    this.fragmentReportInaccuraciesTitleReportInaccuracies = fragmentReportInaccuraciesTitleReportInaccuracies;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout stored by the constructor, a narrower type than the View declared by
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentReportInaccuraciesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root's layout width and height attributes without a
    // parent to produce layout params, so whoever adds the root later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportInaccuraciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to derive layout params; the false flag keeps the
    // inflater from attaching, so attaching happens once, below.
    View root = inflater.inflate(R.layout.fragment_report_inaccuracies, parent, false);
    // Precondition: attachToParent true requires a non-null parent, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Uses the same binding path as for an already inflated view, so inflate and bind cannot
    // disagree about which views are required.
    return bind(root);
  }

  @NonNull
  public static FragmentReportInaccuraciesBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id and breaks out of this block on null, so the code
    // after the block runs only on failure and reports whatever id holds then. Lookups run in
    // field order, so when several views are absent only the first is named. With both arrow_close
    // and report_input missing, the break happens at arrow_close and report_input is never
    // checked.
    missingId: {
      id = R.id.fragment__report_inaccuracies__address_from_a;
      // ViewBindings.findChildViewById searches the root's descendants, so views nested inside the
      // containers or the destination fields group are found as well.
      TextView fragmentReportInaccuraciesAddressFromA = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesAddressFromA == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__address_from_b;
      TextView fragmentReportInaccuraciesAddressFromB = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesAddressFromB == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__arrow_close;
      ImageView fragmentReportInaccuraciesArrowClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesArrowClose == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__btn;
      Button fragmentReportInaccuraciesBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesBtn == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__container_destination_a;
      ConstraintLayout fragmentReportInaccuraciesContainerDestinationA = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesContainerDestinationA == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies_container_destination_b;
      ConstraintLayout fragmentReportInaccuraciesContainerDestinationB = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesContainerDestinationB == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__count_allowed_characters;
      TextView fragmentReportInaccuraciesCountAllowedCharacters = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesCountAllowedCharacters == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__desc_destination_a;
      TextView fragmentReportInaccuraciesDescDestinationA = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesDescDestinationA == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__desc_destination_b;
      TextView fragmentReportInaccuraciesDescDestinationB = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesDescDestinationB == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__destination_fields;
      LinearLayout fragmentReportInaccuraciesDestinationFields = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesDestinationFields == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__imageDestination_a;
      FrameLayout fragmentReportInaccuraciesImageDestinationA = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesImageDestinationA == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__image_destination_b;
      FrameLayout fragmentReportInaccuraciesImageDestinationB = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesImageDestinationB == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__report_destination;
      TextView fragmentReportInaccuraciesReportDestination = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesReportDestination == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__report_input;
      // The generic return type of findChildViewById is inferred from this declaration, so a
      // layout view that is not a TextInputEditText fails with ClassCastException here rather than
      // returning null.
      TextInputEditText fragmentReportInaccuraciesReportInput = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesReportInput == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__title_layout;
      ConstraintLayout fragmentReportInaccuraciesTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesTitleLayout == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__title_report_inaccuracies;
      TextView fragmentReportInaccuraciesTitleReportInaccuracies = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesTitleReportInaccuracies == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, so every @NonNull field is set.
      return new FragmentReportInaccuraciesBinding((FrameLayout) rootView,
          fragmentReportInaccuraciesAddressFromA, fragmentReportInaccuraciesAddressFromB,
          fragmentReportInaccuraciesArrowClose, fragmentReportInaccuraciesBtn,
          fragmentReportInaccuraciesContainerDestinationA,
          fragmentReportInaccuraciesContainerDestinationB,
          fragmentReportInaccuraciesCountAllowedCharacters,
          fragmentReportInaccuraciesDescDestinationA, fragmentReportInaccuraciesDescDestinationB,
          fragmentReportInaccuraciesDestinationFields, fragmentReportInaccuraciesImageDestinationA,
          fragmentReportInaccuraciesImageDestinationB, fragmentReportInaccuraciesReportDestination,
          fragmentReportInaccuraciesReportInput, fragmentReportInaccuraciesTitleLayout,
          fragmentReportInaccuraciesTitleReportInaccuracies);
    }
    // Converts id into its package:type/entry resource name so the exception text identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure signal for a missing required view; callers see it on
    // the first bind of a layout that lacks any of the sixteen IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
