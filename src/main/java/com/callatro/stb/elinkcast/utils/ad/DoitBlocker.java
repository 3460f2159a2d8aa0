package com.callatro.stb.elinkcast.utils.ad;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.callatro.stb.elinkcast.utils.crypt.AESHelper;
import com.callatro.stb.elinkcast.utils.io.FileUtils;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Ad blocking for the web pages: the host file that AppStart saves as doit_cloud.txt in the
 * "ecast_config" folder lists the ad hosts. A line is either a host or a hosts-file entry
 * ("0.0.0.0 host" / "127.0.0.1 host"); '#' starts a comment.
 */
public class DoitBlocker {

    private static final String HOST_FILE_DIR = "ecast_config";
    private static final String HOST_FILE_NAME = "doit_cloud.txt";

    /**
     * Replaced whole by init, read from the WebView's request threads.
     */
    private static volatile Set<String> adHosts = Collections.emptySet();

    /**
     * Loads the saved host file, replacing what was loaded before. The file is kept as the server
     * sent it: encrypted like the website config (AESHelper), or plain text. A missing, unreadable
     * or undecryptable file leaves nothing blocked.
     */
    public static void init(Context context) {
        File hostFile = new File(FileUtils.createFilePath(HOST_FILE_DIR, context), HOST_FILE_NAME);
        Set<String> hosts = new HashSet<>();
        if (hostFile.exists()) {
            try {
                String text = FileUtils.readFileToString(hostFile, StandardCharsets.UTF_8);
                // Host names hold dots, which Base64 never does.
                if (!text.contains(".")) {
                    try {
                        text = AESHelper.decrypt(text).trim();
                    } catch (GeneralSecurityException e) {
                        Logger.e(e, "DoitBlocker--init decrypt");
                        text = "";
                    }
                }
                for (String line : text.split("\\r?\\n")) {
                    addHosts(line, hosts);
                }
            } catch (IOException e) {
                Logger.e(e, "DoitBlocker--init");
            }
        }
        adHosts = Collections.unmodifiableSet(hosts);
        Logger.d("DoitBlocker--init " + hosts.size() + " hosts");
    }

    private static void addHosts(String line, Set<String> hosts) {
        int comment = line.indexOf('#');
        if (comment >= 0) {
            line = line.substring(0, comment);
        }
        String[] parts = line.trim().split("\\s+");
        if (parts.length == 0 || parts[0].isEmpty()) {
            return;
        }
        // "0.0.0.0 a.com b.com" names hosts after the address; a single word is the host itself.
        int first = parts.length > 1 && isAddress(parts[0]) ? 1 : 0;
        for (int i = first; i < parts.length; i++) {
            hosts.add(parts[i].toLowerCase(Locale.ROOT));
        }
    }

    private static boolean isAddress(String word) {
        return word.contains(":") || word.matches("\\d{1,3}(\\.\\d{1,3}){3}");
    }

    /**
     * True when the url's host, or a domain it belongs to, is in the host file: with "ads.com"
     * listed, "http://x.ads.com/a.js" is an ad.
     */
    public static boolean isAd(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        Set<String> hosts = adHosts;
        while (true) {
            if (hosts.contains(host)) {
                return true;
            }
            int dot = host.indexOf('.');
            if (dot < 0) {
                return false;
            }
            host = host.substring(dot + 1);
        }
    }

    /**
     * An empty response, given to the WebView in place of an ad request.
     */
    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
