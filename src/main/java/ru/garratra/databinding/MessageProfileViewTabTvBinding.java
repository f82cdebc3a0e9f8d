/*
 * Binds the message__profile__view_tab__tv layout, whose root is itself a TextView with no child
 * views to look up. The binding carries only that root, which getRoot returns already typed.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class MessageProfileViewTabTvBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MessageProfileViewTabTvBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageProfileViewTabTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageProfileViewTabTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message__profile__view_tab__tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageProfileViewTabTvBinding bind(@NonNull View rootView) {
    // With no child ids to report, a null root is rejected directly with a NullPointerException
    // that carries the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView fails here with ClassCastException.
    return new MessageProfileViewTabTvBinding((TextView) rootView);
  }
}
