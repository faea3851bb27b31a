/*
 * Gives typed access to twenty-one child views of the activity_device_info layout, plus a
 * TopLayoutBinding for the view with id top_layout. inflate produces the root view and passes it
 * to bind; bind can also be given a view inflated elsewhere. bind walks the ids in a fixed order
 * and stops at the first one not found under the root, throwing with its resource name. Only when
 * all are present does it call the private constructor. The nested binding is built part way
 * through that walk, so TopLayoutBinding.bind runs before un_bind is checked.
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

public final class ActivityDeviceInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView batteryImg;

    @NonNull
    public final TextView batteryTv;

    @NonNull
    public final ImageView connectStateImg;

    @NonNull
    public final TextView deviceBattary;

    @NonNull
    public final ConstraintLayout deviceLayout;

    @NonNull
    public final TextView deviceMac;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final TextView deviceState;

    @NonNull
    public final TextView deviceTitle;

    @NonNull
    public final TextView fwversion;

    @NonNull
    public final TextView fwversionTitle;

    @NonNull
    public final ImageView guide;

    @NonNull
    public final TextView guideTitle;

    @NonNull
    public final ImageView headImg;

    @NonNull
    public final ImageView help;

    @NonNull
    public final TextView helpTitle;

    @NonNull
    public final ImageView protocol;

    @NonNull
    public final TextView protocolTitle;

    @NonNull
    public final TextView serial;

    @NonNull
    public final TextView serialTitle;

    /**
     * Unlike the other fields this holds a TopLayoutBinding built from the view with id
     * top_layout, not the view itself.
     */
    @NonNull
    public final TopLayoutBinding topLayout;

    @NonNull
    public final Button unBind;

    /**
     * Private and called only from bind after all twenty-one lookups and the nested bind
     * succeeded, so no argument is null.
     */
    private ActivityDeviceInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView batteryImg, @NonNull TextView batteryTv,
            @NonNull ImageView connectStateImg, @NonNull TextView deviceBattary,
            @NonNull ConstraintLayout deviceLayout, @NonNull TextView deviceMac,
            @NonNull TextView deviceName, @NonNull TextView deviceState,
            @NonNull TextView deviceTitle, @NonNull TextView fwversion,
            @NonNull TextView fwversionTitle, @NonNull ImageView guide,
            @NonNull TextView guideTitle, @NonNull ImageView headImg, @NonNull ImageView help,
            @NonNull TextView helpTitle, @NonNull ImageView protocol,
            @NonNull TextView protocolTitle, @NonNull TextView serial,
            @NonNull TextView serialTitle, @NonNull TopLayoutBinding topLayout,
            @NonNull Button unBind) {
        this.rootView = rootView;
        this.batteryImg = batteryImg;
        this.batteryTv = batteryTv;
        this.connectStateImg = connectStateImg;
        this.deviceBattary = deviceBattary;
        this.deviceLayout = deviceLayout;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.deviceState = deviceState;
        this.deviceTitle = deviceTitle;
        this.fwversion = fwversion;
        this.fwversionTitle = fwversionTitle;
        this.guide = guide;
        this.guideTitle = guideTitle;
        this.headImg = headImg;
        this.help = help;
        this.helpTitle = helpTitle;
        this.protocol = protocol;
        this.protocolTitle = protocolTitle;
        this.serial = serial;
        this.serialTitle = serialTitle;
        this.topLayout = topLayout;
        this.unBind = unBind;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so inflate returns the layout's own
        // root for bind; the parent only supplies the layout params type.
        View root = inflater.inflate(R.layout.activity_device_info, parent, false);
        // A true flag needs a non-null parent because addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the exception below with its id.
        int id;
        // id is overwritten before every lookup, so whichever break fires leaves the failing id in
        // it; if battery_img and battery_tv are found but connect_state_img is not, the exception
        // names connect_state_img and no later id is searched.
        missingId: {
            id = R.id.battery_img;
            // The first match in rootView's tree is returned; a view with this id but another
            // class throws ClassCastException here instead of being treated as missing.
            ImageView batteryImg = rootView.findViewById(id);
            if (batteryImg == null) {
                break missingId;
            }

            id = R.id.battery_tv;
            TextView batteryTv = rootView.findViewById(id);
            if (batteryTv == null) {
                break missingId;
            }

            id = R.id.connect_state_img;
            ImageView connectStateImg = rootView.findViewById(id);
            if (connectStateImg == null) {
                break missingId;
            }

            id = R.id.device_battary;
            TextView deviceBattary = rootView.findViewById(id);
            if (deviceBattary == null) {
                break missingId;
            }

            id = R.id.device_layout;
            ConstraintLayout deviceLayout = rootView.findViewById(id);
            if (deviceLayout == null) {
                break missingId;
            }

            id = R.id.device_mac;
            TextView deviceMac = rootView.findViewById(id);
            if (deviceMac == null) {
                break missingId;
            }

            id = R.id.device_name;
            TextView deviceName = rootView.findViewById(id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.device_state;
            TextView deviceState = rootView.findViewById(id);
            if (deviceState == null) {
                break missingId;
            }

            id = R.id.device_title;
            TextView deviceTitle = rootView.findViewById(id);
            if (deviceTitle == null) {
                break missingId;
            }

            id = R.id.fwversion;
            TextView fwversion = rootView.findViewById(id);
            if (fwversion == null) {
                break missingId;
            }

            id = R.id.fwversion_title;
            TextView fwversionTitle = rootView.findViewById(id);
            if (fwversionTitle == null) {
                break missingId;
            }

            id = R.id.guide;
            ImageView guide = rootView.findViewById(id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.guide_title;
            TextView guideTitle = rootView.findViewById(id);
            if (guideTitle == null) {
                break missingId;
            }

            id = R.id.head_img;
            ImageView headImg = rootView.findViewById(id);
            if (headImg == null) {
                break missingId;
            }

            id = R.id.help;
            ImageView help = rootView.findViewById(id);
            if (help == null) {
                break missingId;
            }

            id = R.id.help_title;
            TextView helpTitle = rootView.findViewById(id);
            if (helpTitle == null) {
                break missingId;
            }

            id = R.id.protocol;
            ImageView protocol = rootView.findViewById(id);
            if (protocol == null) {
                break missingId;
            }

            id = R.id.protocol_title;
            TextView protocolTitle = rootView.findViewById(id);
            if (protocolTitle == null) {
                break missingId;
            }

            id = R.id.serial;
            TextView serial = rootView.findViewById(id);
            if (serial == null) {
                break missingId;
            }

            id = R.id.serial_title;
            TextView serialTitle = rootView.findViewById(id);
            if (serialTitle == null) {
                break missingId;
            }

            id = R.id.top_layout;
            // Looked up as a plain View, since only the nested binding gives it a concrete type.
            View topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }
            // Built here, before un_bind is searched, so anything thrown by TopLayoutBinding.bind
            // surfaces ahead of a missing un_bind.
            TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

            id = R.id.un_bind;
            Button unBind = rootView.findViewById(id);
            if (unBind == null) {
                break missingId;
            }

            // The constructor receives binding_topLayout, not the raw view; the cast requires the
            // passed root to be a ConstraintLayout, or ClassCastException follows after all
            // lookups have already run.
            return new ActivityDeviceInfoBinding((ConstraintLayout) rootView, batteryImg, batteryTv,
                    connectStateImg, deviceBattary, deviceLayout, deviceMac, deviceName, deviceState,
                    deviceTitle, fwversion, fwversionTitle, guide, guideTitle, headImg, help,
                    helpTitle, protocol, protocolTitle, serial, serialTitle, binding_topLayout,
                    unBind);
        }
        // Reached only through a break; getResourceName turns the integer id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
