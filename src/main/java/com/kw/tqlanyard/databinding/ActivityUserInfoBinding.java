package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

/**
 * Typed references to the views of R.layout.activity_user_info: the nickname and account fields,
 * the save button and the included top bar.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText accont;

    @NonNull
    public final EditText name;

    @NonNull
    public final Button save;

    @NonNull
    public final TopLayoutBinding topLayout;

    private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText accont,
            @NonNull EditText name, @NonNull Button save, @NonNull TopLayoutBinding topLayout) {
        this.rootView = rootView;
        this.accont = accont;
        this.name = name;
        this.save = save;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the exception below with its id.
        int id;
        // Only the first missing id is reported. Later lookups are skipped once one fails.
        missingId: {
            // The id keeps the layout's spelling, accont, and so does the field.
            id = R.id.accont;
            EditText accont = rootView.findViewById(id);
            if (accont == null) {
                break missingId;
            }

            id = R.id.name;
            EditText name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.save;
            Button save = rootView.findViewById(id);
            if (save == null) {
                break missingId;
            }

            id = R.id.top_layout;
            View topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }
            TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityUserInfoBinding((LinearLayout) rootView, accont, name, save,
                    binding_topLayout);
        }
        // id is the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
