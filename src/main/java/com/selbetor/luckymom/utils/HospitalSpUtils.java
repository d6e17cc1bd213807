package com.selbetor.luckymom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selbetor.luckymom.MyApplication;
import com.selbetor.luckymom.model.GHospital;

/**
 * The chosen hospital, kept in its own file so that logging out does not forget it.
 */
public class HospitalSpUtils {

    private static final String FILE_NAME = "hospital";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, GHospital hospital) {
        sp(context).edit()
                .putString("hos_name", hospital.name)
                .putString("hospitalId", hospital.id)
                .putString("hospitalAddress", hospital.address)
                .putString("gatewayAddress", hospital.gatewayAddress)
                .putString("serverAddressH5", hospital.serverAddressH5)
                .apply();
    }

    /**
     * Null when no hospital has been chosen.
     */
    public static String getHosName() {
        return sp(MyApplication.getContext()).getString("hos_name", null);
    }

    /**
     * Null when no hospital has been chosen.
     */
    public static String getHospitalId() {
        return sp(MyApplication.getContext()).getString("hospitalId", null);
    }
}
