/*
 * Mutable bean for one LNB setting: a local-oscillator string, a ttk value and a DiSEqC port, with
 * constants for automatic ttk and DiSEqC ports off through 4. getLowLNB and getHighLNB split the
 * string on '/' and turn each half into a short, returning 0 when that half is missing or empty.
 */
package com.callatro.stb.dvb.beans;

import android.util.Log;

/**
 * Describe: LNB Config
 */
public class GGLNBBean {


    public static final int LNB_TTK_AUTO = 0;
    public static final int LNB_DISEQC_PORT_OFF = 0;
    public static final int LNB_DISEQC_PORT_1 = 1;
    public static final int LNB_DISEQC_PORT_2 = 2;
    public static final int LNB_DISEQC_PORT_3 = 3;
    public static final int LNB_DISEQC_PORT_4 = 4;

    /**
     * 格式：低本振/高本振，例如 5150/5750
     */
    private String lnb;
    private int ttk;
    private int diSEqC;


    public GGLNBBean(String lnb, int ttk, int diSEqC) {
        this.lnb = lnb;
        this.ttk = ttk;
        this.diSEqC = diSEqC;
    }

    public int getDiSEqC() {
        return diSEqC;
    }


    public String getLnb() {
        return lnb;
    }


    public int getTtk() {
        return ttk;
    }


    public void setDiSEqC(int diSEqC) {
        this.diSEqC = diSEqC;
    }

    public void setLnb(String lnb) {
        this.lnb = lnb;
    }

    public void setTtk(int ttk) {
        this.ttk = ttk;
    }

    @Override
    public String toString() {
        return "GGLNBBean{" +
                "lnb='" + lnb + '\'' +
                ", ttk=" + ttk +
                ", diSEqC=" + diSEqC +
                '}';
    }


    /**
     * For "5150/5750" the split gives ["5150","5750"] and 5150 is returned; a null lnb throws
     * NullPointerException and a non-numeric part throws NumberFormatException.
     */
    public short getLowLNB() {
        String str = getLnb();
        String[] arrStr = str.split("/");
        short low = 0;
        if(arrStr.length > 0 && arrStr[0].length() > 0){
            // shortValue keeps only 16 bits, so parsed values above 32767 wrap to negative
            // numbers.
            low= Integer.valueOf(arrStr[0]).shortValue();
        }
        return low;
    }

    public short getHighLNB() {
        String str = getLnb();
        String[] arrStr = str.split("/");
        Log.i(this.getClass().getName(), "长度--------------" + arrStr.length);
        short high = 0;
        // A string with no '/' such as "5150" splits into one element, so high stays 0.
        if(arrStr.length > 1 && arrStr[1].length() > 0){
            high= Integer.valueOf(arrStr[1]).shortValue();
        }

        return high;
    }
}
