/*
 * Computes dish pointing angles from the user's longitude and latitude and the satellite's
 * longitude, all in degrees, and stores them in static fields that the getters read. Until
 * antennaAngleHandle runs, the getters report 0.0.
 */
package com.callatro.stb.dvb.presents;

import com.orhanobut.logger.Logger;

/**
 * 进入卫星设置角度计算
 */

public class GGSatelliteAnglePresent {
    private static final String TAG = "GGSatelliteAnglePresent";
    private static double sPolarizationAngle;//极化角
    private static double sAzimuth;//方位角
    private static double sElevation;//仰角

    public static double getPolarizationAngle() {
        return sPolarizationAngle;
    }

    public static double getAzimuth() {
        return sAzimuth;
    }

    /**
     * Two decimals in the default locale, for example 45.678 becomes "45.68°".
     */
    public static String getElevationString() {
        return String.format("%.02f", sElevation) + "°";
    }

    public static void antennaAngleHandle(double userLongitude, double satelliteDegress, double userLatitude) {
        // Degrees to radians: user 120 and satellite 110.5 give 9.5°, about 0.1658 rad. Each atan
        // below keeps its result within -90 to 90 degrees.
        double longitude = (userLongitude - satelliteDegress)/180*Math.PI;
        // At latitude 0, tan is 0, so the polarization ratio becomes ±Infinity and gives ±90°, or
        // NaN when the longitude difference is also 0.
        double latitude = userLatitude/180*Math.PI;
        //极化角PolAngle=arctg[sin(Lo)/tan(La)]
        sPolarizationAngle = Math.atan(Math.sin(longitude) / Math.tan(latitude)) /Math.PI*180;
        //方位角Azimuth=arctg[tan(Lo)/sin(La)]
        sAzimuth = Math.atan(Math.tan(longitude) / Math.sin(latitude)) /Math.PI*180;
        //仰角Elevation=arctg[(cos(Lo)*cos(La)-0.1513)/sqrt(1-(cos(Lo)*cos(La))^2)]
        double numerator = Math.cos(longitude) * Math.cos(latitude) -0.1513;
        // When both angles are 0 the denominator is 0 and the numerator is positive, so the
        // elevation comes out as 90°.
        double denominator = Math.sqrt(1 - Math.pow((Math.cos(longitude) * Math.cos(latitude)),2));
        sElevation =  Math.atan(numerator / denominator) /Math.PI*180;
        Logger.i("--极化角== " + sPolarizationAngle + "-- 方位角== " + sAzimuth + "-- 仰角== " + sElevation);
    }
}
