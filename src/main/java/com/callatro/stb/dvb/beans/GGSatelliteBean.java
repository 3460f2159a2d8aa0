/*
 * Mutable model of one satellite: a degree label, name, local id, index, and lists of local and
 * network transponders. getSatelliteLongitude turns the degree label into a signed number.
 * getTheSatAllTps builds a merged transponder list by querying SatDaoUtils for local transponders
 * by name and then appending the stored network list.
 */
package com.callatro.stb.dvb.beans;

import com.callatro.stb.dvb.untils.SatDaoUtils;

import java.util.ArrayList;
import java.util.List;

public class GGSatelliteBean {

    private String degress;
    private String name;
    private int localSatId;
    private int satIndex;
    private List<GGSatelliteTpBean> mLocTps;
    private List<GGSatelliteTpBean> mNetTps;
    /**
     * Reused by getTheSatAllTps, which clears it on each call, so a list returned earlier changes
     * on the next call.
     */
    private List<GGSatelliteTpBean> mSatTps = new ArrayList<>();

    public String getDegress() {
        return degress;
    }

    public String getDegressAndNameStr() {
        return degress + name;
    }

    /**
     * Returns only the list given to setLocTps; getTheSatAllTps does not use it and queries
     * SatDaoUtils instead.
     */
    public List<GGSatelliteTpBean> getLocTps() {
        return mLocTps;
    }

    public int getLocalSatId() {
        return localSatId;
    }

    public String getName() {
        return name;
    }

    public List<GGSatelliteTpBean> getNetTps() {
        return mNetTps;
    }

    public int getSatIndex() {
        return satIndex;
    }

    /**
     * 得到卫星对应的经度数值
     */
    public double getSatelliteLongitude() {
        // Drops the last two characters and parses the rest, e.g. "13.0°E" gives 13.0. A label
        // without "E" is negated, so "30.0°W" gives -30.0.
        int length = degress.length();
        // Labels shorter than two characters return 1000 without parsing; a null label throws
        // NullPointerException.
        if (length < 2) return 1000;
        double longitude = Double.parseDouble(degress.substring(0, length - 2));
        int direction = degress.contains("E") ? 1 : -1;
        return longitude * direction;
    }


    public List<GGSatelliteTpBean> getTheSatAllTps() {
        mSatTps.clear();
        List<GGSatelliteTpBean> localSatelliteTpList =
                SatDaoUtils.instance().getLocalTpsWithName("" + getName());
        // Local transponders come first, then network ones; either source may be null and is then
        // skipped.
        if (localSatelliteTpList != null) {
            mSatTps.addAll(localSatelliteTpList);
        }
        if (getNetTps() != null) {
            mSatTps.addAll(getNetTps());
        }
        return mSatTps;
    }

    public void setDegress(String degress) {
        this.degress = degress;
    }

    public void setLocTps(List<GGSatelliteTpBean> locTps) {
        mLocTps = locTps;
    }

    public void setLocalSatId(int localSatId) {
        this.localSatId = localSatId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetTps(List<GGSatelliteTpBean> netTps) {
        mNetTps = netTps;
    }

    public void setSatIndex(int satIndex) {
        this.satIndex = satIndex;
    }

    @Override
    public String toString() {
        return "GGSatelliteBean{" +
                "degress='" + degress + '\'' +
                ", name='" + name + '\'' +
                ", tpId=" + localSatId +
                ", satIndex=" + satIndex +
                '}';
    }
}
