/*
 * Application subclass that keeps its own instance and the application context in static fields,
 * and holds shared session state: the chosen SearchDevice, a key derived from it, video and audio
 * play URLs and website configs. onCreate publishes the instance and context first, because init
 * and the database setup read the static context. init installs the logger and stores the device
 * language in preferences. destroy resets the session state but leaves the static fields set.
 */
package com.callatro.stb.elinkcast.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.ads.AdsApplication;
import com.callatro.stb.dvb.untils.SatDaoUtils;
import com.callatro.stb.elinkcast.bean.SearchDevice;
import com.callatro.stb.elinkcast.bean.WebsiteConfig;
import com.callatro.stb.elinkcast.utils.PreferencesUtils;
import com.callatro.stb.elinkcast.utils.StringUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends AdsApplication {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static final String MY_TAG = "eSmartCast";
    @SuppressLint("StaticFieldLeak")
    private static BaseApplication instance;
    private String videoPlayUrl = "";
    private String audioPlayUrl = "";
    private List<WebsiteConfig> websiteConfigs = new ArrayList<>();
    private WebsiteConfig curWebsiteConfig;
    /**
     * Derived in setSearchDevice from the device's name and uid, and stays null until a non-null
     * device is set.
     */
    private byte[] customizeAesKey;
    public static Context context() {
        return context;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    private SearchDevice searchDevice;


    /**
     * 初始化
     */
    private void init() {
        initLogger();
        String lang;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the locale list replaces the deprecated single locale, and the first
            // entry is the user's top language.
            lang = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            lang = context.getResources().getConfiguration().locale.getLanguage();
        }
        PreferencesUtils.putString(context, "eSmartCamLanguage", lang);
    }

    /**
     * 初始化日志
     */
    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .methodOffset(0)
                .tag(MY_TAG)
                .build();
        // isLoggable returns false for every priority and tag, so nothing logged through this
        // adapter is printed.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy){
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so that classes outside the main dex
        // can be loaded on pre-Lollipop devices.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: init and initDB both read the static context, so it must be set before
        // they run.
        instance = this;
        context = getApplicationContext();
        init();
        SatDaoUtils.instance().initDB(context);

    }

    @Override
    public void destroy() {
        // After this the URL getters return null rather than their initial empty string, so
        // callers must handle null.
        searchDevice = null;
        videoPlayUrl = null;
        audioPlayUrl = null;
        customizeAesKey = null;
        curWebsiteConfig = null;
        // The list is emptied in place, so a caller still holding the list from getWebsiteConfigs
        // sees it empty.
        websiteConfigs.clear();
    }

    public SearchDevice getSearchDevice() {
        return searchDevice;
    }

    public void setSearchDevice(SearchDevice searchDevice) {
        this.searchDevice = searchDevice;
        // A null device clears the selection but leaves the previously derived key in place.
        if (null != searchDevice) {
            customizeAesKey = StringUtils.md5Pk(searchDevice.getName() + searchDevice.getUid());
        }
    }

    public String getVideoPlayUrl() {
        return videoPlayUrl;
    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.videoPlayUrl = videoPlayUrl;
    }

    public String getAudioPlayUrl() {
        return audioPlayUrl;
    }

    public void setAudioPlayUrl(String audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl;
    }

    public List<WebsiteConfig> getWebsiteConfigs() {
        return websiteConfigs;
    }

    public void setWebsiteConfigs(List<WebsiteConfig> websiteConfigs) {
        this.websiteConfigs = websiteConfigs;
    }

    public WebsiteConfig getCurWebsiteConfig() {
        return curWebsiteConfig;
    }

    public void setCurWebsiteConfig(WebsiteConfig curWebsiteConfig) {
        this.curWebsiteConfig = curWebsiteConfig;
    }

    public byte[] getCustomizeAesKey() {
        return customizeAesKey;
    }
}
