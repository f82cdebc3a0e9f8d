/*
 * Holds typed references to the four required children of fragment_auth_metro_lk, whose root must
 * be a LinearLayout. The inflate overloads create the tree and pass it to bind. bind fills the
 * holder only when every child is found; otherwise it throws, naming the first absent id. The
 * public fields are therefore never null on a built instance.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentAuthMetroLkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView metroLkAgreeLabel;

  @NonNull
  public final TextView metroLkAuthPhone;

  @NonNull
  public final Button metroLkAuthSendCode;

  @NonNull
  public final CheckBox metroLkCheckAgree;

  private FragmentAuthMetroLkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView metroLkAgreeLabel, @NonNull TextView metroLkAuthPhone,
      @NonNull Button metroLkAuthSendCode, @NonNull CheckBox metroLkCheckAgree) {
    this.rootView = rootView;
    this.metroLkAgreeLabel = metroLkAgreeLabel;
    this.metroLkAuthPhone = metroLkAuthPhone;
    this.metroLkAuthSendCode = metroLkAuthSendCode;
    this.metroLkCheckAgree = metroLkCheckAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthMetroLkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMetroLkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The view is attached through addView only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_metro_lk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMetroLkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in declaration order. If both metroLkAuthPhone and metroLkCheckAgree are missing,
    // id stops at R.id.metroLkAuthPhone, and only that id is reported.
    missingId: {
      id = R.id.metroLkAgreeLabel;
      TextView metroLkAgreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (metroLkAgreeLabel == null) {
        break missingId;
      }

      id = R.id.metroLkAuthPhone;
      TextView metroLkAuthPhone = ViewBindings.findChildViewById(rootView, id);
      if (metroLkAuthPhone == null) {
        break missingId;
      }

      id = R.id.metroLkAuthSendCode;
      Button metroLkAuthSendCode = ViewBindings.findChildViewById(rootView, id);
      if (metroLkAuthSendCode == null) {
        break missingId;
      }

      id = R.id.metroLkCheckAgree;
      CheckBox metroLkCheckAgree = ViewBindings.findChildViewById(rootView, id);
      if (metroLkCheckAgree == null) {
        break missingId;
      }

      // Any root class other than LinearLayout fails this cast, even when all four children exist.
      return new FragmentAuthMetroLkBinding((LinearLayout) rootView, metroLkAgreeLabel,
          metroLkAuthPhone, metroLkAuthSendCode, metroLkCheckAgree);
    }
    // The resource name puts a readable id in the exception text instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
