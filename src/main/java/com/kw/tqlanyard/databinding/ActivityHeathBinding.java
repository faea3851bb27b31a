/*
 * Binds the activity_heath layout. Its views fall into heart, heart-rate and oxygen groups by id
 * prefix, each made of layouts, images, backgrounds or name texts, plus a nested top_layout
 * binding. bind walks eighteen ids in alphabetical order and stops at the first absent one. Only
 * after all are found does it build the instance, so the constructor's nineteen arguments, the
 * root included, are all non-null. Callers get the tree either from an inflate overload or by
 * binding a root they already hold, and then reach views through the public fields.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityHeathBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot, so callers attach the whole tree through the
   * ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bloodOxygenBg;

  @NonNull
  public final TextView bloodOxygenName;

  @NonNull
  public final ImageView bloodOxygenReportBg;

  @NonNull
  public final ImageView heartBg;

  /**
   * heartLayout and heartRateLayout are distinct ids, and both must exist in the layout for bind
   * to succeed.
   */
  @NonNull
  public final ConstraintLayout heartLayout;

  @NonNull
  public final TextView heartName;

  @NonNull
  public final ImageView heartRateImg;

  @NonNull
  public final ConstraintLayout heartRateLayout;

  @NonNull
  public final ImageView heartRateReportImg;

  @NonNull
  public final ConstraintLayout heartRateReportLayout;

  @NonNull
  public final ImageView heartReportBg;

  @NonNull
  public final TextView heartReportName;

  /**
   * oxyLayout and oxygenLayout are likewise separate required views, not aliases of one another.
   */
  @NonNull
  public final ConstraintLayout oxyLayout;

  @NonNull
  public final ImageView oxygenImg;

  @NonNull
  public final ConstraintLayout oxygenLayout;

  @NonNull
  public final ImageView oxygenReportImg;

  @NonNull
  public final ConstraintLayout oxygenReportLayout;

  /**
   * Holds the TopLayoutBinding made from the top_layout view rather than the view itself.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  /**
   * Private. Parameters follow the lookup order in bind, with the root first, and bind is the only
   * caller.
   */
  private ActivityHeathBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bloodOxygenBg, @NonNull TextView bloodOxygenName,
      @NonNull ImageView bloodOxygenReportBg, @NonNull ImageView heartBg,
      @NonNull ConstraintLayout heartLayout, @NonNull TextView heartName,
      @NonNull ImageView heartRateImg, @NonNull ConstraintLayout heartRateLayout,
      @NonNull ImageView heartRateReportImg, @NonNull ConstraintLayout heartRateReportLayout,
      @NonNull ImageView heartReportBg, @NonNull TextView heartReportName,
      @NonNull ConstraintLayout oxyLayout, @NonNull ImageView oxygenImg,
      @NonNull ConstraintLayout oxygenLayout, @NonNull ImageView oxygenReportImg,
      @NonNull ConstraintLayout oxygenReportLayout, @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.bloodOxygenBg = bloodOxygenBg;
    this.bloodOxygenName = bloodOxygenName;
    this.bloodOxygenReportBg = bloodOxygenReportBg;
    this.heartBg = heartBg;
    this.heartLayout = heartLayout;
    this.heartName = heartName;
    this.heartRateImg = heartRateImg;
    this.heartRateLayout = heartRateLayout;
    this.heartRateReportImg = heartRateReportImg;
    this.heartRateReportLayout = heartRateReportLayout;
    this.heartReportBg = heartReportBg;
    this.heartReportName = heartReportName;
    this.oxyLayout = oxyLayout;
    this.oxygenImg = oxygenImg;
    this.oxygenLayout = oxygenLayout;
    this.oxygenReportImg = oxygenReportImg;
    this.oxygenReportLayout = oxygenReportLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; addView below does it instead. That call needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_heath, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeathBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.blood_oxygen_bg;
      ImageView bloodOxygenBg = rootView.findViewById(id);
      if (bloodOxygenBg == null) {
        break missingId;
      }

      id = R.id.blood_oxygen_name;
      TextView bloodOxygenName = rootView.findViewById(id);
      if (bloodOxygenName == null) {
        break missingId;
      }

      id = R.id.blood_oxygen_report_bg;
      ImageView bloodOxygenReportBg = rootView.findViewById(id);
      if (bloodOxygenReportBg == null) {
        break missingId;
      }

      id = R.id.heart_bg;
      ImageView heartBg = rootView.findViewById(id);
      if (heartBg == null) {
        break missingId;
      }

      // heart_layout sorts before heart_name and heart_rate_img, so these three are searched in
      // that order.
      id = R.id.heart_layout;
      ConstraintLayout heartLayout = rootView.findViewById(id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.heart_name;
      TextView heartName = rootView.findViewById(id);
      if (heartName == null) {
        break missingId;
      }

      id = R.id.heart_rate_img;
      ImageView heartRateImg = rootView.findViewById(id);
      if (heartRateImg == null) {
        break missingId;
      }

      id = R.id.heart_rate_layout;
      ConstraintLayout heartRateLayout = rootView.findViewById(id);
      if (heartRateLayout == null) {
        break missingId;
      }

      id = R.id.heart_rate_report_img;
      ImageView heartRateReportImg = rootView.findViewById(id);
      if (heartRateReportImg == null) {
        break missingId;
      }

      id = R.id.heart_rate_report_layout;
      ConstraintLayout heartRateReportLayout = rootView.findViewById(id);
      if (heartRateReportLayout == null) {
        break missingId;
      }

      id = R.id.heart_report_bg;
      ImageView heartReportBg = rootView.findViewById(id);
      if (heartReportBg == null) {
        break missingId;
      }

      id = R.id.heart_report_name;
      TextView heartReportName = rootView.findViewById(id);
      if (heartReportName == null) {
        break missingId;
      }

      // oxy_layout sorts before oxygen_img because the underscore precedes letters. A tree lacking
      // both therefore reports oxy_layout.
      id = R.id.oxy_layout;
      ConstraintLayout oxyLayout = rootView.findViewById(id);
      if (oxyLayout == null) {
        break missingId;
      }

      id = R.id.oxygen_img;
      ImageView oxygenImg = rootView.findViewById(id);
      if (oxygenImg == null) {
        break missingId;
      }

      id = R.id.oxygen_layout;
      ConstraintLayout oxygenLayout = rootView.findViewById(id);
      if (oxygenLayout == null) {
        break missingId;
      }

      id = R.id.oxygen_report_img;
      ImageView oxygenReportImg = rootView.findViewById(id);
      if (oxygenReportImg == null) {
        break missingId;
      }

      id = R.id.oxygen_report_layout;
      ConstraintLayout oxygenReportLayout = rootView.findViewById(id);
      if (oxygenReportLayout == null) {
        break missingId;
      }

      // top_layout is the last id, so its lookup runs only when the other seventeen views were all
      // found.
      id = R.id.top_layout;
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      // The nested binding is built only after top_layout's own null check has passed.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      // Arguments must line up with the constructor parameters. Same-typed views such as
      // heartLayout and oxyLayout could be swapped without a compile error, so keep this list in
      // the same order.
      return new ActivityHeathBinding((ConstraintLayout) rootView, bloodOxygenBg,
          bloodOxygenName, bloodOxygenReportBg, heartBg, heartLayout, heartName, heartRateImg,
          heartRateLayout, heartRateReportImg, heartRateReportLayout, heartReportBg,
          heartReportName, oxyLayout, oxygenImg, oxygenLayout, oxygenReportImg,
          oxygenReportLayout, binding_topLayout);
    }
    // The failing id becomes a full resource name, for example one ending in id/heart_report_bg
    // when that image is the first one absent, and the NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
