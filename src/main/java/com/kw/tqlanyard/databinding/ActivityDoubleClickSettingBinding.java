/*
 * Binds the activity_double_click_setting layout to four typed child views and a nested
 * TopLayoutBinding. The inflate overloads produce the root and hand it to bind, which looks up
 * each id in order under that root and throws naming the first id it cannot find; only a complete
 * set reaches the private constructor.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityDoubleClickSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeImg;

    @NonNull
    public final RelativeLayout closeLayout;

    @NonNull
    public final ImageView headImg;

    @NonNull
    public final RelativeLayout openLayout;

    /**
     * Holds a TopLayoutBinding made from the view with id top_layout, not the View itself.
     */
    @NonNull
    public final TopLayoutBinding topLayout;

    private ActivityDoubleClickSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeImg, @NonNull RelativeLayout closeLayout,
            @NonNull ImageView headImg, @NonNull RelativeLayout openLayout,
            @NonNull TopLayoutBinding topLayout) {
        this.rootView = rootView;
        this.closeImg = closeImg;
        this.closeLayout = closeLayout;
        this.headImg = headImg;
        this.openLayout = openLayout;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDoubleClickSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDoubleClickSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout's own root is returned for bind; a true
        // attachToParent then adds it to the parent, which must be non-null.
        View root = inflater.inflate(R.layout.activity_double_click_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDoubleClickSettingBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the exception below with its id.
        int id;
        // id records the lookup about to be tried, so if close_layout comes back null, the break
        // leaves R.id.close_layout for the message.
        missingId: {
            id = R.id.close_img;
            ImageView closeImg = rootView.findViewById(id);
            if (closeImg == null) {
                break missingId;
            }

            id = R.id.close_layout;
            RelativeLayout closeLayout = rootView.findViewById(id);
            if (closeLayout == null) {
                break missingId;
            }

            // R.id values are app-wide, so head_img is one constant shared with other layouts; the
            // search covers only rootView's tree, so only this layout's view is found.
            id = R.id.head_img;
            ImageView headImg = rootView.findViewById(id);
            if (headImg == null) {
                break missingId;
            }

            id = R.id.open_layout;
            RelativeLayout openLayout = rootView.findViewById(id);
            if (openLayout == null) {
                break missingId;
            }

            id = R.id.top_layout;
            View topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }
            // Created after the four direct lookups, so a missing direct view is reported before
            // TopLayoutBinding.bind runs.
            TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

            return new ActivityDoubleClickSettingBinding((ConstraintLayout) rootView, closeImg,
                    closeLayout, headImg, openLayout, binding_topLayout);
        }
        // getResourceName yields the package:type/entry name of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
