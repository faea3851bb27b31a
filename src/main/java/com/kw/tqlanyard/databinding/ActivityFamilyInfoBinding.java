/*
 * Gives typed access to the activity_family_info layout: two EditText fields, two buttons, two
 * images, two labels and a nested TopLayoutBinding. Either inflate overload ends in bind, and bind
 * also accepts a root inflated elsewhere. bind searches for each id under the root in a fixed
 * order. It either throws with the first missing id's name or passes all views to the private
 * constructor.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityFamilyInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button deleteFamily;

    /**
     * Typed EditText, so bind fails with ClassCastException if the view under family_name is only
     * a plain TextView.
     */
    @NonNull
    public final EditText familyName;

    @NonNull
    public final EditText familyPhone;

    @NonNull
    public final ImageView headImg;

    @NonNull
    public final ImageView nameImg;

    @NonNull
    public final TextView nameTitle;

    @NonNull
    public final TextView phoneTitle;

    @NonNull
    public final Button saveFamily;

    @NonNull
    public final TopLayoutBinding topLayout;

    /**
     * Only bind calls this, after every lookup and the nested bind have returned, which is why
     * each parameter is non-null.
     */
    private ActivityFamilyInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button deleteFamily, @NonNull EditText familyName,
            @NonNull EditText familyPhone, @NonNull ImageView headImg, @NonNull ImageView nameImg,
            @NonNull TextView nameTitle, @NonNull TextView phoneTitle, @NonNull Button saveFamily,
            @NonNull TopLayoutBinding topLayout) {
        this.rootView = rootView;
        this.deleteFamily = deleteFamily;
        this.familyName = familyName;
        this.familyPhone = familyPhone;
        this.headImg = headImg;
        this.nameImg = nameImg;
        this.nameTitle = nameTitle;
        this.phoneTitle = phoneTitle;
        this.saveFamily = saveFamily;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFamilyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFamilyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the layout params; attachToRoot false keeps the return value as
        // the layout's root, so bind receives it.
        View root = inflater.inflate(R.layout.activity_family_info, parent, false);
        // Attaching by hand with addView needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFamilyInfoBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the exception below with its id.
        int id;
        // Each step stores its id before searching, so the first failure is the one reported; with
        // delete_family and family_name present but family_phone missing, the message names
        // family_phone and later ids are never searched.
        missingId: {
            id = R.id.delete_family;
            Button deleteFamily = rootView.findViewById(id);
            if (deleteFamily == null) {
                break missingId;
            }

            id = R.id.family_name;
            EditText familyName = rootView.findViewById(id);
            if (familyName == null) {
                break missingId;
            }

            id = R.id.family_phone;
            EditText familyPhone = rootView.findViewById(id);
            if (familyPhone == null) {
                break missingId;
            }

            // The search covers only rootView's tree, so the head_img id used by other layouts
            // finds this layout's view; if several views inside carry it, the first one found is
            // returned.
            id = R.id.head_img;
            ImageView headImg = rootView.findViewById(id);
            if (headImg == null) {
                break missingId;
            }

            id = R.id.name_img;
            ImageView nameImg = rootView.findViewById(id);
            if (nameImg == null) {
                break missingId;
            }

            id = R.id.name_title;
            TextView nameTitle = rootView.findViewById(id);
            if (nameTitle == null) {
                break missingId;
            }

            id = R.id.phone_title;
            TextView phoneTitle = rootView.findViewById(id);
            if (phoneTitle == null) {
                break missingId;
            }

            id = R.id.save_family;
            Button saveFamily = rootView.findViewById(id);
            if (saveFamily == null) {
                break missingId;
            }

            id = R.id.top_layout;
            View topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }
            // Built last, so a missing direct view is reported before TopLayoutBinding.bind is
            // ever called.
            TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

            // The cast needs the root to be a ConstraintLayout.
            return new ActivityFamilyInfoBinding((ConstraintLayout) rootView, deleteFamily,
                    familyName, familyPhone, headImg, nameImg, nameTitle, phoneTitle, saveFamily,
                    binding_topLayout);
        }
        // Only reached by a break; the resource name is in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
