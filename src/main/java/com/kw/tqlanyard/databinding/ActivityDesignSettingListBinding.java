/*
 * Gives typed access to the activity_design_setting_list layout. The inflate overloads produce the
 * view tree, and bind resolves the edit button, the RecyclerView list and the included top bar.
 * The private constructor then stores them as final fields. Lookup stops at the first absent id
 * and reports it through an exception instead of leaving nulls.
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

public final class ActivityDesignSettingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button edit;

  @NonNull
  public final RecyclerView listview;

  /**
   * Holds the nested binding for the included top bar, built by TopLayoutBinding.bind from the
   * view found under top_layout.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  private ActivityDesignSettingListBinding(@NonNull ConstraintLayout rootView, @NonNull Button edit,
      @NonNull RecyclerView listview, @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.edit = edit;
    this.listview = listview;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDesignSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDesignSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards with addView, so bind always receives
    // the layout's own root view.
    View root = inflater.inflate(R.layout.activity_design_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDesignSettingListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.edit;
      Button edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.listview;
      RecyclerView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here, even
      // though all the child lookups have already succeeded.
      return new ActivityDesignSettingListBinding((ConstraintLayout) rootView, edit, listview,
          binding_topLayout);
    }
    // With only three lookups, the reported name is whichever of edit, listview or top_layout
    // first came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
