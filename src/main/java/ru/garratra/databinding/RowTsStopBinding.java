/*
 * Gives typed access to the seven children of the row_ts_stop layout, whose root is a
 * RelativeLayout: two plain Views, two ImageViews, a LinearLayout and two TextViews. A row comes
 * from inflate, which builds the layout and delegates to bind, or from bind on an existing tree.
 * bind resolves the children in field order and either returns a complete binding or throws
 * NullPointerException naming the first absent id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class RowTsStopBinding implements ViewBinding {
  /**
   * Filled by bind's cast, so the layout's root must stay a RelativeLayout or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View topLine;

  @NonNull
  public final ImageView tsCircleImg;

  /**
   * Held as the LinearLayout itself; bind neither looks up nor checks anything it contains.
   */
  @NonNull
  public final LinearLayout tsCrossingsStationsLayout;

  @NonNull
  public final ImageView tsNearestStopImg;

  @NonNull
  public final TextView tsStopName;

  @NonNull
  public final TextView tsStopTimeText;

  private RowTsStopBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull View topLine, @NonNull ImageView tsCircleImg,
      @NonNull LinearLayout tsCrossingsStationsLayout, @NonNull ImageView tsNearestStopImg,
      @NonNull TextView tsStopName, @NonNull TextView tsStopTimeText) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.topLine = topLine;
    this.tsCircleImg = tsCircleImg;
    this.tsCrossingsStationsLayout = tsCrossingsStationsLayout;
    this.tsNearestStopImg = tsNearestStopImg;
    this.tsStopName = tsStopName;
    this.tsStopTimeText = tsStopTimeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTsStopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller receives a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTsStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row's RelativeLayout rather than parent;
    // bind's cast depends on that.
    View root = inflater.inflate(R.layout.row_ts_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTsStopBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // findChildViewById searches below the root, not the root itself, so an id placed on the
      // RelativeLayout would not be found.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // The ids use mixed styles: topLine is found under top_line while bottomLine keeps its
      // camel-case id, so a renamed id has to be changed in this lookup too.
      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.ts_circle_img;
      ImageView tsCircleImg = ViewBindings.findChildViewById(rootView, id);
      if (tsCircleImg == null) {
        break missingId;
      }

      id = R.id.ts_crossings_stations_layout;
      // A view with this id that is not a LinearLayout fails the assignment with
      // ClassCastException rather than leaving the field null.
      LinearLayout tsCrossingsStationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tsCrossingsStationsLayout == null) {
        break missingId;
      }

      id = R.id.ts_nearest_stop_img;
      ImageView tsNearestStopImg = ViewBindings.findChildViewById(rootView, id);
      if (tsNearestStopImg == null) {
        break missingId;
      }

      id = R.id.ts_stop_name;
      TextView tsStopName = ViewBindings.findChildViewById(rootView, id);
      if (tsStopName == null) {
        break missingId;
      }

      id = R.id.ts_stop_time_text;
      TextView tsStopTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tsStopTimeText == null) {
        break missingId;
      }

      return new RowTsStopBinding((RelativeLayout) rootView, bottomLine, topLine, tsCircleImg,
          tsCrossingsStationsLayout, tsNearestStopImg, tsStopName, tsStopTimeText);
    }
    // id still holds the first failed lookup; with ts_stop_name and ts_stop_time_text both absent,
    // only ts_stop_name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
