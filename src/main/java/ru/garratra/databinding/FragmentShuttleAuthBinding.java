/*
 * Binds a form layout whose root is a FrameLayout and exposes its input fields and send button as
 * typed references. The inputs are an auto-complete company field and edit texts for email, phone
 * number, street and troika. Both inflate overloads inflate the form layout and hand the root to
 * bind. bind requires all six views and fails on the first one it cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentShuttleAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoCompleteTextView company;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final Button sendData;

  @NonNull
  public final EditText street;

  @NonNull
  public final EditText troika;

  private FragmentShuttleAuthBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView company, @NonNull EditText email,
      @NonNull EditText phoneNumber, @NonNull Button sendData, @NonNull EditText street,
      @NonNull EditText troika) {
    this.rootView = rootView;
    this.company = company;
    this.email = email;
    this.phoneNumber = phoneNumber;
    this.sendData = sendData;
    this.street = street;
    this.troika = troika;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShuttleAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShuttleAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding to it is left to the check below.
    // Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_shuttle_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShuttleAuthBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The six views are checked in the order company, email, phone number, send button, street,
    // troika. If every view except troika is found, the break leaves id set to troika's id, and
    // the thrown message reports that name.
    missingId: {
      id = R.id.company;
      AutoCompleteTextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.sendData;
      Button sendData = ViewBindings.findChildViewById(rootView, id);
      if (sendData == null) {
        break missingId;
      }

      id = R.id.street;
      EditText street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.troika;
      EditText troika = ViewBindings.findChildViewById(rootView, id);
      if (troika == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException after the lookups succeed.
      return new FragmentShuttleAuthBinding((FrameLayout) rootView, company, email, phoneNumber,
          sendData, street, troika);
    }
    // Builds the error text from the resource name of whichever id failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
