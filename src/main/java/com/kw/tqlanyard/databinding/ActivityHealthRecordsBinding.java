/*
 * Wraps the activity_health_records layout so callers can reach its arrow and med images, its
 * blood-oxygen and heart sections and the nested top_layout binding through typed fields. Either
 * inflate overload builds the view tree and passes its root to bind. bind resolves every required
 * id once and fails with a NullPointerException that names the first one absent. The resulting
 * object only holds references and keeps no other state.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityHealthRecordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrImg;

  @NonNull
  public final ConstraintLayout bloodoxyLayout;

  @NonNull
  public final ConstraintLayout heartLayout;

  @NonNull
  public final ImageView medImg;

  /**
   * Holds the TopLayoutBinding built from the top_layout view, not the view itself.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed a
   * null check.
   */
  private ActivityHealthRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrImg, @NonNull ConstraintLayout bloodoxyLayout,
      @NonNull ConstraintLayout heartLayout, @NonNull ImageView medImg,
      @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.arrImg = arrImg;
    this.bloodoxyLayout = bloodoxyLayout;
    this.heartLayout = heartLayout;
    this.medImg = medImg;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout parameters and
    // attaching happens on the next lines. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_health_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthRecordsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.arr_img;
      ImageView arrImg = rootView.findViewById(id);
      if (arrImg == null) {
        break missingId;
      }

      id = R.id.bloodoxy_layout;
      ConstraintLayout bloodoxyLayout = rootView.findViewById(id);
      if (bloodoxyLayout == null) {
        break missingId;
      }

      id = R.id.heart_layout;
      ConstraintLayout heartLayout = rootView.findViewById(id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.med_img;
      ImageView medImg = rootView.findViewById(id);
      if (medImg == null) {
        break missingId;
      }

      // top_layout is the last id checked, so if both arr_img and top_layout are absent, only
      // arr_img is named.
      id = R.id.top_layout;
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      // The cast assumes the root is a ConstraintLayout. Any other root type reaches this line
      // only after all five lookups pass, and then throws ClassCastException.
      return new ActivityHealthRecordsBinding((ConstraintLayout) rootView, arrImg,
          bloodoxyLayout, heartLayout, medImg, binding_topLayout);
    }
    // The failing id becomes its full package:type/entry name. If med_img is the first missing
    // view, the message ends in id/med_img and top_layout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
