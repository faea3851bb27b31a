/*
 * Wraps the activity_family_list layout: a button, a RecyclerView and a nested TopLayoutBinding
 * for the top_layout view. inflate creates the root and calls bind. bind finds the three ids under
 * that root in order and either builds the binding or throws naming the first missing id.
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

public final class ActivityFamilyListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button addFamily;

    /**
     * Only the view is held; nothing here sets an adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView familyRecyc;

    @NonNull
    public final TopLayoutBinding topLayout;

    private ActivityFamilyListBinding(@NonNull ConstraintLayout rootView, @NonNull Button addFamily,
            @NonNull RecyclerView familyRecyc, @NonNull TopLayoutBinding topLayout) {
        this.rootView = rootView;
        this.addFamily = addFamily;
        this.familyRecyc = familyRecyc;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout's root; attaching happens below
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_family_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFamilyListBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the exception below with its id.
        int id;
        // With add_family found but family_recyc absent, the break leaves R.id.family_recyc in id,
        // and top_layout is never searched.
        missingId: {
            id = R.id.add_family;
            Button addFamily = rootView.findViewById(id);
            if (addFamily == null) {
                break missingId;
            }

            id = R.id.family_recyc;
            RecyclerView familyRecyc = rootView.findViewById(id);
            if (familyRecyc == null) {
                break missingId;
            }

            id = R.id.top_layout;
            View topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }
            // Runs only after the button and list were found, so their absence is reported before
            // TopLayoutBinding.bind is called.
            TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

            return new ActivityFamilyListBinding((ConstraintLayout) rootView, addFamily,
                    familyRecyc, binding_topLayout);
        }
        // getResourceName gives the package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
