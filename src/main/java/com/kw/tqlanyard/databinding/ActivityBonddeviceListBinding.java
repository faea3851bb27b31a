/*
 * Holds typed references to the bonded-device list layout: a button, a RecyclerView and the
 * included top layout under a ConstraintLayout root. The inflate methods inflate the layout and
 * pass the root to bind, which can also be called alone on a view that is already inflated. bind
 * checks three ids in order and throws a NullPointerException naming the first one it cannot find.
 * If all are present, it passes them to the private constructor, with the top layout wrapped in
 * its own binding.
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

public final class ActivityBonddeviceListBinding implements ViewBinding {

    private final ConstraintLayout rootView;


    public final Button scanDevice;

    public final RecyclerView scanDeviceList;

    /**
     * A nested TopLayoutBinding, not a View, built in bind from the view found under top_layout.
     */
    public final TopLayoutBinding topLayout;

    private ActivityBonddeviceListBinding(
            ConstraintLayout rootView,


            Button scanDevice,

            RecyclerView scanDeviceList,

            TopLayoutBinding topLayout
    ) {
        this.rootView = rootView;


        this.scanDevice = scanDevice;

        this.scanDeviceList = scanDeviceList;

        this.topLayout = topLayout;

    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and does not attach, so the caller must add getRoot to a container.
     */
    public static ActivityBonddeviceListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBonddeviceListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the inflated view itself, which becomes bind's root.
        View root = inflater.inflate(R.layout.activity_bonddevice_list, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, and then a null parent throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBonddeviceListBinding bind(View rootView) {
        // Any missing view leaves the block with its id for the error message.
        int id;
        // Example: if scan_device_list is missing, id is R.id.scan_device_list at the break and
        // top_layout is never checked.
        missingId:
        {
            id = R.id.scan_device;
            Button scanDevice = rootView.findViewById(R.id.scan_device);
            if (scanDevice == null) {
                break missingId;
            }
            id = R.id.scan_device_list;
            RecyclerView scanDeviceList = rootView.findViewById(R.id.scan_device_list);
            if (scanDeviceList == null) {
                break missingId;
            }
            id = R.id.top_layout;
            View topLayout = rootView.findViewById(R.id.top_layout);
            if (topLayout == null) {
                break missingId;
            }


            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityBonddeviceListBinding((ConstraintLayout) rootView,

                    scanDevice, scanDeviceList,

                    TopLayoutBinding.bind(topLayout));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
