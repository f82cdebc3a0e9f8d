/*
 * Gives typed, final access to the views of the fragment_check_pass_code layout. Either inflate
 * overload inflates that layout and passes its root to bind, and bind may also be given a root
 * inflated elsewhere. bind searches for twenty-three descendants by id in a fixed order. It builds
 * the binding through the private constructor only if all are present, and otherwise throws a
 * NullPointerException naming the first id it could not find. Afterwards the object holds only
 * those references, and getRoot returns the root ConstraintLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Generated View Binding class for {@code fragment_check_pass_code.xml}.
 */
public final class FragmentCheckPassCodeBinding implements ViewBinding {
  /**
   * The root layout of the fragment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the descendant that bind found under the R.id of the same name. All
   * twenty-three are non-null after construction.
   */
  @NonNull
  public final TextView attentionText;

  @NonNull
  public final Button checkButton;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final ScrollView codeEdit;

  @NonNull
  public final TextView codeNumber;

  @NonNull
  public final ScrollView codeValid;

  @NonNull
  public final TextView details;

  @NonNull
  public final EditText editPassText;

  @NonNull
  public final LinearLayout falseValidationContainer;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.fullContent. The other fields
   * constrain the class and fail with ClassCastException on a mismatch.
   */
  @NonNull
  public final View fullContent;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final TextView mistake;

  @NonNull
  public final TextView numberText;

  /**
   * The layout must place a CardView, or a subclass of it, under R.id.passInfoContainer for the
   * typed assignment in bind to succeed.
   */
  @NonNull
  public final CardView passInfoContainer;

  @NonNull
  public final LinearLayout passInfoList;

  @NonNull
  public final ProgressBar quarantineProgressBar;

  @NonNull
  public final ImageView removeCode;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final Button scanPassCode;

  @NonNull
  public final TextView statusField;

  @NonNull
  public final ConstraintLayout textEditLayout;

  @NonNull
  public final LinearLayout trueValidationContainer;

  /**
   * Private, because only bind creates instances, after checking every view. The arguments are
   * stored unchanged.
   */
  private FragmentCheckPassCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attentionText, @NonNull Button checkButton, @NonNull ImageView clearText,
      @NonNull ScrollView codeEdit, @NonNull TextView codeNumber, @NonNull ScrollView codeValid,
      @NonNull TextView details, @NonNull EditText editPassText,
      @NonNull LinearLayout falseValidationContainer, @NonNull View fullContent,
      @NonNull ImageView imageView24, @NonNull TextView mistake, @NonNull TextView numberText,
      @NonNull CardView passInfoContainer, @NonNull LinearLayout passInfoList,
      @NonNull ProgressBar quarantineProgressBar, @NonNull ImageView removeCode,
      @NonNull Button saveButton, @NonNull Button scanButton, @NonNull Button scanPassCode,
      @NonNull TextView statusField, @NonNull ConstraintLayout textEditLayout,
      @NonNull LinearLayout trueValidationContainer) {
    this.rootView = rootView;
    this.attentionText = attentionText;
    this.checkButton = checkButton;
    this.clearText = clearText;
    this.codeEdit = codeEdit;
    this.codeNumber = codeNumber;
    this.codeValid = codeValid;
    this.details = details;
    this.editPassText = editPassText;
    this.falseValidationContainer = falseValidationContainer;
    this.fullContent = fullContent;
    this.imageView24 = imageView24;
    this.mistake = mistake;
    this.numberText = numberText;
    this.passInfoContainer = passInfoContainer;
    this.passInfoList = passInfoList;
    this.quarantineProgressBar = quarantineProgressBar;
    this.removeCode = removeCode;
    this.saveButton = saveButton;
    this.scanButton = scanButton;
    this.scanPassCode = scanPassCode;
    this.statusField = statusField;
    this.textEditLayout = textEditLayout;
    this.trueValidationContainer = trueValidationContainer;
  }

  /**
   * Returns the root passed to bind, narrowed to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckPassCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters from the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckPassCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attachment is done by addView
    // below, which keeps the inflated root as the value passed to bind.
    View root = inflater.inflate(R.layout.fragment_check_pass_code, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of fragment_check_pass_code as a ConstraintLayout. Passing one of its child
   * views instead fails, since the lookups search only below the given view.
   */
  @NonNull
  public static FragmentCheckPassCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Trace: if saveButton is missing, the seventeen lookups before it succeed, id is then set to
    // R.id.saveButton, and the null check breaks out. The code below the block reports that id,
    // and later views such as scanButton are never searched.
    missingId: {
      id = R.id.attentionText;
      // findChildViewById returns null when no descendant has the id. The generic result is cast
      // to TextView at this assignment, so the view found must be a TextView.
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

      id = R.id.codeEdit;
      ScrollView codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.codeNumber;
      TextView codeNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeNumber == null) {
        break missingId;
      }

      id = R.id.codeValid;
      ScrollView codeValid = ViewBindings.findChildViewById(rootView, id);
      if (codeValid == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.editPassText;
      EditText editPassText = ViewBindings.findChildViewById(rootView, id);
      if (editPassText == null) {
        break missingId;
      }

      id = R.id.falseValidationContainer;
      LinearLayout falseValidationContainer = ViewBindings.findChildViewById(rootView, id);
      if (falseValidationContainer == null) {
        break missingId;
      }

      id = R.id.fullContent;
      View fullContent = ViewBindings.findChildViewById(rootView, id);
      if (fullContent == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.mistake;
      TextView mistake = ViewBindings.findChildViewById(rootView, id);
      if (mistake == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.passInfoContainer;
      CardView passInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (passInfoContainer == null) {
        break missingId;
      }

      id = R.id.passInfoList;
      LinearLayout passInfoList = ViewBindings.findChildViewById(rootView, id);
      if (passInfoList == null) {
        break missingId;
      }

      id = R.id.quarantineProgressBar;
      ProgressBar quarantineProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (quarantineProgressBar == null) {
        break missingId;
      }

      id = R.id.removeCode;
      ImageView removeCode = ViewBindings.findChildViewById(rootView, id);
      if (removeCode == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scanButton;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.scanPassCode;
      Button scanPassCode = ViewBindings.findChildViewById(rootView, id);
      if (scanPassCode == null) {
        break missingId;
      }

      id = R.id.statusField;
      TextView statusField = ViewBindings.findChildViewById(rootView, id);
      if (statusField == null) {
        break missingId;
      }

      id = R.id.textEditLayout;
      ConstraintLayout textEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (textEditLayout == null) {
        break missingId;
      }

      id = R.id.trueValidationContainer;
      LinearLayout trueValidationContainer = ViewBindings.findChildViewById(rootView, id);
      if (trueValidationContainer == null) {
        break missingId;
      }

      // Reachable only after all twenty-three lookups have succeeded. rootView is cast last, so a
      // root that is not a ConstraintLayout fails here with ClassCastException.
      return new FragmentCheckPassCodeBinding((ConstraintLayout) rootView, attentionText,
          checkButton, clearText, codeEdit, codeNumber, codeValid, details, editPassText,
          falseValidationContainer, fullContent, imageView24, mistake, numberText, passInfoContainer,
          passInfoList, quarantineProgressBar, removeCode, saveButton, scanButton, scanPassCode,
          statusField, textEditLayout, trueValidationContainer);
    }
    // Turns the id of the failed lookup into its resource name, so the message identifies the view
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a successful return always carries every view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
