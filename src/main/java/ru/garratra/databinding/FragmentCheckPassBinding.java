/*
 * Binds the views of the fragment_check_pass layout to typed, final fields, so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads or passes an already-inflated root to bind. Both paths end in bind, which
 * looks up thirty descendants by id in a fixed order. It calls the private constructor only when
 * every one of them is found. The first absent view stops the lookups and becomes a
 * NullPointerException naming its id. The finished object holds only those view references and
 * hands back the root through getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Generated View Binding class for {@code fragment_check_pass.xml}.
 */
public final class FragmentCheckPassBinding implements ViewBinding {
  /**
   * The root layout of the fragment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on holds the descendant view that bind found under the R.id of the
   * same name, typed to the class declared here. None is null once the constructor has run,
   * because bind calls it only after all thirty lookups succeed.
   */
  @NonNull
  public final TextView attentionText;

  @NonNull
  public final Button checkButton;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final TextView details;

  @NonNull
  public final EditText editNumberText;

  @NonNull
  public final ScrollView falseValidation;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final TextView mistake;

  @NonNull
  public final TextView moreDetails;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final ProgressBar quarantineProgressBar;

  @NonNull
  public final ImageView removeTroika;

  @NonNull
  public final Button scanPass;

  @NonNull
  public final TextView serverMessage;

  @NonNull
  public final Button sitePass;

  @NonNull
  public final Button smsPass;

  @NonNull
  public final ConstraintLayout textEditLayout;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final ConstraintLayout troikaInfo;

  @NonNull
  public final TextView troikaNumber;

  @NonNull
  public final ScrollView troikaScrollView;

  @NonNull
  public final ScrollView trueValidation;

  /**
   * Private, so instances come only from bind, which passes non-null views from the same inflated
   * tree. The arguments are stored as given, with no further checks.
   */
  private FragmentCheckPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attentionText, @NonNull Button checkButton, @NonNull ImageView clearText,
      @NonNull TextView details, @NonNull EditText editNumberText,
      @NonNull ScrollView falseValidation, @NonNull ImageView imageView24,
      @NonNull ImageView imageView25, @NonNull TextView mistake, @NonNull TextView moreDetails,
      @NonNull TextView numberText, @NonNull ProgressBar quarantineProgressBar,
      @NonNull ImageView removeTroika, @NonNull Button scanPass, @NonNull TextView serverMessage,
      @NonNull Button sitePass, @NonNull Button smsPass, @NonNull ConstraintLayout textEditLayout,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView16,
      @NonNull TextView textView18, @NonNull TextView textView19, @NonNull TextView textView21,
      @NonNull TextView textView22, @NonNull TextView textView23, @NonNull ConstraintLayout troikaInfo,
      @NonNull TextView troikaNumber, @NonNull ScrollView troikaScrollView,
      @NonNull ScrollView trueValidation) {
    this.rootView = rootView;
    this.attentionText = attentionText;
    this.checkButton = checkButton;
    this.clearText = clearText;
    this.details = details;
    this.editNumberText = editNumberText;
    this.falseValidation = falseValidation;
    this.imageView24 = imageView24;
    this.imageView25 = imageView25;
    this.mistake = mistake;
    this.moreDetails = moreDetails;
    this.numberText = numberText;
    this.quarantineProgressBar = quarantineProgressBar;
    this.removeTroika = removeTroika;
    this.scanPass = scanPass;
    this.serverMessage = serverMessage;
    this.sitePass = sitePass;
    this.smsPass = smsPass;
    this.textEditLayout = textEditLayout;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.troikaInfo = troikaInfo;
    this.troikaNumber = troikaNumber;
    this.troikaScrollView = troikaScrollView;
    this.trueValidation = trueValidation;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout. The covariant return type narrows
   * ViewBinding's View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckPassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters from the XML have
    // no parent to resolve against and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but with attachToRoot false. The inflater uses the parent only to build
    // layout parameters for the root, and attaching is done separately below, so the returned view
    // is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_check_pass, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups, and the failure on a missing view, happen in bind, which is shared with callers
    // that inflate the layout themselves.
    return bind(root);
  }

  /**
   * Takes an already-inflated fragment_check_pass root, which must be a ConstraintLayout for the
   * final cast to succeed. The lookups search only below the given view.
   */
  @NonNull
  public static FragmentCheckPassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Worked case: if mistake is missing, the eight lookups before it succeed, id is then set to
    // R.id.mistake, and the null check jumps past the return. The code after the block reports
    // that id, and views after mistake, such as moreDetails, are never searched.
    missingId: {
      id = R.id.attentionText;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. The generic result is cast to the declared type at this assignment, so a view of
      // another class under the same id throws ClassCastException instead.
      TextView attentionText = ViewBindings.findChildViewById(rootView, id);
      if (attentionText == null) {
        break missingId;
      }

      id = R.id.checkButton;
      Button checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.clearText;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.editNumberText;
      EditText editNumberText = ViewBindings.findChildViewById(rootView, id);
      if (editNumberText == null) {
        break missingId;
      }

      id = R.id.falseValidation;
      ScrollView falseValidation = ViewBindings.findChildViewById(rootView, id);
      if (falseValidation == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.mistake;
      TextView mistake = ViewBindings.findChildViewById(rootView, id);
      if (mistake == null) {
        break missingId;
      }

      id = R.id.moreDetails;
      TextView moreDetails = ViewBindings.findChildViewById(rootView, id);
      if (moreDetails == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.quarantineProgressBar;
      // As with every lookup here, absence is fatal. The binding has no optional views, so a
      // layout lacking quarantineProgressBar cannot be bound.
      ProgressBar quarantineProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (quarantineProgressBar == null) {
        break missingId;
      }

      id = R.id.removeTroika;
      ImageView removeTroika = ViewBindings.findChildViewById(rootView, id);
      if (removeTroika == null) {
        break missingId;
      }

      id = R.id.scanPass;
      Button scanPass = ViewBindings.findChildViewById(rootView, id);
      if (scanPass == null) {
        break missingId;
      }

      id = R.id.serverMessage;
      TextView serverMessage = ViewBindings.findChildViewById(rootView, id);
      if (serverMessage == null) {
        break missingId;
      }

      id = R.id.sitePass;
      Button sitePass = ViewBindings.findChildViewById(rootView, id);
      if (sitePass == null) {
        break missingId;
      }

      id = R.id.smsPass;
      Button smsPass = ViewBindings.findChildViewById(rootView, id);
      if (smsPass == null) {
        break missingId;
      }

      id = R.id.textEditLayout;
      ConstraintLayout textEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (textEditLayout == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.troikaInfo;
      ConstraintLayout troikaInfo = ViewBindings.findChildViewById(rootView, id);
      if (troikaInfo == null) {
        break missingId;
      }

      id = R.id.troikaNumber;
      TextView troikaNumber = ViewBindings.findChildViewById(rootView, id);
      if (troikaNumber == null) {
        break missingId;
      }

      id = R.id.troikaScrollView;
      ScrollView troikaScrollView = ViewBindings.findChildViewById(rootView, id);
      if (troikaScrollView == null) {
        break missingId;
      }

      id = R.id.trueValidation;
      ScrollView trueValidation = ViewBindings.findChildViewById(rootView, id);
      if (trueValidation == null) {
        break missingId;
      }

      // Reached only when all thirty lookups found a view. The cast of rootView to
      // ConstraintLayout happens last, so a root of another type fails here with
      // ClassCastException after the searches.
      return new FragmentCheckPassBinding((ConstraintLayout) rootView, attentionText, checkButton,
          clearText, details, editNumberText, falseValidation, imageView24, imageView25, mistake,
          moreDetails, numberText, quarantineProgressBar, removeTroika, scanPass, serverMessage,
          sitePass, smsPass, textEditLayout, textView13, textView14, textView16, textView18,
          textView19, textView21, textView22, textView23, troikaInfo, troikaNumber, troikaScrollView,
          trueValidation);
    }
    // Converts the numeric id left by the failed lookup into its resource name, so the error names
    // the missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind has no other failure result. It either returns a complete binding or throws, and never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
