/*
 * Shows the device's current region name in a bottom-anchored dialog and hands that text back
 * through a callback. show(title) stores the title, calls super.show(), then runs setLocation.
 * This order matters because tv_current_location is bound in initViews, which the base onCreate
 * runs when the dialog is first shown. setLocation either reverse-geocodes a known location into
 * the text view, or starts a location request through LocationUtils after checking the location
 * service and permission. Tapping either row passes the current text to the callback and dismisses
 * the dialog.
 */
package com.ralrorex.hiyin.dialog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.utils.LocationUtils;
import com.module.tools.util.ToastUtil;

import java.io.IOException;
import java.util.List;

public class CityChoiceDialog extends FullScreenDialog implements View.OnClickListener {
    TextView tv_current_location;
    CityChoiceDialogCallback callback;
    String title;
    /**
     * A single-element array: index 0 is used for the permission check, and the whole array is
     * passed to requestPermissions.
     */
    private String[] mPermission = {Manifest.permission.ACCESS_FINE_LOCATION};

    public CityChoiceDialog(@NonNull Context context) {
        super(context);
    }

    public CityChoiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CityChoiceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCallback(CityChoiceDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.city_choice_dialog;
    }

    @Override
    public void initViews(View contentView) {
        setCanceledOnTouchOutside(true);
        findViewById(R.id.ll_current_location).setOnClickListener(this);
        findViewById(R.id.ll_reset_location).setOnClickListener(this);
        tv_current_location = find_view(R.id.tv_current_location);

    }
    /**
     * Call this rather than the plain show() so the location text gets filled; setLocation must
     * follow super.show() because the text view only exists after creation.
     */
    public void show(String title){
        this.title = title;
        super.show();
        setLocation();
    }

    /**
     * 设置位置信息
     */
    private void setLocation() {
        Location location = LocationUtils.getInstance(activity).showLocation();
        // A location whose latitude is exactly 0 is handled the same way as no location, so it
        // takes the location-request branch below.
        if (location != null && location.getLatitude() != 0) {
            Geocoder geocoder = new Geocoder(activity);
            List<Address> addresses = null;
            try {
                // At most one result is requested; on IOException addresses stays null and the
                // text view keeps whatever it showed before.
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                System.out.println(e.getMessage());
            }
            if (addresses != null && addresses.size() > 0) {
                Address address = null;
                // Each address overwrites the text, so the last one wins; with maxResults 1 there
                // is only one.
                for (int i = 0; i < addresses.size(); i++) {
                    address = addresses.get(i);
                    String state = address.getAdminArea();
                    String city = address.getLocality();
                    // The admin area is joined directly to the locality, and the locality is
                    // dropped when it is empty or equal to the area. For example, "Hubei" plus
                    // "Wuhan" gives "HubeiWuhan", "Beijing" plus "Beijing" gives "Beijing", and a
                    // null area with "Wuhan" gives "Wuhan".
                    tv_current_location.setText((state == null ? "" : state)+(TextUtils.isEmpty(city)||city.equals(state)?"":city));
                }
            }
        } else {
            // On API 23 and above, a granted permission calls showLocation again and returns
            // without getLocation. A denied permission triggers a request with code 1 and then
            // falls through to getLocation. Below API 23 the code goes straight to getLocation.
            if (LocationUtils.isLocServiceEnable(getContext())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int pmsLacation = ContextCompat.checkSelfPermission(getActivity(), mPermission[0]);
                    if (pmsLacation == PackageManager.PERMISSION_GRANTED) {
                        LocationUtils.getInstance(getContext()).showLocation();
                        return;
                    } else if (pmsLacation == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(getActivity(), mPermission, 1);
                    }
                }
                LocationUtils.getInstance(activity).getLocation();//开始定位!
            } else {
                //说明系统中不存在定位服务,需要提示用户开启服务
                ToastUtil.show(getContext().getString(R.string.location_open_tip));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Both rows report the text as it currently stands, which may still be the layout's
        // default if geocoding never filled it. The callback is optional here, and the dialog
        // closes either way.
        switch (v.getId()){
            case R.id.ll_current_location:
                if(callback != null){
                    callback.currentLocation(tv_current_location.getText().toString());
                }
                dismiss();
                break;
            case R.id.ll_reset_location:
                if(callback != null){
                    callback.resetLocation(tv_current_location.getText().toString());
                }
                dismiss();
                break;
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface CityChoiceDialogCallback {
        void   resetLocation(String cityName);
        void   currentLocation(String cityName);
    }
}
