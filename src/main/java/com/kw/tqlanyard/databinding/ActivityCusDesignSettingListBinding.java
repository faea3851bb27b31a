/*
 * Holds typed references to the custom design setting list layout: an add button, a RecyclerView
 * and the included top layout under a ConstraintLayout root. The inflate methods inflate the
 * layout and pass its root to bind, which can also be called directly on a view that is already
 * inflated. bind checks three ids in order and throws a NullPointerException naming the first one
 * that is missing. Otherwise it hands the views to the private constructor, with the top layout
 * wrapped in a TopLayoutBinding.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityCusDesignSettingListBinding implements ViewBinding {

    private final ConstraintLayout rootView;


    public final Button add;

    public final RecyclerView listview;

    /**
     * A nested binding built from the included view, so the views inside it are reached through
     * this object.
     */
    public final TopLayoutBinding topLayout;

    private ActivityCusDesignSettingListBinding(
            ConstraintLayout rootView,


            Button add,

            RecyclerView listview,

            TopLayoutBinding topLayout
    ) {
        this.rootView = rootView;


        this.add = add;

        this.listview = listview;

        this.topLayout = topLayout;

    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and does not attach, so the caller must add getRoot to a container.
     */
    public static ActivityCusDesignSettingListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCusDesignSettingListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the inflated view itself, which is the root bind expects.
        View root = inflater.inflate(R.layout.activity_cus_design_setting_list, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then a null parent throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCusDesignSettingListBinding bind(View rootView) {
        // Any missing view leaves the block with its id for the error message.
        int id;
        // Example: if add is missing, the break happens with id equal to R.id.add, and neither
        // listview nor top_layout is looked up.
        missingId:
        {
            id = R.id.add;
            Button add = rootView.findViewById(R.id.add);
            if (add == null) {
                break missingId;
            }
            id = R.id.listview;
            RecyclerView listview = rootView.findViewById(R.id.listview);
            if (listview == null) {
                break missingId;
            }
            id = R.id.top_layout;
            View topLayout = rootView.findViewById(R.id.top_layout);
            if (topLayout == null) {
                break missingId;
            }


            // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
            return new ActivityCusDesignSettingListBinding((ConstraintLayout) rootView,

                    add, listview,

                    TopLayoutBinding.bind(topLayout));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
