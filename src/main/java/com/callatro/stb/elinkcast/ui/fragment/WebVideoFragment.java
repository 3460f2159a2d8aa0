/*
 * Shows a website in a WebView built with AgentWeb and picks out playable video and audio
 * addresses from it, so the user can push them. On most sites, each resource request passes
 * through shouldInterceptRequest. There both parsePlayUrl overloads test the decoded address,
 * first against fixed site rules and then against the current site config's regular expressions.
 * On youtube.com, doUpdateVisitedHistory instead starts htmlTask, which downloads the page with
 * getHtml and reads a stream address from the player JSON embedded in it. Both paths write the
 * shared videoPlayUrl and audioPlayUrl fields, publish them to BaseApplication and call
 * showPushButton. onPageStarted clears the fields for each new page, and optional ad blocking
 * answers requests judged to be ads with an empty resource.
 */
package com.callatro.stb.elinkcast.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callatro.stb.elinkcast.base.AgentWebFragment;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.interf.UiChangeListener;
import com.callatro.stb.elinkcast.ui.activity.web.WebsiteActivity;
import com.callatro.stb.elinkcast.utils.StringUtils;
import com.callatro.stb.elinkcast.utils.ad.DoitBlocker;
import com.just.agentweb.AgentWeb;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebVideoFragment extends AgentWebFragment {

    /**
     * Literal text that the site config uses for an absent second-stage or audio expression;
     * parsePlayUrl(String) compares against it with equals, so those patterns are skipped only
     * when the config holds exactly this text.
     */
    private static final String NULL = "null";
    /**
     * Created in onViewCreated with the host activity and handed to AgentWeb through setWebView.
     */
    private WebView mBridgeWebView;

    /**
     * Set in onAttach only when the host is a WebsiteActivity; showPushButton calls it with no
     * null check, so this fragment needs that host.
     */
    private UiChangeListener uiChangeListener;
    /**
     * Latest detected video address: reset to empty on page start and to null on Back, and read by
     * showPushButton through TextUtils.isEmpty, which treats both the same.
     */
    private String videoPlayUrl = "";
    private String audioPlayUrl = "";
    /**
     * Read once in onCreate from the current site config, so a later config change does not switch
     * ad blocking for this fragment.
     */
    private boolean isNeedAdblock;
    /**
     * Volatile because doUpdateVisitedHistory writes it while htmlTask threads and
     * shouldInterceptRequest, which WebView calls off the main thread, read it.
     */
    private volatile String htmlUrl = "";

    /**
     * Factory that attaches the caller's bundle as the fragment arguments.
     */
    public static WebVideoFragment getInstance(Bundle bundle) {
        WebVideoFragment webVideoFragment = new WebVideoFragment();
        webVideoFragment.setArguments(bundle);
        return webVideoFragment;
    }

    /**
     * Started on a new thread from doUpdateVisitedHistory because getHtml does blocking network
     * I/O, which Android refuses on the main thread. It reads htmlUrl when it runs, not when it is
     * started, and keeps its result only while htmlUrl is still that address.
     */
    Runnable htmlTask = new Runnable() {
        @Override
        public void run() {
            String html;
            // A single snapshot, so the fetch, the youtube.com test and the staleness test below
            // all use the same address even if htmlUrl changes in the meantime.
            String url = htmlUrl;
            try {
                html = getHtml(url);
                Logger.t("HtmlSrc").i("content : " + html);

                String parseUrl = "";
                // Only youtube.com pages are parsed; for any other address parseUrl stays empty,
                // and the assignment below then clears videoPlayUrl.
                if (url.contains("youtube.com")) {
                    parseUrl = parseYoutubeHtml(html);
                }
                // A slower thread for an earlier page must not replace the current page's address.
                if (!url.equals(htmlUrl)) {
                    return;
                }

                // An empty or null result still overwrites videoPlayUrl, so showPushButton can
                // disable the button, while BaseApplication is updated only when an address was
                // found.
                videoPlayUrl = parseUrl;
                showPushButton();

                if (parseUrl != null && !parseUrl.isEmpty()) {
                    Logger.t("HtmlSrc").i("getHtmlTask ParseUrl=: " + parseUrl);
                    BaseApplication.getInstance().setVideoPlayUrl(videoPlayUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Plain substring tests rather than a URL parse: any address that contains "ted", "talk" and
     * "?bytes=0" anywhere qualifies, whatever its host.
     */
    private boolean isTedUrl(String videoPlayUrl) {
        return videoPlayUrl.contains("ted")
                && videoPlayUrl.contains("talk")
                && videoPlayUrl.contains("?bytes=0");
    }

    /**
     * Accepts a googlevideo address that carries all of the listed query fragments, including
     * "&rbuf=0", and rejects any address that contains "&ctier".
     */
    private boolean isYoutubeUrl(String videoPlayUrl) {
        return videoPlayUrl.contains("googlevideo")
                && videoPlayUrl.contains("&mn=")
                && videoPlayUrl.contains("sparams")
                && videoPlayUrl.contains("lsparams")
                && videoPlayUrl.contains("&rbuf=0")
                && !videoPlayUrl.contains("&ctier");
    }

    /**
     * Applies the fixed per-site rules to one decoded request address, using path to tell TED
     * video segments (hls/video with .ts) from TED audio (hls/audio with .aac). An .m3u8 address
     * without "?targetBitrate" is taken first, passed through StringUtils.substr with "?", and the
     * exclusive mp4/TED/YouTube chain below may then overwrite it.
     */
    private void parsePlayUrl(String path, String videoPlayUrl) {
        if (videoPlayUrl.contains(".m3u8") && !videoPlayUrl.contains("?targetBitrate")) {
            String videoUrl = StringUtils.substr(videoPlayUrl, "?");
            Logger.t("PARSE").i("WebVideoFragment WATCH IT video: " + videoUrl);
            this.videoPlayUrl = videoUrl;
        }
        // The .mp4 test comes first, so a TED or YouTube address that also contains ".mp4" is
        // stored unchanged and skips their handling.
        if (videoPlayUrl.contains(".mp4")) {
            Logger.t("PARSE").i("WebVideoFragment mp4 : " + videoPlayUrl + "\n path : " + path);
            this.videoPlayUrl = videoPlayUrl;
        } else if (isTedUrl(videoPlayUrl)) {
            //video
            if (path.contains("hls/video") && path.contains(".ts")) {
                String videoUrl = StringUtils.substr(videoPlayUrl, "?");
                Logger.t("PARSE").i("WebVideoFragment TED video: " + videoPlayUrl + "\n videoUrl : " + videoUrl);
                this.videoPlayUrl = videoUrl;
            }
            //audio
            else if (path.contains("hls/audio") && path.contains(".aac")) {
                String audioUrl = StringUtils.substr(videoPlayUrl, "?");
                Logger.t("PARSE").i("WebVideoFragment TED audio: " + videoPlayUrl + "\n audioUrl : " + audioUrl);
                this.audioPlayUrl = audioUrl;
            }
        } else if (isYoutubeUrl(videoPlayUrl) && path.contains("videoplayback")) {
            //video
            if (videoPlayUrl.contains("mime=video")) {
                // YouTube addresses go through StringUtils.substr with "&range", while TED ones go
                // through it with "?"; the mime value picks video or audio.
                String videoUrl = StringUtils.substr(videoPlayUrl, "&range");
                Logger.t("PARSE").i("WebVideoFragment YOUTUBE video: " + videoPlayUrl + "\nvideoUrl : " + videoUrl);
                this.videoPlayUrl = videoUrl;
            }
            //audio
            else if (videoPlayUrl.contains("mime=audio")) {
                String audioUrl = StringUtils.substr(videoPlayUrl, "&range");
                Logger.t("PARSE").i("WebVideoFragment YOUTUBE audio: " + videoPlayUrl + "\naudioUrl : " + audioUrl);
                this.audioPlayUrl = audioUrl;
            }
        } else if (videoPlayUrl.contains("video/mp4")) {
            Logger.t("PARSE").i("WebVideoFragment YOUTUBE mp4 : " + videoPlayUrl);
            this.videoPlayUrl = videoPlayUrl;
        }

        // Both fields are published on every call, even when nothing matched, so the application
        // keeps the latest values.
        BaseApplication.getInstance().setVideoPlayUrl(this.videoPlayUrl);
        BaseApplication.getInstance().setAudioPlayUrl(this.audioPlayUrl);
    }

    /**
     * 过滤 收集视频地址
     */
    private void parsePlayUrl(String videoPlayUrl) {
        String audioRegular = BaseApplication.getInstance().getCurWebsiteConfig().getAudioRegular();
        String videoRegular = BaseApplication.getInstance().getCurWebsiteConfig().getVideoRegular();
        String audioRegular2 = BaseApplication.getInstance().getCurWebsiteConfig().getAudioRegular2();
        String videoRegular2 = BaseApplication.getInstance().getCurWebsiteConfig().getVideoRegular2();
        // Compiled on every intercepted request; the video expression is used as given, while the
        // audio expression below is skipped when it is the text "null".
        Pattern videoPt1 = Pattern.compile(videoRegular);
        final Matcher videoMc1 = videoPt1.matcher(videoPlayUrl);
        Logger.t("PARSE").i("WebVideoFragment video videoPt1 : " + videoPt1);
        Logger.t("PARSE").i("WebVideoFragment video videoMc1 : " + videoMc1);
        Logger.t("PARSE").i("WebVideoFragment video videoRegular1 : " + videoRegular);
        Logger.t("PARSE").i("WebVideoFragment video videoRegular2 : " + videoRegular2);
        if (videoMc1.matches()) {
            //video
            if (!videoRegular2.equals(NULL)) {
                Pattern videoPt2 = Pattern.compile(videoRegular2);
                final Matcher videoMc2 = videoPt2.matcher(videoPlayUrl);
                // If the second pattern finds nothing, videoPlayUrl keeps its earlier value and is
                // still published below.
                if (videoMc2.find()) {
                    this.videoPlayUrl = videoMc2.group(0);
                }
            } else {
                this.videoPlayUrl = videoPlayUrl;
            }
            Logger.t("PARSE").i("WebVideoFragment video url : " + this.videoPlayUrl);
            BaseApplication.getInstance().setVideoPlayUrl(this.videoPlayUrl);
        }
        // Audio follows the same two-stage scheme, on the same address, independently of the video
        // result.
        if (!audioRegular.equals(NULL)) {
            Pattern audioPt1 = Pattern.compile(audioRegular);
            final Matcher audioMc1 = audioPt1.matcher(videoPlayUrl);
            if (audioMc1.matches()) {
                //audio
                if (!audioRegular2.equals(NULL)) {
                    Pattern audioPt2 = Pattern.compile(audioRegular2);
                    final Matcher audioMc2 = audioPt2.matcher(videoPlayUrl);
                    if (audioMc2.find()) {
                        this.audioPlayUrl = audioMc2.group(0);
                    }
                } else {
                    this.audioPlayUrl = videoPlayUrl;
                }
                Logger.t("PARSE").i("WebVideoFragment audio url : " + this.audioPlayUrl);
                BaseApplication.getInstance().setAudioPlayUrl(this.audioPlayUrl);
            }
        }

    }

    /**
     * Uses the first script whose markup assigns ytInitialPlayerResponse a value other than null,
     * reads its JSON and looks at streamingData.formats. Only formats[0] is considered: its url is
     * returned when its itag is "22" or "18", otherwise null. With no such script, or with formats
     * empty or absent, the result stays "". Example: formats[0] with itag "18" returns that
     * entry's url.
     */
    private String parseYoutubeHtml(String html) {
        String parserUrl = "";

        Document doc = Jsoup.parse(html);

        Elements elements = doc.select("script");
        Logger.t("HtmlSrc").i("elements : " + elements.toString());
        for (Element element : elements) {
            // The element's full markup is tested, so only the exact text "= null;" excludes an
            // empty player response.
            if (element.toString().contains("var ytInitialPlayerResponse =") && !element.toString().contains("var ytInitialPlayerResponse = null;")) {
                String javascript = element.data();
                // For a script "var ytInitialPlayerResponse = {...};" the span from the first "{"
                // to the last "}" yields the object without the trailing semicolon.
                int start = javascript.indexOf("{");//找到第一个字符{
                int end = javascript.lastIndexOf("}");//找到最后一个字符}
                String json = javascript.substring(start, end + 1);//取之间的字符（包括{}）
                Logger.t("youtube").i("element : " + element.toString());
                Logger.t("youtube").i("javascript : " + javascript);
                Logger.t("youtube").i("json : " + json);
                JSONObject jsonObject = JSON.parseObject(json);
                JSONObject streamingData = jsonObject.getJSONObject("streamingData");
                Logger.t("youtube").i("streamingData : " + streamingData);
                JSONArray formats = streamingData.getJSONArray("formats");
                Logger.t("youtube").i("formats : " + formats);

                if (formats != null && formats.size() > 0) {
                    /**
                     * 优先级：itag值 22 优先于 itag值 18
                     */
                    JSONObject format = formats.getJSONObject(0);
                    String itag22 = "22";
                    String itag18 = "18";

                    String itag = format.getString("itag");
                    parserUrl = null;

                    // The equals test decides the match; because formats[0] has a single itag, at
                    // most one of the two blocks assigns.
                    if (itag22 == itag || itag22.equals(itag)) {
                        parserUrl = format.getString("url");

                        Logger.t("youtube").i("formats 22 url: " + parserUrl);
                    }

                    if (parserUrl == null && (itag18 == itag || itag18.equals(itag))) {
                        parserUrl = format.getString("url");
                        Logger.t("youtube").i("formats 18 url: " + parserUrl);
                    }
                }
                // Stops at the first qualifying script, whether or not a URL was found.
                break;
            }
        }

        return parserUrl;
    }

    /**
     * Reads in chunks of up to 1024 * 4096 bytes until read returns -1, so the result is the
     * entire body, then closes the stream.
     */
    private static byte[] readInputStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            bout.write(buffer, 0, len);
        }
        inputStream.close();
        return bout.toByteArray();
    }

    /**
     * Enabled when either address is non-empty; null, as set on Back, counts as empty.
     */
    private void showPushButton() {
        boolean enable = !TextUtils.isEmpty(videoPlayUrl) || !TextUtils.isEmpty(audioPlayUrl);
        uiChangeListener.showPushButton(enable);
    }

    /**
     * Blocking GET with a 6 s connect timeout and a 5 s read timeout, so it has to run off the
     * main thread as htmlTask does. Only a 200 response yields text, decoded as UTF-8 whatever
     * charset the server declares; any other status returns null.
     */
    public String getHtml(String url) throws Exception {
        Logger.t("HtmlSrc").i("getHtml url : " + url);
        URL mUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(6 * 1000);
        conn.setReadTimeout(5 * 1000);
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = conn.getInputStream();
            Logger.d("WebVideoFragment doUpdateVisitedHistory before readInputStream");
            byte[] data = readInputStream(inputStream);
            Logger.d("WebVideoFragment doUpdateVisitedHistory data = " + data);
            return new String(data, "utf-8");
        }
        conn.disconnect();
        return null;
    }


    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a WebsiteActivity host supplies the push-button listener.
        if (context instanceof WebsiteActivity) {
            uiChangeListener = (WebsiteActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNeedAdblock = BaseApplication.getInstance().getCurWebsiteConfig().isAdblock();
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Back clears both addresses before the base class handles the key; the button is not
        // refreshed here, and showPushButton treats the nulls as empty on its next call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videoPlayUrl = null;
            audioPlayUrl = null;
        }
        return super.onFragmentKeyDown(keyCode, event);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBridgeWebView = new WebView(getActivity());


        // The page fills the fragment's view; the user agent comes from the current site config.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 2)
                .setAgentWebWebSettings(getSettings(BaseApplication.getInstance().getCurWebsiteConfig().getUser_agent()))
                .setWebViewClient(new WebViewClient() {
                    // Cache of ad verdicts keyed by the full request address, so DoitBlocker.isAd
                    // runs once per distinct URL; entries are never removed while this client
                    // lives.
                    private Map<String, Boolean> loadedUrls = new HashMap<>();

                    /**
                     * 更新历史记录
                     */
                    @Override
                    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                        super.doUpdateVisitedHistory(view, url, isReload);

                        Logger.d("WebVideoFragment doUpdateVisitedHistory url = " + url);
                        // htmlUrl follows every page. On youtube.com the address comes from the
                        // page source instead of intercepted requests, and every such history
                        // update starts another thread.
                        htmlUrl = url;
                        if (url.contains("youtube.com")) {
                            new Thread(htmlTask).start();
                        }
                    }

                    @Override
                    public void onPageCommitVisible(WebView view, String url) {
                        super.onPageCommitVisible(view, url);
                        Logger.d("WebVideoFragment onPageCommitVisible url = " + url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Logger.d("WebVideoFragment onPageFinished url = " + url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        Logger.d("WebVideoFragment onPageStarted");
                        // Each new page starts with no detected address; the button is refreshed
                        // only on the next detection, not here.
                        videoPlayUrl = "";
                        audioPlayUrl = "";
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        Logger.d("WebVideoFragment shouldInterceptRequest");
                        // getPath returns null for opaque URIs such as data: ones, which the
                        // emptiness checks below keep out of parsePlayUrl.
                        Uri uri = request.getUrl();
                        String path = uri.getPath();
                        String url = uri.toString();
                        try {
                            // Skipped while htmlUrl is a youtube.com address, because htmlTask
                            // supplies the address there. The address is URL-decoded first so the
                            // patterns see plain characters, e.g. "%2F" becomes "/".
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path) && !htmlUrl.contains("youtube.com")) {
                                parsePlayUrl(path, URLDecoder.decode(url, "utf-8"));
                                // Both overloads see the same decoded address, the fixed rules
                                // first and the config patterns second, so a config match
                                // overrides a fixed-rule match for the same field.
                                parsePlayUrl(URLDecoder.decode(url, "utf-8"));
                                showPushButton();
                            }
                        } catch (Exception e) {
                            // A bad config pattern or a decoding error is only logged, and ad
                            // blocking below still runs for this request.
                            Logger.t("PARSE").e("parsePlayUrl exception : " + e.toString());
                        }
                        // An ad gets an empty resource instead of loading; anything else goes to
                        // the default, which lets the WebView load it normally.
                        if (isNeedAdblock) {
                            boolean isAd;
                            if (!loadedUrls.containsKey(url)) {
                                isAd = DoitBlocker.isAd(url);
                                loadedUrls.put(url, isAd);
                            } else {
                                isAd = loadedUrls.get(url);
                            }
                            return isAd ? DoitBlocker.createEmptyResource()
                                    : super.shouldInterceptRequest(view, request);
                        } else {
                            return super.shouldInterceptRequest(view, request);
                        }
                    }

                }).setWebChromeClient(mWebChromeClient)
                .setWebView(mBridgeWebView)
                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                .createAgentWeb()
                .ready()
                .go(getUrl());
        initView(view);
    }
}
