/*
 * Holds direct references to the six child views of the activity_device_guide layout, so callers
 * can reach them without repeated lookups. Both inflate overloads end in bind, and bind can also
 * be called on a view inflated elsewhere. bind searches the root's tree for each id in a fixed
 * order. It builds the instance only when every lookup succeeds, and otherwise throws with the
 * name of the first id it could not find.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityDeviceGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView connectSuccess;

    @NonNull
    public final ConstraintLayout connectedLayout;

    @NonNull
    public final ImageView deviceConnectGuide;

    @NonNull
    public final ConstraintLayout nfcConnectLayout;

    @NonNull
    public final TextView searchDevice;

    @NonNull
    public final Button start;

    private ActivityDeviceGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView connectSuccess, @NonNull ConstraintLayout connectedLayout,
            @NonNull ImageView deviceConnectGuide, @NonNull ConstraintLayout nfcConnectLayout,
            @NonNull TextView searchDevice, @NonNull Button start) {
        this.rootView = rootView;
        this.connectSuccess = connectSuccess;
        this.connectedLayout = connectedLayout;
        this.deviceConnectGuide = deviceConnectGuide;
        this.nfcConnectLayout = nfcConnectLayout;
        this.searchDevice = searchDevice;
        this.start = start;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for
        // that parent's type while still returning the layout's own root, which bind needs;
        // attaching is then done by hand below.
        View root = inflater.inflate(R.layout.activity_device_guide, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceGuideBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the exception below with its id.
        int id;
        // Each lookup first stores its id, so after a break the id names exactly the view that was
        // missing; for example, with connect_success present but connected_layout absent, the
        // block exits holding R.id.connected_layout.
        missingId: {
            id = R.id.connect_success;
            // findViewById checks rootView and its descendants; a view with this id but a
            // different class fails with ClassCastException at this assignment instead of reaching
            // the null check.
            ImageView connectSuccess = rootView.findViewById(id);
            if (connectSuccess == null) {
                break missingId;
            }

            id = R.id.connected_layout;
            ConstraintLayout connectedLayout = rootView.findViewById(id);
            if (connectedLayout == null) {
                break missingId;
            }

            id = R.id.device_connect_guide;
            ImageView deviceConnectGuide = rootView.findViewById(id);
            if (deviceConnectGuide == null) {
                break missingId;
            }

            id = R.id.nfc_connect_layout;
            ConstraintLayout nfcConnectLayout = rootView.findViewById(id);
            if (nfcConnectLayout == null) {
                break missingId;
            }

            id = R.id.search_device;
            TextView searchDevice = rootView.findViewById(id);
            if (searchDevice == null) {
                break missingId;
            }

            id = R.id.start;
            Button start = rootView.findViewById(id);
            if (start == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other root type throws
            // ClassCastException here even after every child was found.
            return new ActivityDeviceGuideBinding((ConstraintLayout) rootView, connectSuccess,
                    connectedLayout, deviceConnectGuide, nfcConnectLayout, searchDevice, start);
        }
        // getResourceName returns the package:type/entry form, so the message names the exact id
        // entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
