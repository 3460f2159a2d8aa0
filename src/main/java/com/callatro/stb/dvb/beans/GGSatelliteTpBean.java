/*
 * Public-field record for one transponder, holding frequency, pol and SR strings plus a satellite
 * id, a transponder id and a name.
 */
package com.callatro.stb.dvb.beans;

public class GGSatelliteTpBean {

    public String frequency;
    public String pol;
    public String SR;
    public int localSatId = 0;
    public int tId;
    public String name;

    public GGSatelliteTpBean() {

    }

    /**
     * For frequency "11000", pol "H" and SR "27500" this gives "11000 / H / 27500"; unset fields
     * print as "null".
     */
    public String getTpInfoString(){
        return frequency + " / " + pol + " / "+ SR;
    }

    @Override
    public String toString() {
        return "GGSatelliteTpBean{" +
                "frequency='" + frequency + '\'' +
                ", pol='" + pol + '\'' +
                ", SR='" + SR + '\'' +
                ", localSatId=" + localSatId +
                ", tId=" + tId +
                ", name='" + name + '\'' +
                '}';
    }
}
