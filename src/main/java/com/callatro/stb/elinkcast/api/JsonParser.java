/*
 * Turns JSON text from the set-top box and from the website configuration into bean objects, and
 * builds the JSON command strings that are sent back. Every method is static and keeps no state,
 * so calls can be made in any order from any thread. Parsing is done by fastjson; a malformed
 * string raises JSONException to the caller, except in parseIdx, which catches it.
 */
package com.callatro.stb.elinkcast.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.callatro.stb.elinkcast.bean.AppUpgrade;
import com.callatro.stb.elinkcast.bean.CmdResponse;
import com.callatro.stb.elinkcast.bean.SearchDevice;
import com.callatro.stb.elinkcast.bean.WebsiteConfig;

import java.util.ArrayList;
import java.util.List;

public class JsonParser {

    /**
    * @Description: 解析idx
    */
    public static boolean parseIdx(String respond){
        // Stays false when the text is not valid JSON, because only JSONException is caught here;
        // the result is true only if a top-level "idx" key exists.
        boolean result = false;
        try {
            JSONObject jsonObject = JSON.parseObject(respond);
            result = jsonObject.containsKey("idx");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  result;
    }

    /**
     * @Description: 搜索到的设备
     */
    public static SearchDevice parseSearch(String respond) {
        // Fields are bound by name onto SearchDevice; malformed text throws JSONException, which
        // the UDP receive loop catches so that only that packet is dropped.
        return JSON.parseObject(respond, SearchDevice.class);
    }

    /**
     * @Description: cmd反馈
     */
    public static CmdResponse parseCmdResponse(String respond) {
        return JSON.parseObject(respond, CmdResponse.class);
    }

    /**
     * @Description: 版本更新信息
     */
    public static AppUpgrade parseAppUpgrade(String respond) {
        // Only "description" and "edescription" are copied; any other keys in the upgrade reply
        // are ignored, and null is returned when parsing yields no object.
        JSONObject obj = JSON.parseObject(respond);
        if ( obj != null ){
            AppUpgrade appUpgrade = new AppUpgrade();
            appUpgrade.setDescription(obj.getString("description"));
            appUpgrade.setEdescription(obj.getString("edescription"));
            return appUpgrade;
        }
        return null;
    }

    /**
     * @Description: 远程控制指令
     */
    public static String packageRemoteRcuData(String ip, String idx, String key, String funcodeHex) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ip", ip);
        jsonObject.put("idx", idx);
        jsonObject.put("key", key);
        // Same shape as packageUrlData, but with the command type fixed to "0003" and the function
        // code hex string carried as "cmdval".
        jsonObject.put("cmdtype", "0003");
        jsonObject.put("cmdval", funcodeHex);
        return jsonObject.toString();
    }

    /**
     * @Description: 搜索指令
     */
    public static String packageSearchDeviceData(String prot, String ip, String port) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("prot", prot);
        jsonObject.put("ip", ip);
        jsonObject.put("port", port);
        return jsonObject.toString();
    }

    /**
     * @Description: 语音识别结果
     */
    public static String parseSpeechRecognizer(String text) {
        JSONObject jsonObject = JSON.parseObject(text);
        // Returns null when the object has no "data" key; the result of parseObject is used
        // without a null check.
        return jsonObject.getString("data");
    }

    /**
     * @Description: 打包url
     */
    public static String packageUrlData(String ip, String idx, String key, String cmdtype,
                                        String cmdval) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ip", ip);
        jsonObject.put("idx", idx);
        jsonObject.put("key", key);
        jsonObject.put("cmdtype", cmdtype);
        jsonObject.put("cmdval", cmdval);
        return jsonObject.toString();
    }

    public static List<WebsiteConfig> parseWebsiteConfig(String text) {
        // Expects a top-level "webs" array whose entries each carry a "customer" array; both are
        // dereferenced directly, so they must be present.
        List<WebsiteConfig> websiteConfigList = new ArrayList<>();
        JSONObject object = JSON.parseObject(text);
        JSONArray websiteArray = object.getJSONArray("webs");

        int count = websiteArray.size();
        for(int i = 0; i < count; i ++) {
            JSONObject obj = websiteArray.getJSONObject(i);
            JSONArray customerArray = obj.getJSONArray("customer");
            List<String> customers = customerArray.toJavaList(String.class);

            int customSize = customers.size();
            for(int j=0; j < customSize; j ++) {
                // Customer names are stored in lower case, so "ABC" becomes "abc" in the list
                // passed to WebsiteConfig.
                customers.set(j, customers.get(j).toLowerCase());
            }

            // A missing "adblock" means false, and a missing "UA" means the literal "default"; the
            // other fields go through getString/getBoolean as they are.
            boolean isBlockAd = false;
            if(obj.containsKey("adblock")) {
                isBlockAd = obj.getBoolean("adblock");
            }

            String UA = "default";
            if(obj.containsKey("UA")) {
                UA =  obj.getString("UA");
            }

            WebsiteConfig websiteConfig = new WebsiteConfig(
                    obj.getString("idx"),
                    obj.getString("title"),
                    obj.getString("icon"),
                    obj.getString("url"),
                    obj.getBoolean("allSupport"),
                    isBlockAd,
                    customers,
                    obj.getString("videoRegular"),
                    obj.getString("audioRegular"),
                    obj.getString("videoRegular2"),
                    obj.getString("audioRegular2"),
                    UA
            );

            // The list keeps the order of the "webs" array.
            websiteConfigList.add(websiteConfig);
        }

        return websiteConfigList;
    }
}
