/*
 * Gives typed access to the activity_detect layout: a custom ECGRealTimeChartKt chart next to
 * text, image and layout views, plus the included top bar. Inflation builds the tree, and bind
 * resolves the twenty child views and the nested top bar binding in fixed order. The private
 * constructor then stores them as final public fields. Callers read and update these views
 * directly; the binding keeps no state beyond the references. Any absent id makes bind throw an
 * exception naming that id.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;
import com.kw.tqlanyard.view.heartrate.ECGRealTimeChartKt;

public final class ActivityDetectBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aveHeart;

  @NonNull
  public final TextView aveHeartTitle;

  @NonNull
  public final RelativeLayout aveLayout;

  @NonNull
  public final ConstraintLayout dataLayout;

  /**
   * A custom chart view from the heartrate package. bind only checks that the id exists and casts
   * the result to this type; it does not configure the chart.
   */
  @NonNull
  public final ECGRealTimeChartKt ecgChart;

  @NonNull
  public final ConstraintLayout heartImgLayout;

  @NonNull
  public final TextView heartRateReport;

  @NonNull
  public final ConstraintLayout heartTipLayout;

  @NonNull
  public final TextView heartrateAnge;

  @NonNull
  public final TextView heartrateAngeTitle;

  @NonNull
  public final TextView maxHeart;

  @NonNull
  public final TextView maxHeartTitle;

  @NonNull
  public final RelativeLayout maxLayout;

  @NonNull
  public final TextView minHeart;

  @NonNull
  public final TextView minHeartTitle;

  @NonNull
  public final RelativeLayout minLayout;

  @NonNull
  public final TextView result;

  /**
   * start is a TextView in this layout, while ActivityDeviceBinding types its start as a Button.
   * Each binding looks the id up only under its own root, so the two do not clash.
   */
  @NonNull
  public final TextView start;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ImageView tipImg;

  /**
   * Holds the nested binding for the included top bar, filled by TopLayoutBinding.bind from the
   * top_layout view.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private ActivityDetectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aveHeart,
      @NonNull TextView aveHeartTitle, @NonNull RelativeLayout aveLayout,
      @NonNull ConstraintLayout dataLayout, @NonNull ECGRealTimeChartKt ecgChart,
      @NonNull ConstraintLayout heartImgLayout, @NonNull TextView heartRateReport,
      @NonNull ConstraintLayout heartTipLayout, @NonNull TextView heartrateAnge,
      @NonNull TextView heartrateAngeTitle, @NonNull TextView maxHeart,
      @NonNull TextView maxHeartTitle, @NonNull RelativeLayout maxLayout,
      @NonNull TextView minHeart, @NonNull TextView minHeartTitle,
      @NonNull RelativeLayout minLayout, @NonNull TextView result, @NonNull TextView start,
      @NonNull TextView tip, @NonNull ImageView tipImg, @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.aveHeart = aveHeart;
    this.aveHeartTitle = aveHeartTitle;
    this.aveLayout = aveLayout;
    this.dataLayout = dataLayout;
    this.ecgChart = ecgChart;
    this.heartImgLayout = heartImgLayout;
    this.heartRateReport = heartRateReport;
    this.heartTipLayout = heartTipLayout;
    this.heartrateAnge = heartrateAnge;
    this.heartrateAngeTitle = heartrateAngeTitle;
    this.maxHeart = maxHeart;
    this.maxHeartTitle = maxHeartTitle;
    this.maxLayout = maxLayout;
    this.minHeart = minHeart;
    this.minHeartTitle = minHeartTitle;
    this.minLayout = minLayout;
    this.result = result;
    this.start = start;
    this.tip = tip;
    this.tipImg = tipImg;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is requested. The parent supplies only layout
    // params, and the addView below does the actual attaching.
    View root = inflater.inflate(R.layout.activity_detect, parent, false);
    // Calling this with attachToParent true and a null parent throws a NullPointerException at
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fills every field from an already inflated root. The root is cast to ConstraintLayout at the
   * end, so a root of another type throws ClassCastException.
   */
  @NonNull
  public static ActivityDetectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.ave_heart;
      TextView aveHeart = rootView.findViewById(id);
      if (aveHeart == null) {
        break missingId;
      }

      id = R.id.ave_heart_title;
      TextView aveHeartTitle = rootView.findViewById(id);
      if (aveHeartTitle == null) {
        break missingId;
      }

      id = R.id.ave_layout;
      RelativeLayout aveLayout = rootView.findViewById(id);
      if (aveLayout == null) {
        break missingId;
      }

      id = R.id.data_layout;
      ConstraintLayout dataLayout = rootView.findViewById(id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.ecg_chart;
      // If ecg_chart resolves to a view that is not an ECGRealTimeChartKt, the typed assignment
      // throws ClassCastException here instead of taking the missing-id path.
      ECGRealTimeChartKt ecgChart = rootView.findViewById(id);
      if (ecgChart == null) {
        break missingId;
      }

      id = R.id.heart_img_layout;
      ConstraintLayout heartImgLayout = rootView.findViewById(id);
      if (heartImgLayout == null) {
        break missingId;
      }

      id = R.id.heart_rate_report;
      TextView heartRateReport = rootView.findViewById(id);
      if (heartRateReport == null) {
        break missingId;
      }

      id = R.id.heart_tip_layout;
      ConstraintLayout heartTipLayout = rootView.findViewById(id);
      if (heartTipLayout == null) {
        break missingId;
      }

      id = R.id.heartrate_ange;
      TextView heartrateAnge = rootView.findViewById(id);
      if (heartrateAnge == null) {
        break missingId;
      }

      id = R.id.heartrate_ange_title;
      TextView heartrateAngeTitle = rootView.findViewById(id);
      if (heartrateAngeTitle == null) {
        break missingId;
      }

      id = R.id.max_heart;
      TextView maxHeart = rootView.findViewById(id);
      if (maxHeart == null) {
        break missingId;
      }

      id = R.id.max_heart_title;
      TextView maxHeartTitle = rootView.findViewById(id);
      if (maxHeartTitle == null) {
        break missingId;
      }

      id = R.id.max_layout;
      RelativeLayout maxLayout = rootView.findViewById(id);
      if (maxLayout == null) {
        break missingId;
      }

      id = R.id.min_heart;
      TextView minHeart = rootView.findViewById(id);
      if (minHeart == null) {
        break missingId;
      }

      id = R.id.min_heart_title;
      TextView minHeartTitle = rootView.findViewById(id);
      if (minHeartTitle == null) {
        break missingId;
      }

      id = R.id.min_layout;
      RelativeLayout minLayout = rootView.findViewById(id);
      if (minLayout == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_img;
      ImageView tipImg = rootView.findViewById(id);
      if (tipImg == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View, because the included layout gets its own binding on the next
      // line.
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      // Reached only after all twenty-one lookups have succeeded, so no constructor argument is
      // null.
      return new ActivityDetectBinding((ConstraintLayout) rootView, aveHeart, aveHeartTitle,
          aveLayout, dataLayout, ecgChart, heartImgLayout, heartRateReport, heartTipLayout,
          heartrateAnge, heartrateAngeTitle, maxHeart, maxHeartTitle, maxLayout, minHeart,
          minHeartTitle, minLayout, result, start, tip, tipImg, binding_topLayout);
    }
    // Reached only through a break. id holds the first absent id in lookup order: if both tip and
    // tip_img are missing, tip is reported. getResourceName gives the package:type/entry name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
