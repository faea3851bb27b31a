package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

/**
 * Typed references to the views of R.layout.activity_tutorial: the tutorial text and the included
 * top bar.
 */
public final class ActivityTutorialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    @NonNull
    public final TopLayoutBinding topLayout;

    private ActivityTutorialBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
            @NonNull TopLayoutBinding topLayout) {
        this.rootView = rootView;
        this.text = text;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTutorialBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the exception below with its id.
        int id;
        // Only the first missing id is reported. Later lookups are skipped once one fails.
        missingId: {
            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            id = R.id.top_layout;
            // The include is found as a plain View because only its id is needed here. Its
            // children are bound by TopLayoutBinding.
            View topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }
            TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityTutorialBinding((LinearLayout) rootView, text, binding_topLayout);
        }
        // id is the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
