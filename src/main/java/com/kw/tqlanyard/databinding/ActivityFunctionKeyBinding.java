/*
 * Maps the activity_function_key layout to eleven typed child views (three ConstraintLayout
 * containers, three ImageViews and five TextViews) and a nested TopLayoutBinding. Both inflate
 * overloads funnel into bind, which resolves every id under the root in a fixed order. The first
 * missing id stops the walk and is reported by resource name, and only a full set reaches the
 * private constructor.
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

public final class ActivityFunctionKeyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clickLayout;

    /**
     * doubleHeadImg and doubleclickHeadImg are bound to two separate ids, double_head_img and
     * doubleclick_head_img, so both must exist in the layout.
     */
    @NonNull
    public final ImageView doubleHeadImg;

    @NonNull
    public final ImageView doubleclickHeadImg;

    @NonNull
    public final ConstraintLayout doubleclickLayout;

    @NonNull
    public final ImageView headImg;

    @NonNull
    public final ConstraintLayout longclickLayout;

    @NonNull
    public final TextView longclickName;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView openClick;

    @NonNull
    public final TextView openDoubleClick;

    @NonNull
    public final TextView title;

    @NonNull
    public final TopLayoutBinding topLayout;

    /**
     * Private; bind is the only caller and passes views it has already checked, so the non-null
     * annotations hold.
     */
    private ActivityFunctionKeyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clickLayout, @NonNull ImageView doubleHeadImg,
            @NonNull ImageView doubleclickHeadImg, @NonNull ConstraintLayout doubleclickLayout,
            @NonNull ImageView headImg, @NonNull ConstraintLayout longclickLayout,
            @NonNull TextView longclickName, @NonNull TextView name, @NonNull TextView openClick,
            @NonNull TextView openDoubleClick, @NonNull TextView title,
            @NonNull TopLayoutBinding topLayout) {
        this.rootView = rootView;
        this.clickLayout = clickLayout;
        this.doubleHeadImg = doubleHeadImg;
        this.doubleclickHeadImg = doubleclickHeadImg;
        this.doubleclickLayout = doubleclickLayout;
        this.headImg = headImg;
        this.longclickLayout = longclickLayout;
        this.longclickName = longclickName;
        this.name = name;
        this.openClick = openClick;
        this.openDoubleClick = openDoubleClick;
        this.title = title;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFunctionKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFunctionKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's root rather than the parent; the parent, if
        // given, only shapes the layout params.
        View root = inflater.inflate(R.layout.activity_function_key, parent, false);
        // addView runs on the parent directly, so a true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFunctionKeyBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the exception below with its id.
        int id;
        // id is set before each search, so it names whichever view was missing at the break; with
        // click_layout found but double_head_img absent, the message names double_head_img and
        // nothing after it is searched.
        missingId: {
            id = R.id.click_layout;
            // A view with this id but another class throws ClassCastException at the assignment
            // instead of being reported as missing.
            ConstraintLayout clickLayout = rootView.findViewById(id);
            if (clickLayout == null) {
                break missingId;
            }

            id = R.id.double_head_img;
            ImageView doubleHeadImg = rootView.findViewById(id);
            if (doubleHeadImg == null) {
                break missingId;
            }

            id = R.id.doubleclick_head_img;
            ImageView doubleclickHeadImg = rootView.findViewById(id);
            if (doubleclickHeadImg == null) {
                break missingId;
            }

            id = R.id.doubleclick_layout;
            ConstraintLayout doubleclickLayout = rootView.findViewById(id);
            if (doubleclickLayout == null) {
                break missingId;
            }

            id = R.id.head_img;
            ImageView headImg = rootView.findViewById(id);
            if (headImg == null) {
                break missingId;
            }

            id = R.id.longclick_layout;
            ConstraintLayout longclickLayout = rootView.findViewById(id);
            if (longclickLayout == null) {
                break missingId;
            }

            id = R.id.longclick_name;
            TextView longclickName = rootView.findViewById(id);
            if (longclickName == null) {
                break missingId;
            }

            // Short ids such as name and title are searched only within rootView's tree, so the
            // same ids in other layouts do not interfere; the first matching view found is
            // returned.
            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.open_click;
            TextView openClick = rootView.findViewById(id);
            if (openClick == null) {
                break missingId;
            }

            id = R.id.open_double_click;
            TextView openDoubleClick = rootView.findViewById(id);
            if (openDoubleClick == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Searched as a plain View; only the nested binding gives it a concrete type.
            id = R.id.top_layout;
            View topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }
            // This is the last step before construction, so every direct view has been confirmed
            // before TopLayoutBinding.bind runs.
            TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

            // The root must itself be a ConstraintLayout or this cast throws.
            return new ActivityFunctionKeyBinding((ConstraintLayout) rootView, clickLayout,
                    doubleHeadImg, doubleclickHeadImg, doubleclickLayout, headImg, longclickLayout,
                    longclickName, name, openClick, openDoubleClick, title, binding_topLayout);
        }
        // Reached only via a break; the message carries the id's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
