/*
 * Wraps activity_key_setting, which has a RecyclerView, a save_clicksetting button and the nested
 * top_layout binding. inflate builds the tree and bind resolves the three ids, throwing a
 * NullPointerException that names the first missing one. The object holds references only, so
 * filling the RecyclerView is up to the code that uses it.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityKeySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is bound here; no adapter or layout manager is set by this class.
   */
  @NonNull
  public final RecyclerView clickRecyclerview;

  @NonNull
  public final Button saveClicksetting;

  @NonNull
  public final TopLayoutBinding topLayout;

  /**
   * Private, so bind is the sole path to an instance and all three views are already known to be
   * non-null.
   */
  private ActivityKeySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView clickRecyclerview, @NonNull Button saveClicksetting,
      @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.clickRecyclerview = clickRecyclerview;
    this.saveClicksetting = saveClicksetting;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent is applied by hand, so it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_key_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeySettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.click_recyclerview;
      RecyclerView clickRecyclerview = rootView.findViewById(id);
      if (clickRecyclerview == null) {
        break missingId;
      }

      id = R.id.save_clicksetting;
      Button saveClicksetting = rootView.findViewById(id);
      if (saveClicksetting == null) {
        break missingId;
      }

      // top_layout is checked last. If the save button and top_layout are both missing,
      // save_clicksetting is reported.
      id = R.id.top_layout;
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      // The root is cast to ConstraintLayout only after all lookups pass; any other root type
      // throws ClassCastException here.
      return new ActivityKeySettingBinding((ConstraintLayout) rootView, clickRecyclerview,
          saveClicksetting, binding_topLayout);
    }
    // Reports the full resource name of the id held at the break, e.g. one ending in
    // id/click_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
