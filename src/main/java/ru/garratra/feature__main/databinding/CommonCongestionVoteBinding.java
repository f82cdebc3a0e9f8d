/*
 * Binds the congestion vote row: a ConstraintLayout root with three MaterialButtons for high, low
 * and medium. inflate builds the layout, optionally attaches it, and passes the root to bind. bind
 * locates the buttons by ID and only then casts the root while constructing the holder.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class CommonCongestionVoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton commonCongestionVoteHigh;

  @NonNull
  public final MaterialButton commonCongestionVoteLow;

  @NonNull
  public final MaterialButton commonCongestionVoteMedium;

  private CommonCongestionVoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton commonCongestionVoteHigh,
      @NonNull MaterialButton commonCongestionVoteLow,
      @NonNull MaterialButton commonCongestionVoteMedium) {
    this.rootView = rootView;
    this.commonCongestionVoteHigh = commonCongestionVoteHigh;
    this.commonCongestionVoteLow = commonCongestionVoteLow;
    this.commonCongestionVoteMedium = commonCongestionVoteMedium;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCongestionVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCongestionVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind always receives the inflated root.
    // Attachment, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.common___congestion_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCongestionVoteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each null result breaks out of this block; the code after it turns the last assigned id into
    // a resource name for the error.
    missingId: {
      // Unlike the estimate binding, the root is not cast up front. A root of the wrong class is
      // detected only after all three buttons have been found.
      id = R.id.common___congestion_vote__high;
      MaterialButton commonCongestionVoteHigh = ViewBindings.findChildViewById(rootView, id);
      if (commonCongestionVoteHigh == null) {
        break missingId;
      }

      id = R.id.common___congestion_vote__low;
      MaterialButton commonCongestionVoteLow = ViewBindings.findChildViewById(rootView, id);
      if (commonCongestionVoteLow == null) {
        break missingId;
      }

      id = R.id.common___congestion_vote__medium;
      MaterialButton commonCongestionVoteMedium = ViewBindings.findChildViewById(rootView, id);
      if (commonCongestionVoteMedium == null) {
        break missingId;
      }

      return new CommonCongestionVoteBinding((ConstraintLayout) rootView, commonCongestionVoteHigh,
          commonCongestionVoteLow, commonCongestionVoteMedium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
