/*
 * Parses a satellite list from XML with Android's pull parser and hands the result to
 * GGDVBInfoPresent. Each satellite element becomes a GGSatelliteBean built from its first two
 * attributes and a running index, and each TP element inside it becomes a GGSatelliteTpBean built
 * from its first three attributes. A satellite is added to the list with its transponders when its
 * end tag is reached, and the finished list is passed to cacheSatDatas on the main thread through
 * RxAndroid.
 */
package com.callatro.stb.dvb.untils;

import android.util.Log;
import android.util.Xml;

import com.callatro.stb.dvb.beans.GGSatelliteBean;
import com.callatro.stb.dvb.beans.GGSatelliteTpBean;
import com.callatro.stb.dvb.presents.GGDVBInfoPresent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import rx.android.schedulers.AndroidSchedulers;

public class XmlUtils {

    private static final String TAG = "XmlUtil";

    /**
     * Parsing runs on a new thread and this method returns at once. Results go to cacheSatDatas,
     * not to the caller. The stream is read and then closed on that thread, so the caller must not
     * close it. Malformed or truncated XML ends the parse with the satellites read before the
     * error.
     */
    public static void getTvData(final InputStream inputStream) {
        Log.i(TAG, "开始数据解析----------------------------" + Thread.currentThread().getName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                GGSatelliteBean bean = null;
                GGSatelliteTpBean tp = null;
                XmlPullParser pullParser = Xml.newPullParser();
                try {
                    pullParser.setInput(inputStream, "UTF-8");
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                List<GGSatelliteBean> beans = null;
                List<GGSatelliteTpBean> tps = null;
                // Indexes count up from 100 in document order: the first satellite gets 100, the
                // third 102.
                int satIndex = 100;
                int eventType = XmlPullParser.START_DOCUMENT;
                try {
                    eventType = pullParser.getEventType();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            // A fresh parser reports START_DOCUMENT first, so the list exists
                            // before any tag is handled.
                            beans = new ArrayList<>();
                            break;
                        case XmlPullParser.START_TAG:
                            if ("satellite".equals(pullParser.getName())) {
                                bean = new GGSatelliteBean();
                                // Attributes are read by position, not by name: the first is taken
                                // as degress and the second as the name.
                                bean.setDegress(pullParser.getAttributeValue(0));
                                bean.setName(pullParser.getAttributeValue(1));
                                bean.setSatIndex(satIndex);
                                satIndex++;
                                // Each satellite gets a new transponder list; TP tags before the
                                // first satellite are skipped because tps is still null then.
                                tps = new ArrayList<>();
                            } else if ("TP".equals(pullParser.getName())) {
                                if(tps != null) {
                                    tp = new GGSatelliteTpBean();
                                    // Position again decides meaning: the first attribute is the
                                    // frequency, the second the polarisation, the third the symbol
                                    // rate.
                                    tp.frequency = pullParser.getAttributeValue(0);
                                    tp.pol = pullParser.getAttributeValue(1);
                                    tp.SR = pullParser.getAttributeValue(2);
                                    tps.add(tp);
                                }

                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if ("satellite".equals(pullParser.getName())) {
                                if (bean != null) {
                                    beans.add(bean);
                                    // tps is the list filled since this satellite's start tag.
                                    bean.setNetTps(tps);
                                }
                                // Clearing bean means a second closing tag without a new start tag
                                // adds nothing.
                                bean = null;
                            }
                            break;
                        default:
                            break;
                    }
                    try {
                        eventType = pullParser.next();
                    } catch (IOException e) {
                        e.printStackTrace();
                        eventType = XmlPullParser.END_DOCUMENT;
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                        eventType = XmlPullParser.END_DOCUMENT;
                    }
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                LogUtil.i(TAG, "XML数据解析完成-------" + Thread.currentThread().getName());
                // beans stays null if START_DOCUMENT was never seen, and then nothing is cached.
                // The list is handed over on the main thread, where the page callbacks run.
                final List<GGSatelliteBean> parsed = beans;
                if (parsed != null) {
                    AndroidSchedulers.mainThread().createWorker().schedule(() -> GGDVBInfoPresent.getPresent().cacheSatDatas(parsed));
                }
            }
        }).start();
    }
}
