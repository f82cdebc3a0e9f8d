/*
 * Wraps the QR scan layout, exposing the camera reader view, a PointsOverlay, the header and deny
 * texts, a card and four edge views as typed fields. The inflate overloads load the layout and
 * pass its root to bind. bind looks each child up by id and throws with the resource name of the
 * first id it cannot find. The container field is the root itself, not a separate child, so the
 * container and getRoot refer to one object.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__tickets.R;
import ru.garratra.feature__tickets.utils.PointsOverlay;

public final class FragmentTicketQrScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * QRCodeReaderView comes from an external QR reading library; the binding only holds the
   * reference and does not start or stop the camera.
   */
  @NonNull
  public final QRCodeReaderView ticketsCppkTicketQrCameraView;

  /**
   * The same object as rootView, taken by casting the root in bind rather than by an id lookup, so
   * it can never be missing.
   */
  @NonNull
  public final ConstraintLayout ticketsCppkTicketQrContainer;

  @NonNull
  public final MaterialTextView ticketsCppkTicketQrDenyBtn;

  @NonNull
  public final MaterialTextView ticketsCppkTicketQrHeaderTv;

  @NonNull
  public final MaterialCardView ticketsCppkTicketQrMainWindow;

  /**
   * PointsOverlay is the module's own view class from its utils package.
   */
  @NonNull
  public final PointsOverlay ticketsCppkTicketQrOverlayView;

  /**
   * viewBottom, viewEnd, viewStart and viewTop are plain Views; the binding needs only the View
   * type for them.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewEnd;

  @NonNull
  public final View viewStart;

  @NonNull
  public final View viewTop;

  private FragmentTicketQrScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull QRCodeReaderView ticketsCppkTicketQrCameraView,
      @NonNull ConstraintLayout ticketsCppkTicketQrContainer,
      @NonNull MaterialTextView ticketsCppkTicketQrDenyBtn,
      @NonNull MaterialTextView ticketsCppkTicketQrHeaderTv,
      @NonNull MaterialCardView ticketsCppkTicketQrMainWindow,
      @NonNull PointsOverlay ticketsCppkTicketQrOverlayView, @NonNull View viewBottom,
      @NonNull View viewEnd, @NonNull View viewStart, @NonNull View viewTop) {
    this.rootView = rootView;
    this.ticketsCppkTicketQrCameraView = ticketsCppkTicketQrCameraView;
    this.ticketsCppkTicketQrContainer = ticketsCppkTicketQrContainer;
    this.ticketsCppkTicketQrDenyBtn = ticketsCppkTicketQrDenyBtn;
    this.ticketsCppkTicketQrHeaderTv = ticketsCppkTicketQrHeaderTv;
    this.ticketsCppkTicketQrMainWindow = ticketsCppkTicketQrMainWindow;
    this.ticketsCppkTicketQrOverlayView = ticketsCppkTicketQrOverlayView;
    this.viewBottom = viewBottom;
    this.viewEnd = viewEnd;
    this.viewStart = viewStart;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated root; when attachToParent is true the parent
    // must be non-null for addView below.
    View root = inflater.inflate(R.layout.fragment__ticket_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketQrScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tickets__cppk__ticket_qr__camera_view;
      QRCodeReaderView ticketsCppkTicketQrCameraView = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketQrCameraView == null) {
        break missingId;
      }

      // No lookup and no null check here, and id is left unchanged; the cast alone decides
      // success, so a root of another type throws ClassCastException before the later lookups.
      ConstraintLayout ticketsCppkTicketQrContainer = (ConstraintLayout) rootView;

      id = R.id.tickets__cppk__ticket_qr__deny_btn;
      MaterialTextView ticketsCppkTicketQrDenyBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketQrDenyBtn == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_qr__header_tv;
      MaterialTextView ticketsCppkTicketQrHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketQrHeaderTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_qr__main_window;
      MaterialCardView ticketsCppkTicketQrMainWindow = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketQrMainWindow == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_qr__overlay_view;
      PointsOverlay ticketsCppkTicketQrOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketQrOverlayView == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      id = R.id.view_start;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new FragmentTicketQrScanBinding((ConstraintLayout) rootView,
          ticketsCppkTicketQrCameraView, ticketsCppkTicketQrContainer, ticketsCppkTicketQrDenyBtn,
          ticketsCppkTicketQrHeaderTv, ticketsCppkTicketQrMainWindow, ticketsCppkTicketQrOverlayView,
          viewBottom, viewEnd, viewStart, viewTop);
    }
    // Reached only by a break, with id set to the view that was not found, so the message names
    // that view and not the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
