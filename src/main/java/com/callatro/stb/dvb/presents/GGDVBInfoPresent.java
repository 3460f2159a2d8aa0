/*
 * Keeps one shared holder of satellite state: the combined satellite list (local ones from
 * SatDaoUtils followed by the network list), the current satellite and TP, and the LNB settings.
 * getSatellites compares the server MD5 with the cached satellites.xml. On a match it parses the
 * cached file through XmlUtils.getTvData; otherwise it downloads, parses and rewrites the file.
 * getCurSatellite and getCurSatTpBean pick lazily, restoring the entry whose string matches a
 * preference or falling back to the first in the list, and the setters write those strings back.
 * Selection and edit methods notify registered IGGXmlParseCallback listeners.
 */
package com.callatro.stb.dvb.presents;

import android.content.Context;
import android.text.TextUtils;

import com.callatro.stb.dvb.beans.GGLNBBean;
import com.callatro.stb.dvb.beans.GGSatelliteBean;
import com.callatro.stb.dvb.beans.GGSatelliteTpBean;
import com.callatro.stb.dvb.interfaces.IGGXmlParseCallback;
import com.callatro.stb.dvb.untils.Md5CaculateUtil;
import com.callatro.stb.dvb.untils.SatDaoUtils;
import com.callatro.stb.dvb.untils.XmlUtils;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.http.ApiHttp;
import com.callatro.stb.elinkcast.utils.PreferencesUtils;
import com.callatro.stb.elinkcast.utils.io.FileUtils;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GGDVBInfoPresent {
    private static final String TAG = "GGDVBInfoPresent";

    /**
     * Held separately from curSatellite; this class only stores and returns it.
     */
    private GGSatelliteBean selSatelliteBean;
    private boolean havedCachedStream;//有没有读完本地网络数据
    /**
     * MD5 from the last getSatelliteMD response, used here only in download logging.
     */
    private String server_md;
    private GGLNBBean mLNBBean;
    private String mMac;

    /**
     * Directory holding the cached satellites.xml whose MD5 getSatellites compares with the
     * server's.
     */
    private String satellitePath = FileUtils.createFilePath("ecast_satellite", BaseApplication.context());
    /**
     * Guards downloadSatFile against overlapping requests; cleared when the body is handled or the
     * request fails.
     */
    private boolean isDownloading = false;

    /**
     * Null until cacheSatDatas receives a non-null list; getSatelliteBeans appends it after the
     * local satellites.
     */
    private List<GGSatelliteBean> mNetSatellites;//网络卫星
    /**
     * One shared list that every getSatelliteBeans call clears and refills, so a caller holding it
     * sees later rebuilds.
     */
    private List<GGSatelliteBean> mSatelliteBeans = new ArrayList<>();

    private List<IGGXmlParseCallback> mParseCallbacks = new ArrayList<>();//页面回调

    /**
     * Null means not chosen yet; getCurSatellite and getCurSatTpBean then restore from
     * preferences.
     */
    private GGSatelliteBean curSatellite;
    private GGSatelliteTpBean curSatTpBean;

    private static GGDVBInfoPresent sPresent;

    /**
     * 单例模式
     */
    public static GGDVBInfoPresent getPresent() {
        // Check-and-create under the class lock, so concurrent first calls share one instance.
        synchronized (GGDVBInfoPresent.class) {
            if (sPresent == null) {
                sPresent = new GGDVBInfoPresent();
            }
        }
        return sPresent;
    }

    public GGDVBInfoPresent(){

    }

    /**
     * 网络缓存完毕后给到界面回调
     *
     * @param satellites
     */
    public void cacheSatDatas(List<GGSatelliteBean> satellites) {
        // Appends local satellites without clearing; the next getSatelliteBeans call clears and
        // rebuilds the list anyway.
        List<GGSatelliteBean> localSatellites = SatDaoUtils.instance().getLocalSatellites();
        if (localSatellites.size() > 0) {
            mSatelliteBeans.addAll(localSatellites);
        }
        //缓存网络卫星给界面回调
        if (satellites != null) {
            // A null argument (request error or a body without satellite XML) skips storing and
            // flagging, so listeners are only notified.
            setNetSatellites(satellites);
            getPresent().setSatStream(true);
        }
        viewCallback("网络缓存结束回调");
    }

    /**
     * Shared error path for both the MD5 and list requests: notifies listeners without a network
     * list and releases the download guard.
     */
    private void showRequestTimeout(Context context) {
        Logger.i("访问超时了-----------------------------");
        cacheSatDatas(null);
        isDownloading = false;
    }

    /**
     * 下载卫星xml文件，解析并保存到本地
     * @param context
     */
    private void downloadSatFile(Context context) {
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        ApiHttp.getInstance().getSatelliteList().subscribe(s -> {
            // Handling of the body moves to a new thread so parsing and file I/O run off the
            // caller's thread.
            Observable.just(s).observeOn(Schedulers.newThread())
                    .map(s1 -> {
                        Logger.i("getSatelittes: 结果----------" + Thread.currentThread().getName());
                        // Only a body containing "frequency" is treated as satellite XML. Anything
                        // else falls back to local satellites, on the main thread.
                        if (s.contains("frequency")) {
                            // Parses from the in-memory body, so parsing does not depend on the
                            // file write below succeeding.
                            XmlUtils.getTvData(new ByteArrayInputStream(s.getBytes()));
                            File satFile = new File(satellitePath + File.separator + "satellites.xml");
                            // Replacing the old file means the next MD5 comparison sees only this
                            // body; if the write throws, the file is gone and the next
                            // getSatellites downloads again.
                            final boolean deleteQuietly = FileUtils.deleteQuietly(satFile);
                            Logger.i("删除结果-------------" + deleteQuietly);
                            try {
                                FileUtils.write(satFile, s, StandardCharsets.UTF_8);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Logger.i("保存结果-------------" + server_md);
                        } else {
                            // Posted to the main thread because cacheSatDatas runs the view
                            // listeners.
                            AndroidSchedulers.mainThread().createWorker().schedule(() -> cacheSatDatas(null));
                        }
                        isDownloading = false;
                        return 1;
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        isDownloading = false;
                        Logger.i("getSatelittes: 需要处理什么？");
                    });
        }, throwable -> {
            showRequestTimeout(context);
        });
    }

    private List<GGSatelliteBean> getNetSatellites() {
        return mNetSatellites;
    }

    private void setNetSatellites(List<GGSatelliteBean> satellites) {
        mNetSatellites = satellites;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        mMac = mac;
    }

    public boolean getSatStream() {
        return havedCachedStream;
    }

    public void setSatStream(boolean satStream) {
        havedCachedStream = satStream;
    }

    public GGSatelliteBean getSelSatelliteBean() {
        return selSatelliteBean;
    }

    public void setSelSatelliteBean(GGSatelliteBean selSatelliteBean) {
        this.selSatelliteBean = selSatelliteBean;
    }

    /**
     * Built once and then cached. On first use with no stored frequency, the defaults
     * "9750/10600", 22K = 2 and DiSEqC = 0 are written and used; setLNBBean replaces only the
     * in-memory bean.
     */
    public GGLNBBean getLNBBean() {
        if (mLNBBean == null) {
            String frequency = "9750/10600";
            int ttk = 2;
            int diSeQc = 0;
            String lnbFre = PreferencesUtils.getString(BaseApplication.context(), "CA_SAT_LNB_FRE");
            if (TextUtils.isEmpty(lnbFre)) {//第一次没有数据
                Logger.i("-----LNB-----第一次没有数据，先存储数据---------------------");
                PreferencesUtils.putString(BaseApplication.context(), "CA_SAT_LNB_FRE", frequency);
                PreferencesUtils.putInt(BaseApplication.context(), "CA_SAT_LNB_22K", ttk);
                PreferencesUtils.putInt(BaseApplication.context(), "CA_SAT_LNB_DISEQC", diSeQc);
            } else {//有数据，使用存储的数据
                frequency = lnbFre;
                ttk = PreferencesUtils.getInt(BaseApplication.context(), "CA_SAT_LNB_22K");
                diSeQc = PreferencesUtils.getInt(BaseApplication.context(), "CA_SAT_LNB_DISEQC");
                Logger.i("-----LNB-----已存储数据---------------------ttk= " + ttk + ", diSeQc= " + diSeQc);
            }
            mLNBBean = new GGLNBBean(frequency, ttk, diSeQc);
        }
        return mLNBBean;
    }

    public void setLNBBean(GGLNBBean LNBBean) {
        mLNBBean = LNBBean;
    }

    /**
     * 根据卫星度数获取卫星在列表中的位置
     *
     * @return 位置，找不到返回-1
     */
    public int getPositionOfSatellitesWithDegress(String satelliteDegress) {
        // The index is into the freshly rebuilt list with local satellites first, so positions
        // shift when local satellites are added or removed.
        List<GGSatelliteBean> satellites = getSatelliteBeans();
        for (GGSatelliteBean sat : satellites) {
            if (sat.getDegress().equals(satelliteDegress)) {
                return satellites.indexOf(sat);
            }
        }
        return -1;
    }

    /**
     * 判断卫星名称是否已存在（本地卫星+网络卫星）
     *
     * @return 存在同名卫星返回true
     */
    public boolean checkSameSatName(String satelliteName) {
        List<GGSatelliteBean> satellites = getSatelliteBeans();
        for (GGSatelliteBean sat : satellites) {
            // Calls equals on the argument, so a null name throws NullPointerException.
            if (satelliteName.equals(sat.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取服务器上的卫星xml数据
     */
    public void getSatellites(Context context) {
        // A matching MD5 parses the cached file and returns without downloading and without
        // notifying listeners; a mismatch or a missing file downloads; a request error goes to
        // showRequestTimeout.
        ApiHttp.getInstance().getSatelliteMD().subscribe(serverMd5 -> {
            String tartgetPath = satellitePath + File.separator + "satellites.xml";
            server_md = serverMd5;
            if (FileUtils.fileIsExist(tartgetPath)) {//文件存在
                String localMd5 = Md5CaculateUtil.getFileMD5(tartgetPath);
                if (localMd5.equals(serverMd5)) {//本地文件比对一致，不需要下载，直接使用文件
                    Logger.d("Sat File 一致，不再下载 --------------" + tartgetPath);
                    File file = new File(tartgetPath);
                    try {
                        // An IOException here is only printed, and the method still returns
                        // without downloading.
                        XmlUtils.getTvData(FileUtils.openInputStream(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                } else {//本地文件存在，但是网络MD5不一致，需要下载
                    Logger.d("Sat File 不一致，下载 --------------ser= " + server_md + ", local= " + localMd5);
                }
            } else {
                Logger.d("Sat File 不存在，下载 --------------");
            }
            downloadSatFile(context);
        }, throwable -> showRequestTimeout(context));
    }

    /**
     * @param callback 页面回调
     */
    public void registerViewCallback(IGGXmlParseCallback callback) {
        // Duplicate registrations are ignored, so each listener runs once per notification.
        if (!(mParseCallbacks == null) && !mParseCallbacks.contains(callback)) {
            mParseCallbacks.add(callback);
        }
    }

    public void unregisterViewCallback(IGGXmlParseCallback callback) {
        if (mParseCallbacks.contains(callback)) {
            mParseCallbacks.remove(callback);
        }
    }

    /**
     * desc is only logged; each listener gets the same no-argument call in registration order, and
     * must not register or unregister during it, or the ArrayList iteration fails.
     */
    private void viewCallback(String desc) {
        Logger.i("--------页面刷新回调 ------------------ desc= " + desc);
        if (mParseCallbacks != null) {
            for (IGGXmlParseCallback callback : mParseCallbacks) {
                callback.satelliteParsingCallback();
            }
        }
    }

    /**
     * 编辑本地卫星传递过来的卫星数据
     *
     * @param satelliteBean 编辑过的卫星
     */
    public void editLocalSat(GGSatelliteBean satelliteBean) {
        // getCurSatellite may select a satellite lazily here; only when the edited satellite is
        // the current one are its name and degress copied onto the current object and listeners
        // notified.
        if (getCurSatellite() == null) {
            return;
        }
        if (getCurSatellite().getLocalSatId() == satelliteBean.getLocalSatId()) {//当前是要编辑的卫星，修改赋值
            getCurSatellite().setName(satelliteBean.getName());
            getCurSatellite().setDegress(satelliteBean.getDegress());
            viewCallback("修改卫星数据");
        }
    }

    /**
     * 删除本地卫星时更新当前卫星
     *
     * @param satelliteBean 待删除的卫星
     */
    public void deleteSat(GGSatelliteBean satelliteBean) {
        if (getCurSatellite() == null) {
            return;
        }
        // Deleting the current satellite falls back to the first entry of the rebuilt list, or
        // null when it is empty; setCurSatellite then resets the TP and notifies listeners.
        if (getCurSatellite().getLocalSatId() == satelliteBean.getLocalSatId()) {//当前是要删除的卫星，修改赋值
            Logger.i("-----------删除的是当前显示的卫星-----");
            List<GGSatelliteBean> list = getSatelliteBeans();
            if (list.size() > 0) {
                setCurSatellite(list.get(0));
            } else {
                setCurSatellite(null);
            }
        }
    }

    public GGDVBInfoPresent setCurSatellite(GGSatelliteBean satellite) {
        // Must be set before getCurSatTpBean, which calls getCurSatellite; with the field still
        // null that would call back into setCurSatellite.
        curSatellite = satellite;
        String sat = PreferencesUtils.getString(BaseApplication.context(), "CA_SAT_DEGRESS_NAME");
        // Clearing the saved TP first makes getCurSatTpBean fall back to this satellite's first
        // TP; it is kept when this is the saved satellite (restored on a new start). Passing null
        // while satellites exist still ends with one selected, because getCurSatellite reloads it.
        if (satellite == null || !satellite.getDegressAndNameStr().equals(sat)) {
            setCurSatTpBean(null);
        }
        getCurSatTpBean();//设置卫星的同时设置当前卫星的tp数据
        if (satellite != null) {
            String newSat = satellite.getDegressAndNameStr();
            if (TextUtils.isEmpty(sat) || !sat.equals(newSat)) {
                PreferencesUtils.putString(BaseApplication.context(), "CA_SAT_DEGRESS_NAME", newSat);
                Logger.i("----设置当前卫星----cache= " + sat + ", newCache= " + newSat);
            }
        }
        Logger.i("--------------当前显示的 卫星-------------" + satellite);
        viewCallback("设置当前卫星回调");
        // Returns the singleton rather than this, for chaining.
        return sPresent;
    }

    public GGSatelliteBean getCurSatellite() {
        // A saved string matches a bean when it equals its degress followed by its name; with no
        // saved string or no match, the first satellite is used, for example index 0 of a
        // three-item list.
        if (curSatellite == null) {//第一次加载当前卫星
            List<GGSatelliteBean> satList = getSatelliteBeans();
            if (satList.size() > 0) {
                String sat = PreferencesUtils.getString(BaseApplication.context(), "CA_SAT_DEGRESS_NAME");
                boolean isFind = false;
                if (!TextUtils.isEmpty(sat)) {//存在缓存，使用缓存的数据
                    for (GGSatelliteBean bean : satList) {
                        String newSat = bean.getDegress() + bean.getName();
                        if (newSat.equals(sat)) {
                            isFind = true;
                            Logger.i("----设置当前卫星----已保存--- ---" + bean.getDegress() + bean.getName());
                            setCurSatellite(bean);
                            break;
                        }
                    }
                }
                if (!isFind) {
                    setCurSatellite(satList.get(0));
                }
            }
        }
        return curSatellite;
    }

    public void deleteSatOfTp(GGSatelliteTpBean tpBean) {
        Logger.i("----------------删除tp 当前--" + curSatTpBean);
        Logger.i("----------------删除tp 目标--" + tpBean);
        if (curSatellite == null) {
            return;
        }
        if (curSatTpBean == null) {
            return;
        }
        // When the deleted TP is current, the first other TP in the satellite's list takes over
        // (tIds 4, 7, 9 with 4 deleted picks 7). Clearing first leaves the preference empty when
        // none remains. Listeners are notified only in this case.
        if (curSatTpBean.tId == tpBean.tId) {
            setCurSatTpBean(null);
            List<GGSatelliteTpBean> tps = getCurSatellite().getTheSatAllTps();
            if (tps != null) {
                for (GGSatelliteTpBean bean : tps) {
                    if (bean.tId == tpBean.tId) {
                        continue;
                    }
                    setCurSatTpBean(bean);
                    break;
                }
            }
            viewCallback("删除tp");
        }

    }

    public void editSatOfTp(GGSatelliteTpBean satelliteTpBean) {
        Logger.i("--------当前--" + curSatTpBean);
        Logger.i("--------目标--" + satelliteTpBean.toString());
        if (curSatellite == null) {
            return;
        }
        // With no current TP, the edit is accepted when the TP name equals the current satellite's
        // name. With a current TP, only the same positive tId is accepted: current tId 5 takes an
        // edit with tId 5 and ignores one with tId 6. A current tId of 0 or less never takes an
        // edit.
        boolean canEdit = false;
        if (curSatTpBean == null) {
            if (curSatellite.getName().equals(satelliteTpBean.name)) {
                canEdit = true;
            }
        } else {
            if (curSatTpBean.tId > 0) {
                if (curSatTpBean.tId == satelliteTpBean.tId) {
                    canEdit = true;
                }
            }
        }
        if (canEdit) {
            setCurSatTpBean(satelliteTpBean);
            Logger.i("-------------- 新增或修改tp值回调 tp= " + satelliteTpBean.toString());
            viewCallback("新增或修改tp数据");
        }
    }

    public void setCurSatTpBean(GGSatelliteTpBean satelliteTpBean) {
        // Persists getTpInfoString under CA_SAT_TP_INFO, skipping the write when unchanged; null
        // stores an empty string, which getCurSatTpBean treats as nothing saved.
        if (satelliteTpBean != null) {
            String tp = PreferencesUtils.getString(BaseApplication.context(), "CA_SAT_TP_INFO");
            String newTp = satelliteTpBean.getTpInfoString();
            if (TextUtils.isEmpty(tp) || !tp.equals(newTp)) {
                PreferencesUtils.putString(BaseApplication.context(), "CA_SAT_TP_INFO", newTp);
                Logger.i("----设置当前的TP----cache= " + tp + ", newCache= " + newTp);
            }
        } else {
            PreferencesUtils.putString(BaseApplication.context(), "CA_SAT_TP_INFO", "");
        }
        curSatTpBean = satelliteTpBean;
        Logger.i("--------------当前显示的 tp-------------" + satelliteTpBean);
    }

    public GGSatelliteTpBean getCurSatTpBean() {
        if (getCurSatellite() == null) {//没有卫星时没有tp可选
            return curSatTpBean;
        }
        // Runs on every call, not only when unset: with TPs present it always re-selects the saved
        // match or the first TP, replacing curSatTpBean with the list's object.
        List<GGSatelliteTpBean> tps = getCurSatellite().getTheSatAllTps();
        Logger.i("----------当前卫星对应的 tp列表数---" + tps.size());
        if (tps.size() > 0) {
            boolean isFind = false;
            String tp = PreferencesUtils.getString(BaseApplication.context(), "CA_SAT_TP_INFO");
            if (!TextUtils.isEmpty(tp)) {//存在缓存，使用缓存的数据
                for (GGSatelliteTpBean bean : tps) {
                    if (bean.getTpInfoString().equals(tp)) {
                        isFind = true;
                        Logger.i("-------设置当前TP-----为保存过的----" + bean.getTpInfoString());
                        setCurSatTpBean(bean);
                        break;
                    }
                }
            }
            if (!isFind) {
                setCurSatTpBean(tps.get(0));
                Logger.i("-------设置当前TP-----第一次保存----" + tps.get(0).getTpInfoString());
            }
        }
        return curSatTpBean;
    }

    public String getCurTpInfoStr() {
        // Reads the field directly without lazy selection, so it shows "None" until a TP has been
        // chosen.
        if (curSatTpBean != null) {
            return curSatTpBean.getTpInfoString();
        }
        return "None";
    }

    /**
     * 本地卫星+网络卫星数据
     *
     * @return 本地卫星和网络卫星的列表
     */
     public List<GGSatelliteBean> getSatelliteBeans() {
        // Reads the DAO on every call; local satellites come first, then the network list when one
        // was cached.
        mSatelliteBeans.clear();
        List<GGSatelliteBean> localSatellites = SatDaoUtils.instance().getLocalSatellites();
        if (localSatellites.size() > 0) {
            mSatelliteBeans.addAll(localSatellites);
        }
        if (getNetSatellites() != null) {
            mSatelliteBeans.addAll(getNetSatellites());
        }
        return mSatelliteBeans;
    }
}
