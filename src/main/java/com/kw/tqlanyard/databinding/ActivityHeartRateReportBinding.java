/*
 * Exposes the activity_heart_rate_report layout: a back_check button, a radio group, five period
 * radio buttons (day, week, month, half_year, year), an IsenseChart and the nested top_layout
 * binding. Either inflate overload produces the tree and passes its root to bind. bind checks nine
 * ids in alphabetical order and constructs the object only when all are present. The instance
 * keeps references alone and does no work of its own.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;
import com.kw.tqlanyard.view.heartreport.IsenseChart;

public final class ActivityHeartRateReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backCheck;

  @NonNull
  public final RadioGroup blinkRadiogroup;

  /**
   * The field's type is IsenseChart, so the view under R.id.chart must be that class or a
   * subclass. Otherwise the assignment from findViewById in bind throws ClassCastException.
   */
  @NonNull
  public final IsenseChart chart;

  @NonNull
  public final AppCompatRadioButton day;

  @NonNull
  public final AppCompatRadioButton halfYear;

  @NonNull
  public final AppCompatRadioButton month;

  /**
   * Holds the nested binding made from top_layout, not the raw view.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final AppCompatRadioButton week;

  @NonNull
  public final AppCompatRadioButton year;

  /**
   * Private constructor. bind passes the views in this parameter order, with the nested binding
   * between month and week.
   */
  private ActivityHeartRateReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backCheck, @NonNull RadioGroup blinkRadiogroup, @NonNull IsenseChart chart,
      @NonNull AppCompatRadioButton day, @NonNull AppCompatRadioButton halfYear,
      @NonNull AppCompatRadioButton month, @NonNull TopLayoutBinding topLayout,
      @NonNull AppCompatRadioButton week, @NonNull AppCompatRadioButton year) {
    this.rootView = rootView;
    this.backCheck = backCheck;
    this.blinkRadiogroup = blinkRadiogroup;
    this.chart = chart;
    this.day = day;
    this.halfYear = halfYear;
    this.month = month;
    this.topLayout = topLayout;
    this.week = week;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartRateReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent-derived layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_heart_rate_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRateReportBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.back_check;
      Button backCheck = rootView.findViewById(id);
      if (backCheck == null) {
        break missingId;
      }

      id = R.id.blink_radiogroup;
      RadioGroup blinkRadiogroup = rootView.findViewById(id);
      if (blinkRadiogroup == null) {
        break missingId;
      }

      id = R.id.chart;
      IsenseChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.day;
      AppCompatRadioButton day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.half_year;
      AppCompatRadioButton halfYear = rootView.findViewById(id);
      if (halfYear == null) {
        break missingId;
      }

      id = R.id.month;
      AppCompatRadioButton month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      // Because the ids run alphabetically, top_layout is checked between month and week. If
      // top_layout and week are both missing, top_layout is the one named.
      id = R.id.top_layout;
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      // Wrapped right after its own lookup, before week and year are searched, so a failure inside
      // this call happens before those two lookups.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.week;
      AppCompatRadioButton week = rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      id = R.id.year;
      AppCompatRadioButton year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all nine lookups pass. A differently typed
      // root throws ClassCastException here.
      return new ActivityHeartRateReportBinding((ConstraintLayout) rootView, backCheck,
          blinkRadiogroup, chart, day, halfYear, month, binding_topLayout, week, year);
    }
    // The message carries the full resource name of the id held at the moment of the break, e.g.
    // one ending in id/half_year if that button is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
