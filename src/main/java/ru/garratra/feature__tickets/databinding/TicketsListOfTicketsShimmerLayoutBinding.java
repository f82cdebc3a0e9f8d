/*
 * Wraps the loading placeholder layout R.layout.tickets__list_of_tickets__shimmer_layout in an
 * object with nine ShimmerFrameLayout fields under a LinearLayout root. The fields come in three
 * numbered groups: plain, Middle and End, each numbered 1 to 3. Both inflate overloads build the
 * tree and pass it to bind. bind resolves the nine ids in a fixed order and either returns a
 * binding with every field set or throws a NullPointerException naming the first absent id. The
 * class only looks the views up; it calls no method on any ShimmerFrameLayout, so whatever those
 * views do is up to the code holding the binding.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__tickets.R;

/**
 * View binding for the tickets__list_of_tickets__shimmer_layout layout.
 */
public final class TicketsListOfTicketsShimmerLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the passed view to LinearLayout, so any other root class
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of the three plain numbered fields. With the Middle and End groups below it makes nine,
   * each resolved from its own R.id in bind and non-null once bind returns.
   */
  @NonNull
  public final ShimmerFrameLayout ticketsRvItemShimmer1;

  @NonNull
  public final ShimmerFrameLayout ticketsRvItemShimmer2;

  @NonNull
  public final ShimmerFrameLayout ticketsRvItemShimmer3;

  /**
   * The Middle and End fields follow the same 1 to 3 numbering as the plain ones; each number maps
   * to a separate id, not to a shared parent view.
   */
  @NonNull
  public final ShimmerFrameLayout ticketsRvItemShimmer1Middle;

  @NonNull
  public final ShimmerFrameLayout ticketsRvItemShimmer2Middle;

  @NonNull
  public final ShimmerFrameLayout ticketsRvItemShimmer3Middle;

  @NonNull
  public final ShimmerFrameLayout ticketsRvItemShimmer1End;

  @NonNull
  public final ShimmerFrameLayout ticketsRvItemShimmer2End;

  @NonNull
  public final ShimmerFrameLayout ticketsRvItemShimmer3End;

  /**
   * Private, so the only way to get an instance is bind after all nine lookups succeeded;
   * arguments arrive in the same order as the lookups.
   */
  private TicketsListOfTicketsShimmerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout ticketsRvItemShimmer1,
      @NonNull ShimmerFrameLayout ticketsRvItemShimmer2,
      @NonNull ShimmerFrameLayout ticketsRvItemShimmer3,
      @NonNull ShimmerFrameLayout ticketsRvItemShimmer1Middle,
      @NonNull ShimmerFrameLayout ticketsRvItemShimmer2Middle,
      @NonNull ShimmerFrameLayout ticketsRvItemShimmer3Middle,
      @NonNull ShimmerFrameLayout ticketsRvItemShimmer1End,
      @NonNull ShimmerFrameLayout ticketsRvItemShimmer2End,
      @NonNull ShimmerFrameLayout ticketsRvItemShimmer3End) {
    this.rootView = rootView;
    this.ticketsRvItemShimmer1 = ticketsRvItemShimmer1;
    this.ticketsRvItemShimmer2 = ticketsRvItemShimmer2;
    this.ticketsRvItemShimmer3 = ticketsRvItemShimmer3;
    this.ticketsRvItemShimmer1Middle = ticketsRvItemShimmer1Middle;
    this.ticketsRvItemShimmer2Middle = ticketsRvItemShimmer2Middle;
    this.ticketsRvItemShimmer3Middle = ticketsRvItemShimmer3Middle;
    this.ticketsRvItemShimmer1End = ticketsRvItemShimmer1End;
    this.ticketsRvItemShimmer2End = ticketsRvItemShimmer2End;
    this.ticketsRvItemShimmer3End = ticketsRvItemShimmer3End;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketsListOfTicketsShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout params come from nowhere and it stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketsListOfTicketsShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params; addView below
    // attaches when asked and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.tickets__list_of_tickets__shimmer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding straight after inflation makes a layout missing any of the nine ids fail here rather
    // than when a field is first read.
    return bind(root);
  }

  @NonNull
  public static TicketsListOfTicketsShimmerLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it holds exactly the id whose lookup
    // returned null.
    int id;
    missingId: {
      // Lookups run through plain 1 to 3, then Middle 1 to 3, then End 1 to 3. If both shimmer2
      // and shimmer3_end are absent, only shimmer2 is reported.
      id = R.id.tickets_rv_item_shimmer1;
      // The result is cast to ShimmerFrameLayout, so a view of another class under this id throws
      // ClassCastException rather than the missing-id exception.
      ShimmerFrameLayout ticketsRvItemShimmer1 = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemShimmer1 == null) {
        break missingId;
      }

      id = R.id.tickets_rv_item_shimmer2;
      ShimmerFrameLayout ticketsRvItemShimmer2 = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemShimmer2 == null) {
        break missingId;
      }

      id = R.id.tickets_rv_item_shimmer3;
      ShimmerFrameLayout ticketsRvItemShimmer3 = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemShimmer3 == null) {
        break missingId;
      }

      id = R.id.tickets_rv_item_shimmer1_middle;
      ShimmerFrameLayout ticketsRvItemShimmer1Middle = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemShimmer1Middle == null) {
        break missingId;
      }

      id = R.id.tickets_rv_item_shimmer2_middle;
      ShimmerFrameLayout ticketsRvItemShimmer2Middle = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemShimmer2Middle == null) {
        break missingId;
      }

      id = R.id.tickets_rv_item_shimmer3_middle;
      ShimmerFrameLayout ticketsRvItemShimmer3Middle = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemShimmer3Middle == null) {
        break missingId;
      }

      id = R.id.tickets_rv_item_shimmer1_end;
      ShimmerFrameLayout ticketsRvItemShimmer1End = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemShimmer1End == null) {
        break missingId;
      }

      id = R.id.tickets_rv_item_shimmer2_end;
      ShimmerFrameLayout ticketsRvItemShimmer2End = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemShimmer2End == null) {
        break missingId;
      }

      id = R.id.tickets_rv_item_shimmer3_end;
      ShimmerFrameLayout ticketsRvItemShimmer3End = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemShimmer3End == null) {
        break missingId;
      }

      // Reached only when none of the nine lookups broke out of the block.
      return new TicketsListOfTicketsShimmerLayoutBinding((LinearLayout) rootView,
          ticketsRvItemShimmer1, ticketsRvItemShimmer2, ticketsRvItemShimmer3, ticketsRvItemShimmer1Middle, ticketsRvItemShimmer2Middle, ticketsRvItemShimmer3Middle, ticketsRvItemShimmer1End, ticketsRvItemShimmer2End, ticketsRvItemShimmer3End);
    }
    // Converts the failing int id to its package:type/name form so the message says which of the
    // nine placeholder views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
