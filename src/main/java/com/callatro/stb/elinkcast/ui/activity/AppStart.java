/*
 * A start screen that, when the network is up, sends three requests at once: an encrypted site
 * config, a host list for DoitBlocker and a satellite list stored as XML. The config and host list
 * are downloaded only when the server timestamp differs from the one kept in preferences;
 * otherwise the local copy is used. The decrypted config is appended to the application's website
 * config list. MainActivity opens after an app open ad is dismissed or fails, or after a five
 * second countdown that a Handler runnable drives from startMain. The download callbacks read the
 * save paths set in onCreate and the server_timestamp field set by checkDownload.
 */
package com.callatro.stb.elinkcast.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ads.AdsApplication;
import com.ads.RingProgressBar;
import com.callatro.stb.dvb.untils.XmlUtils;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.api.JsonParser;
import com.callatro.stb.elinkcast.base.AppManager;
import com.callatro.stb.elinkcast.base.BaseActivity;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.http.ApiHttp;
import com.callatro.stb.elinkcast.ui.MainActivity;
import com.callatro.stb.dvb.untils.NetUtils;
import com.callatro.stb.elinkcast.utils.PreferencesUtils;
import com.callatro.stb.elinkcast.utils.ad.DoitBlocker;
import com.callatro.stb.elinkcast.utils.crypt.AESHelper;
import com.callatro.stb.elinkcast.utils.io.FileUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppStart extends BaseActivity {
    public final String TAG = this.getClass().getName();
    private Subscription downloadSubscription = null;
    private Subscription readSubscription=null;
    private String savePath;
    private String satellitePath;
    /**
     * Set from the config timestamp response in checkDownload and saved by requestDecryptData
     * under "config_file_timestamp". A later launch with the same server value then reads the
     * saved file instead of downloading.
     */
    private int server_timestamp = 0;
    /**
     * Only read by a log line in downloadSatFile.
     */
    private String server_md;
    private long startTime=0;
    private boolean mHasShowDownloadActive = false;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"; // 第一个活动广告ID
    private InterstitialAd interstitialAd;
    private AdView adView;
    private FrameLayout mExpressContainer_300x250;
    private FrameLayout mExpressContainer_320x50;
    private Button retryButton;

    private static final long GAME_LENGTH_MILLISECONDS = 5000;

    private long   secondsRemaining;       // 剩余时间, 单位: 秒
    RingProgressBar counterProgressBar;

    /**
     * Stays null until showAppOpenAds first runs, so the open ad is requested at most once per
     * instance.
     */
    Application application = null;
    /**
     * Countdown ticks left. With 5 and one tick per second, the first run sets it to 4 and the
     * runs at 1 to 4 seconds take it to 0. The run at 5 seconds sees 0 and opens the main screen.
     */
    private int  counterTime = 5; // 定义5秒自动跳转


    @Override
    protected int getLayoutResId() {
        // A second launch that lands on top of an existing task finishes at once and returns 0, so
        // it sets no layout of its own.
        if (!this.isTaskRoot()) {
                finish();
                return 0;
        }
        return R.layout.activity_app_start;
    }

    @Override
    protected void initData() {
        // The version URL can be overridden with the elinkcast.version.url system property. This
        // request is made before the connectivity check below, so it is sent even offline.
        NetUtils.downLoad(System.getProperty("elinkcast.version.url", "https://updates.example/version.json"), "version.json");
        // The three requests run independently, each with its own error dialog, so one can succeed
        // while another fails.
        if (NetUtils.isNetworkConnected()) {
            checkDownload();
            checkDownloadHFile();
            downloadSatFile();
        } else {
            showNetworkError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Coming back to this screen, for example from the Wi-Fi settings that showNetworkError opens,
     * goes straight to the main screen instead of waiting again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d("-- onRestart");
        intentMainActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }




    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // Cancelling the reads and the pending countdown stops callbacks from touching views or
        // calling intentMainActivity after destruction.
        unSubscribe(downloadSubscription);
        unSubscribe(readSubscription);
        mHideRunnable = null;
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void initView() {
        // Hides the navigation bar now and again each time system UI visibility changes, since the
        // user can bring the bar back.
        runOnUiThread(mHideRunnable);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> runOnUiThread(mHideRunnable));

    }



    @Override
    protected void onStart() {
        Logger.d("--onStart");
        super.onStart();
        registerRxBus();
        // Called on every start, so the countdown starts here when open app ads are off, even
        // before any config has arrived.
        startMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that getLayoutResId finished has no layout and nothing more to set up.
        if (isFinishing()) {
            return;
        }
        // Registered so that intentMainActivity can close this screen through
        // AppManager.finishActivity.
        AppManager.getAppManager().addActivity(this);
        savePath=FileUtils.createFilePath("ecast_config", this);
        satellitePath=FileUtils.createFilePath("ecast_satellite", this);

        counterProgressBar = findViewById(R.id.timer);
        counterProgressBar.setVisibility(View.GONE);
        counterProgressBar.setOnProgressListener(new RingProgressBar.OnProgressListener() {
            @Override
            public void progressToComplete() {
                counterProgressBar.setVisibility(View.GONE);
            }
        });
        
        Logger.d(TAG+"==AdsApplication.showOpenAppAds="+AdsApplication.showOpenAppAds);
        // Show the app open ad.
        if (AdsApplication.showOpenAppAds) {
            showAppOpenAds();
        }

        // getGAID makes a blocking Play services call, so it runs on its own thread. Its returned
        // ID is not kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getGAID();
            }
        }).start();

    }

    public void intentMainActivity(){
        Logger.d("--intentMainActivity");
        Logger.d("--intentMainActivity");
        Intent intent = new Intent();
        // SINGLE_TOP reuses a MainActivity that is already on top instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(AppStart.this,MainActivity.class);
        startActivity(intent);
        AppManager.getAppManager().finishActivity(AppStart.this);
    }

    private void checkDownload() {
        // The server returns the timestamp as a string, which is parsed to an int. For example,
        // stored 0 on first launch against server "42" triggers a download. Stored 42 against "42"
        // reads ecast.cfg and enters the main flow.
        ApiHttp.getInstance().getEcastConfigFileTimestamp()
                .subscribe(s -> {
                    Logger.d("server_timestamp = " + s);
                    int local_timestamp = PreferencesUtils.getInt(BaseApplication.context(), "config_file_timestamp", 0);
                    Logger.d("local_timestamp = " + local_timestamp);
                    // Kept in the field so that requestDecryptData can save this value once the
                    // file is written.
                    server_timestamp = Integer.valueOf(s);

                    if (local_timestamp != server_timestamp) {
                        requestDecryptData();
                    } else {
                        readConfigFile(savePath, true);
                    }
                }, e -> showRequestTimeout());
    }

    private void checkDownloadHFile() {
        ApiHttp.getInstance().getEcastHostFileTimestamp().subscribe(s -> {
                    Logger.d("server_timestamp = " + s);
                    int local_timestamp = PreferencesUtils.getInt(BaseApplication.context(), "config_host_timestamp", 0);
                    Logger.d("local_timestamp = " + local_timestamp);
                    int hostTimestamp = Integer.valueOf(s);
                    // The cached host file is reused only if it exists and its stamp matches. A
                    // missing file forces a download even when the stamps agree.
                    if (new File(savePath + File.separator + "doit_cloud.txt").exists() && local_timestamp == hostTimestamp) {
                        DoitBlocker.init(getApplicationContext());
                    } else {
                        requestDecryptHostData(hostTimestamp);
                    }
                }, e -> showRequestTimeout());
    }

    private void checkSatFile() {
    }

    private void downloadSatFile() {

        // The file work runs on a new thread and the result is only logged on the main thread. A
        // failure shows the dialog that offers no local fallback.
        ApiHttp.getInstance().getSatelliteList()
                .subscribe(s -> {
                    Observable.just(s)
                            .observeOn(Schedulers.newThread())
                            .map(s1 -> {
                                Logger.i("getSatelittes: 结果----------" + Thread.currentThread().getName());

                                // A response of 200 characters or fewer is treated as not being a
                                // satellite list, and the saved file is left untouched.
                                if (s.length()>200) {
                                    // The payload is parsed from memory first. The old
                                    // satellites.xml is deleted before the new text is written, so
                                    // a failed write leaves no file.
                                    XmlUtils.getTvData(new ByteArrayInputStream(s.getBytes()));
                                    File satelliteFile = new File(satellitePath + File.separator + "satellites.xml");
                                    Logger.i("删除结果-------------" + FileUtils.deleteQuietly(satelliteFile));
                                    try {
                                        FileUtils.write(satelliteFile, s, StandardCharsets.UTF_8);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    Logger.i("保存结果-------------" + server_md);
                                }
                                return 1;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> Logger.i("getSatelittes: 需要处理什么？"));
                }, e -> showRequestTimeout1());
    }

    /**
     * 请求ecast配置文件，保存到本地并解析
     */
    private void requestDecryptData() {
        // The raw encrypted text is saved on a new thread. Then, on the main thread, the in-memory
        // string, not the file, is decrypted and appended to the configs before startMain runs.
        // The decrypt step runs even if saving failed.
        ApiHttp.getInstance().getEcastConfig()
                .subscribe(s -> {
                    Observable.just(s)
                            .observeOn(Schedulers.newThread())
                            .map(s1 -> {
                                try {
                                    File configFile = new File(savePath + File.separator + "ecast.cfg");
                                    FileUtils.deleteQuietly(configFile);
                                    FileUtils.write(configFile, s, StandardCharsets.UTF_8);
                                    // The stamp is saved only after the write succeeds. A failed
                                    // write keeps the old stamp, so the next launch sees a
                                    // mismatch and downloads again.
                                    PreferencesUtils.putInt(BaseApplication.context(), "config_file_timestamp", server_timestamp);
                                } catch (IOException e) {
                                    Logger.e("e : " + e.toString());
                                }
                                return 1;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> {
                                try {
                                    String decryptText = AESHelper.decrypt(s);
                                    if (decryptText != null) {
                                        Logger.d("requestDecryptData decrypted message " + decryptText.trim());
                                        // addAll appends to whatever list the application already
                                        // holds.
                                        BaseApplication.getInstance().getWebsiteConfigs().addAll(JsonParser.parseWebsiteConfig(decryptText.trim()));
                                        Logger.d("--requestDecryptData to startMain");
                                        startMain();
                                    }
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }

                            });
                }, e -> showRequestTimeout());
    }

    /**
     * The hostTimestamp is passed in rather than stored in a field. It is saved only after the
     * file is written, and DoitBlocker.init runs on the main thread whether or not the write
     * worked.
     */
    private void requestDecryptHostData(final int hostTimestamp) {
        ApiHttp.getInstance().getEcastHostFile()
                .subscribe(s -> {
                    Observable.just(s)
                            .observeOn(Schedulers.newThread())
                            .map(s1 -> {
                                try {
                                    File hostFile = new File(savePath + File.separator + "doit_cloud.txt");
                                    FileUtils.deleteQuietly(hostFile);
                                    FileUtils.write(hostFile, s, StandardCharsets.UTF_8);
                                    // Saved after the write, so a stamp on record always has a
                                    // file behind it. The failure paths below reset it to 0 and
                                    // delete the file to keep that rule.
                                    PreferencesUtils.putInt(BaseApplication.context(), "config_host_timestamp", hostTimestamp);

                                } catch (IOException e) {
                                    //重置cacheVal，文件保存失败
                                    PreferencesUtils.putInt(BaseApplication.context(), "config_host_timestamp", 0);
                                    //清空本地文件
                                    FileUtils.deleteQuietly(new File(savePath + File.separator + "doit_cloud.txt"));
                                    Logger.e("AppStart--e : " + e.toString());
                                }
                                return 1;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> {
                                Logger.i("AppStart--requestDecryptHostData: success");
                                DoitBlocker.init(getApplicationContext());
                            });
                }, e -> {
                    //重置cacheVal，网络请求失败
                    PreferencesUtils.putInt(BaseApplication.context(), "config_host_timestamp", 0);
                    //清空本地文件
                    FileUtils.deleteQuietly(new File(savePath + File.separator + "doit_cloud.txt"));
                    showRequestTimeout();
                    Logger.e(e,"AppStart----- requestDecryptHostData: ");
                });
    }

    /**
     * 读取本地ecast配置文件；文件不存在时重置时间戳并重新检查下载
     *
     * @param configDir 配置文件所在目录
     * @param enterMain 解析成功后是否进入主流程
     */
    private void readConfigFile(String configDir,final boolean enterMain) {

        // Cancels any earlier read so that only the latest one can append configs and call
        // startMain.
        unSubscribe(readSubscription);
        readSubscription = Observable.just(1)
                .observeOn(Schedulers.io())
                .map(integer -> {
                    try {
                        String configPath = configDir + File.separator + "ecast.cfg";
                        // When ecast.cfg is missing, the stamp is reset to 0 and checkDownload
                        // runs from this IO thread. Any nonzero server stamp then differs, so the
                        // file is downloaded and requestDecryptData enters the main flow.
                        if (FileUtils.fileIsExist(configPath)) {
                            File configFile = new File(configPath);
                            String message = FileUtils.readFileToString(configFile, StandardCharsets.UTF_8);
                            message = AESHelper.decrypt(message);
                            if (message != null) {
                                Logger.d("readConfigFile decrypted message " + message.trim());
                                return message.trim();
                            }
                        }else{
                            PreferencesUtils.putInt(BaseApplication.context(), "config_file_timestamp", 0);
                            checkDownload();
                            return null;
                        }

                    } catch (IOException | GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                    // A decrypt that returns null, or an IO or crypto error, also gives null. The
                    // subscriber below skips null and empty results.
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s2 -> {
                    // An empty result adds no configs and does not call startMain.
                    if (!TextUtils.isEmpty(s2)) {
                        BaseApplication.getInstance().getWebsiteConfigs().addAll(JsonParser.parseWebsiteConfig(s2));
                        if (enterMain) {
                            Logger.d("--readConfigFile startMain");
                            startMain();
                        }
                    }
                });

    }

    /**
     * The countdown runs only when open app ads are off. Otherwise the ad callbacks in
     * showAppOpenAds decide when to leave.
     */
    private void startMain() {
        Logger.d("--startMain");
        try {
            if (!AdsApplication.showOpenAppAds) {
                counterProgressBar.setVisibility(View.VISIBLE);
                handler.post(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //网络异常提示
    private void showNetworkError() {
        Logger.d("--showNetworkError");
        // Skips the dialog when the activity is already closing, since there is no window to
        // attach it to.
        if (!isFinishing()) {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.warm_reminder)
                    .setMessage(R.string.check_network)
                    .addAction(R.string.confirm, (dialog, index) -> {
                        dialog.dismiss();
                        // The user is sent to the Wi-Fi settings. Returning here runs onRestart,
                        // which opens the main screen.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    })
                    .addAction(R.string.cancel, (dialog, index) -> {
                        dialog.dismiss();
                        //进入主程序
                        Logger.d("--showNetworkError startMain");
                        startMain();
                    })
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .create(R.style.QMUI_Dialog).show();
        }
    }

    /**
     * Shared by the config and host request failures. Confirming falls back to the local
     * ecast.cfg, and if that file is missing, readConfigFile resets the stamp and asks the server
     * again.
     */
    private void showRequestTimeout() {
        if (!isFinishing()) {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.warm_reminder)
                    .setMessage(R.string.con_server_timeout)
                    .addAction(R.string.confirm, (dialog, index) -> {
                        dialog.dismiss();
                        //加载本地文件
                        readConfigFile(savePath,true);
                    })
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .create(R.style.QMUI_Dialog).show();
        }
    }

    /**
     * Used only for satellite list failures. Confirming just closes the dialog, with no fallback,
     * because a satellites.xml from an earlier run is left as it is.
     */
    private void showRequestTimeout1() {
        if (!isFinishing()) {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.warm_reminder)
                    .setMessage(R.string.con_server_timeout)
                    .addAction(R.string.confirm, (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .create(R.style.QMUI_Dialog).show();
        }
    }

    private void registerRxBus() {

    }

    /**
     * IMMERSIVE_STICKY lets a swipe show the bars for a moment and then hide them again, without
     * clearing the hide flag.
     */
    private Runnable mHideRunnable = () -> getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);


    /**
     * Starts the Mobile Ads SDK and loads an interstitial once it is ready. The retry button only
     * reloads when no ad is held.
     */
    private void initializeAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Logger.i(TAG,"initializeAds onInitializationComplete: ");
                loadAd();
            }
        });

        retryButton = findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadAd();
            }
        });
        
    }

    /**
     * On load the ad is kept and shown at once, then its full-screen callback is attached. On
     * failure the field is cleared so that reloadAd can try again.
     */
    public void loadAd() {
        InterstitialAd.load(
                this,
                AD_UNIT_ID,
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Logger.i(TAG,loadAdError.getMessage());
                        interstitialAd = null;
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        Logger.i(TAG,"onAdLoaded");
                        showInterstitial();

                        ad.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // An interstitial can be shown once, so the field is
                                        // cleared after it is dismissed, letting reloadAd fetch a
                                        // new one.
                                        interstitialAd = null;
                                        Logger.d(TAG,"The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        interstitialAd = null;
                                        Logger.d(TAG,"The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Logger.d(TAG,"The ad was shown.");
                                    }
                                });
                    }
                });
    }

    private void reloadAd() {
        if (interstitialAd == null) {
            loadAd();
        }
    }

    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            Logger.d(TAG,"showInterstitial.Ad.show");
        }
    }

    /**
     * 显示开屏广告
     */
    private void showAppOpenAds(){
        Logger.d(TAG+"==showAppOpenAds");
        if (application == null) {
            application = getApplication();
            ((AdsApplication) application).showAdIfAvailable(this,new AdsApplication.OnShowAdCompleteListener() {
                @Override
                public void onShowAdCompleteAdDismissedFullScreenContent() {
                    // The isFinishing checks stop a late ad callback from opening the main screen
                    // a second time after this screen has gone.
                    if (!isFinishing()) {
                        Logger.d("--onShowAdCompleteAdDismissedFullScreenContent");
                        intentMainActivity();
                    }
                }

                @Override
                public void onShowAdCompleteAdShowedFullScreenContent() {
                    if (!isFinishing()) {
                        Logger.d("--onShowAdCompleteAdShowedFullScreenContent");
                    }
                }

                @Override
                public void onShowAdFailedToShowFullScreenContent() {
                    if (!isFinishing()) {
                        Logger.d("--onShowAdFailedToShowFullScreenContent");
                        // As when the ad is dismissed, the main screen opens.
                        intentMainActivity();
                    }
                }

                @Override
                public void onShowAdNotReadYet() {
                    Logger.d("--showAppOpenAds onShowAdNotReadYet");
                    // With no ad ready, this falls back to the same countdown that startMain uses
                    // when ads are off.
                    counterProgressBar.setVisibility(View.VISIBLE);
                    handler.post(runnable);
                    
                }
            });
        }
    }

    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // At 0 the runnable stops itself and navigates. Otherwise it lowers the count, updates
            // the ring and posts itself one second later.
            if (counterTime <= 0) {
                // 倒计时结束, 自动跳转
                handler.removeCallbacks(this);
                intentMainActivity();
            } else {
                counterTime--;
                counterProgressBar.setProgress(counterTime);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Cancels the pending countdown tick and sets runnable to null, so that a later startMain
     * posts nothing. It also hides the ring.
     */
    private void clearAutoInterMainRunnable() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
            if (counterProgressBar != null) {
                counterProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the SDK, sets the request configuration with a test device ID, then shows the banner
     * view and loads it. The view exists only inside this callback.
     */
    private void bannerAds(){
        MobileAds.initialize(AppStart.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                            Logger.i(TAG,"onAdLoaded  onInitializationComplete ");
                            MobileAds.setRequestConfiguration(
                                    new RequestConfiguration.Builder()
                                            .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                                            .build());
                            adView = findViewById(R.id.ad_view);
                            adView.setVisibility(View.VISIBLE);
                            // Create an ad request.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // Start loading the ad in the background.
                            adView.loadAd(adRequest);
                    }
                });
    
    }

    /**
     * Returns the advertising ID, or an empty string when Play services is missing or the lookup
     * throws. The lookup blocks and the library refuses to run it on the main thread, and the
     * broad catch turns that refusal into an empty result.
     */
    public String getGAID() {
        AdvertisingIdClient.Info adInfo;
        String gaid = "";

        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
        } catch (IOException e) {
            adInfo = null;
            Logger.e(TAG+"==getGAIDIOException");
        } catch (GooglePlayServicesNotAvailableException e) {
            Logger.e(TAG+"==getGAIDGooglePlayServicesNotAvailableException");
            adInfo = null;
        } catch (Exception e) {
            adInfo = null;
            Logger.e(TAG+"==getGAIDException:"+e.toString());
        }

        if (adInfo != null) {
            gaid = adInfo.getId();
            Logger.d(TAG+"==getGAIDgaid:"+gaid);
        }
        return gaid;
    }

    
}
