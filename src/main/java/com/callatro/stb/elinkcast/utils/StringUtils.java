/*
 * Collects static string helpers for validating input, cleaning and formatting text, comparing
 * version strings, hashing and decoding bytes read from a Parcel. Most checks run a whole-string
 * regex match, and many first reject null, empty or blank input; the common patterns are compiled
 * once as static fields, while other checks compile their pattern on each call. The methods keep
 * no shared mutable state, so each call depends only on its arguments, apart from getIpAddress,
 * which asks NetUtils for the device address. Some extraction helpers return "" on null input but
 * throw RuntimeException when the searched text is absent.
 */
package com.callatro.stb.elinkcast.utils;

import android.os.Build;
import android.os.Parcel;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.callatro.stb.dvb.untils.NetUtils;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * @description: <p>字符串工具</p>
 */
public class StringUtils {

    private static final Pattern emailer = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private static String emailRegular = "^[A-Za-z0-9]([-_.]?[\\w-]+)*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}+$";
    private static final Pattern EMAIL = Pattern.compile(emailRegular);
    private static final Pattern IMG_URL = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp)");
    private static final Pattern URL = Pattern.compile("^(https|http)://.*?$(net|com|.com.cn|org|me|)");
    /**
     * The two lookaheads demand at least one letter and one digit, and the body allows 8 to 20
     * letters or digits only: "abc12345" passes, while "abcdefgh" and "abc_1234" fail.
     */
    private static final Pattern PWD = Pattern.compile("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{8,20}$");
    /**
     * Accepts a whole string that is either an email address or 6 to 30 ASCII letters and digits.
     */
    private static final Pattern USERNAME = Pattern.compile(emailRegular + "|^[a-zA-Z0-9]{6,30}$");
    private static final Pattern USERNAME_NOT_MAIL = Pattern.compile("^[a-zA-Z0-9]{6,30}$");
    private static final Pattern CAPTCHA = Pattern.compile("^[a-zA-Z0-9]{4,8}$");
    /**
     * Allows 1 to 20 characters taken from ASCII letters, digits, whitespace and the CJK ideograph
     * range U+4E00 to U+9FA5.
     */
    private static final Pattern SCENENAME = Pattern.compile("^[A-Za-z0-9\\s\\u4e00-\\u9fa5]{1,20}");
    /**
     * Each octet alternative covers 0 to 255, and "[0-1]\d{2}" also lets three-digit octets with
     * leading zeros such as "001" through.
     */
    private static final Pattern IPV4 = Pattern.compile("(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d"
            + "|[0-1]\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)");

    /**
     * 返回string中regex出现的次数
     *
     * @param str
     * @param regex
     * @return
     */
    public static int appearNumber(String str, String regex) {
        // The regex is compiled on every call, so an invalid regex throws PatternSyntaxException.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        int count = 0;
        // find resumes after the previous match, so matches never overlap: "aaaa" with regex "aa"
        // counts 2.
        while (matcher.find()) {
            count++;
        }

        return count;
    }

    public static boolean checkJson(String pushmsg) {
        if (pushmsg == null) {
            return false;
        }
        // Only the substring {" is looked for; the text is not parsed as JSON.
        return isContains(pushmsg, "{\"");
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0<br>
     *
     * @param version1
     * @param version2
     * @return
     */
    public static int compareVersion(String version1, String version2) {
        // A null on either side is reported as equal.
        if (version1 == null || version2 == null) {
            return 0;
        }

        if (version1.equals(version2)) {
            return 0;
        }

        String[] versionArray1 = version1.split("\\.");// 注意此处为正则匹配，不能用".";
        String[] versionArray2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArray1.length, versionArray2.length);// 取最小长度值
        int diff = 0;
        while (idx < minLength) {
            // Comparing segment lengths first orders digit segments without leading zeros
            // numerically: "1.10" against "1.9" gives 2 - 1 = 1 at the second segment, so the
            // first is larger.
            diff = versionArray1[idx].length() - versionArray2[idx].length();// 先比较长度
            if (diff != 0) {
                break;
            } else {
                diff = versionArray1[idx].compareTo(versionArray2[idx]);// 再比较字符
                if (diff != 0) {
                    break;
                }
            }
            idx++;
        }
        // When all shared segments match, the one with more segments is larger: "1.2.0" against
        // "1.2" returns 1. Only the sign of the result carries meaning.
        diff = diff != 0 ? diff : versionArray1.length - versionArray2.length;
        return diff;

    }

    public static String convertFileName(String localPath) {
        // Takes the part after the last "/", so "/a/b:c.ts" becomes "b_c.ts"; a path without "/"
        // or ending in "/" gives null.
        String name = afterLast(localPath, "/");
        if (!TextUtils.isEmpty(name)) return name.replaceAll(":", "_");
        return null;
    }

    /**
     * 净化字符串
     */
    public static String filterString(String str) {
        if (str == null)
            return "";
        // The replacements run in this order, so "&amp;quot;" first becomes "&quot;" and then a
        // double quote.
        return str.replaceAll("&amp;", "&").replaceAll("&quot;", "\"").replaceAll("&nbsp;", "")
                .replaceAll("<br/>", "").replaceAll("<b>", "").replaceAll("</b>", "").replaceAll("<br />", "");
    }

    /**
     * 通过html生成特殊文字显示
     *
     * @param content
     */
    public static Spanned formatHtmlStr(String content) {
        if (TextUtils.isEmpty(content)) return null;
        Spanned html;
        // From API 24 on the explicit legacy mode is passed; older releases use the one-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        } else html = Html.fromHtml(content);
        return html;
    }

    /**
     * 格式化一般的字符串<br>
     * 分别替换特殊&#8220; &#8221; &#8216; &#8216; &#8217; &#8212;
     */
    public static String formatString(String str) {
        if (str == null)
            return "";
        String form = str;
        String tempStr = str;
        // tempStr walks forward past each "&#" marker, while form gets every copy of the found
        // entity replaced, so "&#8220;hi&#8221;" becomes the two curly quotes around "hi".
        while (tempStr.indexOf("&#") != -1) {
            int index1 = tempStr.indexOf("&#");
            tempStr = tempStr.substring(index1 + 2);
            int index2 = tempStr.indexOf(";");
            // A marker with no ";" after it ends the search.
            if (index2 == -1) {
                break;
            }
            String code = tempStr.substring(0, index2);
            try {
                form = form.replace("&#" + code + ";", String.valueOf((char) Integer.parseInt(code)));
            } catch (NumberFormatException e) {
                // Not a decimal entity, such as a hex one: left as it is.
            }
        }
        // The decoded text is then run through filterString, so named entities and simple tags are
        // handled as well.
        return filterString(form);
    }

    /**
     * 通过包含格式获取真正的名字
     */
    public static String getChildrenSSName(String name) {
        if (TextUtils.isEmpty(name)) return "";

        // Takes the text between the first "/" and the first ".", so "dir/name.ts" gives "name";
        // in "a.b/c" the dot comes first and the name is returned unchanged.
        if (name.contains("/") && name.contains(".")) {
            int startIndex = name.indexOf("/") + 1;
            int endIndex = name.indexOf(".");
            if (startIndex < endIndex) name = name.substring(startIndex, endIndex);
        }
        return name;
    }

    /**
     * 取设备IP地址的后n位<br>
     */
    public static String getIpAddress(int length) {
        String ipAddr = null;
        try {
            ipAddr = NetUtils.getLocalIpAddress(BaseApplication.context()).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(ipAddr)) {
            // Falls back to the NetUtils overload without a context when the first lookup failed
            // or gave an empty address.
            ipAddr = NetUtils.getLocalIpAddress();
        }
        if (!TextUtils.isEmpty(ipAddr)) {
            ipAddr = ipAddr.replaceAll("\\.", "");
            int count = ipAddr.length();
            count = count - length;
            if (count < 0) count = 0;
            ipAddr = ipAddr.substring(count, ipAddr.length());
        }
        return ipAddr;
    }

    /**
     * 从码流包中获得对应的字符串
     */
    public static String getParcelStringForUTF(Parcel parcel, int length) {
        ByteBuffer buffer = ByteBuffer.allocate(length);
        // Only whole 4-byte groups are read; for length 10 two ints fill 8 bytes and the last 2
        // stay zero.
        int count = length / 4;
        int integer;
        String uuid = "";
        // Little-endian order puts each int's bytes back in their stream order before they are
        // decoded.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int index = 0; index < count; index++) {
            integer = parcel.readInt();
            buffer.putInt(integer);
        }
        try {
            // trim drops the zero bytes left as padding, since it strips every character at or
            // below U+0020.
            uuid = new String(buffer.array(), "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        buffer.clear();
        return uuid;
    }

    /**
     * 生成随机字符串
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        // Each character is drawn from these 62 letters and digits, so length 0 gives "".
        String base = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        String randomString = sb.toString();
        // The generated string is written to the log on every call.
        Logger.d("StringUtils--getRandomString randomString=" + randomString);
        return randomString;
    }

    /**
     * 获取字符串显示的长度.
     * 非单字节字符按2个长度计算,其余字符按1个长度计算
     *
     * @param s
     * @return
     */
    public static int getRegExpLength(String s) {
        if (TextUtils.isEmpty(s)) return 0;
        String rexp = "[^\\x00-\\xff]";
        // Each character outside 0x00 to 0xFF becomes two characters, so "ab中" measures 4.
        String rs = s.replaceAll(rexp, "**");
        return rs.length();
    }

    /**
     * 将tutk_versions转换成1.1.1.1形式的String
     *
     * @param versions
     * @return
     */
    public static String getTutkVersion(byte[] versions) {
        if (versions == null || versions.length == 0) return "unknown";
        StringBuilder sb = new StringBuilder();
        int len = versions.length;
        for (int index = 0; index < len; index++) {
            // Masking with 0xFF reads each byte as unsigned: {1, 2, (byte) 200} becomes "1.2.200".
            sb.append(versions[index] & 0xFF);
            if (index < len - 1) sb.append(".");
        }
        return sb.toString();
    }

    /**
     * 判断str是否为字母
     */
    public static boolean isAlphabet(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // The "*" would accept "", but empty input has already returned false.
        return str.matches("^[a-zA-Z]*");
    }

    public static boolean isCaptcha(String captcha) {
        if (captcha == null || captcha.trim().length() == 0) return false;
        return CAPTCHA.matcher(captcha).matches();
    }

    /**
     * 国内调整手机号码验证,只要是以1开始的就成
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        if (TextUtils.isEmpty(str)) return false;
        // Accepts exactly 11 digits starting with 1, such as "13800000000".
        String regExp = "^1[0-9]{10}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 检测String是否包含中文.
     *
     * @param name
     * @return
     */
    public static boolean isConChinese(String name) {
        if (TextUtils.isEmpty(name)) return false;
        // find succeeds if any single character lies in U+4E00 to U+9FA5.
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(name).find();
    }

    /**
     * 验证字符串信息是否含有特殊字符
     */
    public static boolean isConSpeCharacters(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // All parts of the pattern are optional, so replaceAll strips every run of CJK ideographs,
        // letters, digits, "-", "_", whitespace and "#"; whatever is left counts as special.
        // "ab#1" leaves "" and gives false, while "a@b" leaves "@" and gives true.
        str = str.replaceAll("[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*#*", "");
        return !(str.length() == 0);
    }

    /**
     * 判断主要匹配字符串中是否包含指定字符串
     *
     * @param source      资源字符串
     * @param key         需要匹配的字符串
     * @return 资源字符串中包含指定字符串，则返回true，否则返回false.
     */
    public static boolean isContains(String source, String key) {
        return source != null && key != null && source.indexOf(key) != -1;
    }

    public static boolean isEmail(String strEmail) {
        if (strEmail == null || strEmail.trim().length() == 0) return false;
        return EMAIL.matcher(strEmail).matches();
    }

    public static boolean isFixedPhone(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // The area code is optional: "12345678" and "01012345678" both pass.
        Pattern pattern = Pattern.compile("^(010|02\\d|0[3-9]\\d{2})?\\d{6,8}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isFixedPhoneCode(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // Unlike isFixedPhone, a leading area code is required, so "12345678" alone fails.
        Pattern pattern = Pattern.compile("^(010|02\\d|0[3-9]\\d{2})\\d{6,8}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isInteger(String value) {
        if (TextUtils.isEmpty(value)) return false;
        // Only digits are allowed, with no sign or length limit: "-5" fails and "99999999999"
        // passes even though it is beyond int range.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher m = pattern.matcher(value);
        if (!m.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 判断str是否为一个合法的整形数值
     */
    public static boolean isParsableInteger(String value) {
        if (TextUtils.isEmpty(value)) return false;
        try {
            // Unlike isInteger, a leading "-" or "+" is accepted, and values beyond int range such
            // as "2147483648" are rejected.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isIpv4(String ip) {
        if (ip == null || ip.trim().length() == 0) return false;
        // Blank input is rejected after trimming, but the match runs on the untrimmed text, so
        // surrounding spaces make it fail.
        return IPV4.matcher(ip).matches();
    }

    public static boolean isNull(String str) {
        // A string of only whitespace counts as null.
        return str == null || "".equals(str.trim());
    }

    public static boolean isPwd(String password) {
        if (password == null || password.trim().length() == 0) return false;
        return PWD.matcher(password).matches();
    }

    public static boolean isSceneName(String sceneName) {
        if (sceneName == null || sceneName.trim().length() == 0) return false;
        return SCENENAME.matcher(sceneName).matches();
    }

    /**
     * 判断主要匹配字符串中是否以指定字符串开头
     *
     * @param source      资源字符串  主要匹配字符串
     * @param key         需要匹配的字符串
     * @return 资源字符串中包含指定字符串，则返回true，否则返回false.
     */
    public static boolean isStartWith(String source, String key) {
        return source != null && key != null && source.startsWith(key);
    }

    /**
     * 判断是否为一个合法的URL地址
     *
     * @param str 输入的URL地址
     * @return 如果是符合URL格式的字符串, 则返回 true
     */
    public static boolean isUrl(String str) {
        if (str == null || str.trim().length() == 0) return false;
        return URL.matcher(str).matches();
    }

    public static boolean isUserName(String username) {
        if (username == null || username.trim().length() == 0) return false;
        // A value passes as either an email address or 6 to 30 letters and digits.
        return USERNAME.matcher(username).matches();
    }

    public static boolean isUserNameNotEmail(String sceneName) {
        if (sceneName == null || sceneName.trim().length() == 0) return false;
        return USERNAME_NOT_MAIL.matcher(sceneName).matches();
    }

    /**
     * 去最后一个指定字符的所有前面字符
     *
     * @param text 主要匹配字符串
     * @param key  需要匹配的最后一个字符串
     * @return
     */
    public static String lastSkip(String text, String key) {
        if (text == null || key == null) return "";

        // Returns the text before the last key, so "a/b/c" with "/" gives "a/b"; a missing key
        // throws RuntimeException, while null input gives "".
        int index = text.lastIndexOf(key);
        if (index == -1) {
            throw new RuntimeException("no find the " + key);
        }
        return text.substring(0, index);
    }

    public static String afterLast(String source, String key) {
        if (source == null || key == null) return "";
        int index = source.lastIndexOf(key);
        // A missing key gives "", unlike skip, which returns the whole text.
        if (index == -1) return "";
        index += key.length();
        return source.substring(index, source.length());
    }

    /**
     * 求字符串的真正的长度 汉字为2个字符
     */
    public static int length(String str) {
        // str must not be null. Each character in U+0391 to U+FFE5, a range that also takes in
        // Greek and fullwidth forms, counts 2 and every other character counts 1.
        int valueLength = 0;
        String chinese = "[\u0391-\uffe5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
        for (int i = 0; i < str.length(); i++) {
            /* 获取一个字符 */
            String ch = str.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (ch.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 不可逆 单向加密解释方法
     */
    public static String md5Password(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        MessageDigest digest = null;
        StringBuilder result = new StringBuilder();
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII input depends
            // on that setting.
            byte[] bs = digest.digest(s.getBytes());
            for (byte b : bs) {
                String hex = Integer.toHexString(b & 0xff);
                // Zero-padding each byte to two hex digits keeps the result at 32 lowercase hex
                // characters.
                if (hex.length() == 1) {
                    result.append("0");
                }
                result.append(hex);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * md5处理密钥和盐值
     *
     * @param original
     * @return byte[]
     */
    public static byte[] md5Pk(String original) {
        if (TextUtils.isEmpty(original)) {
            // Empty input yields a one-element array instead of the 16-byte digest.
            return new byte[1];
        }

        MessageDigest digest;
        // The array is sized to the 16-byte MD5 output and copied from the digest byte by byte.
        byte[] pk = new byte[16];
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] bs = digest.digest(original.getBytes());
            for (int i = 0; i < pk.length; i++) {
                pk[i] = (byte) (bs[i] & 0xff);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return pk;
    }

    /**
     * 获取指定%04d格式的String
     */
    public static String numFormat(int num) {
        // Pads to at least four digits: 7 gives "0007", 12345 stays "12345" and -5 gives "-005".
        return String.format("%04d", num);
    }

    /**
     * 去第一次出现指定字符串的所有前面的字符
     *
     * @param text 主要匹配字符串
     * @param key  需要匹配的字符串
     * @return
     */
    public static String skip(String text, String key) {
        if (text == null || key == null) return "";

        int index = text.indexOf(key);
        // Returns the text after the first key, so "k=v" with "=" gives "v"; when the key is
        // absent the whole text comes back unchanged.
        if (index == -1) return text;
        index += key.length();
        return text.substring(index);
    }

    /**
     * 去两个字符串之间的字符
     *
     * @param text   主要匹配字符串
     * @param begin  需要匹配的字符串（开始字符串）
     * @param ending 需要匹配的字符串（结束字符串）
     * @return begin与ending之间的字符串，若入参为null，则返回的字符串为空串，该方法不返回null。
     */
    public static String substr(String text, String begin, String ending) {
        if (text == null || begin == null || ending == null) return "";

        // Returns what lies between the first begin and the next ending after it: "a[b]c" with "["
        // and "]" gives "b". If either marker is missing, RuntimeException is thrown.
        int index = text.indexOf(begin);
        if (index == -1) {
            throw new RuntimeException("no find the " + begin);
        }
        String part = text.substring(index + begin.length());
        int index2 = part.indexOf(ending);
        if (index2 == -1) {
            throw new RuntimeException("no find the " + ending);
        }
        return part.substring(0, index2);
    }

    /**
     * unicode 转字符串
     */
    public static String unicodeToString(final String data) {
        if (data == null) return null;
        StringBuffer sb = new StringBuffer();
        int i;

        int len = data.length();
        for (i = 0; i < len; i++) {
            if (data.charAt(i) == '\\') {
                if ((i < len - 5) && ((data.charAt(i + 1) == 'u') || (data.charAt(i + 1) == 'U'))) {
                    try {
                        sb.append((char) Integer.parseInt(
                                data.substring(i + 2, i + 6), 16));
                        i += 5;
                        continue;
                    } catch (NumberFormatException e) {
                        // On bad hex digits only the backslash is copied, and the loop goes on
                        // with the "u" and the characters after it as plain text.
                        sb.append(data.charAt(i));
                    }
                } else {
                    sb.append(data.charAt(i));
                }
            } else {
                sb.append(data.charAt(i));
            }
        }
        return sb.toString();
    }

    public static boolean isContains(String source, int findChar) {
        if (source == null) return false;
        // findChar is a character code, so isContains(s, '/') checks for a slash.
        return source.indexOf(findChar) != -1;
    }

    /**
     * 截串
     *
     * @param source
     * @param key    关键字，级符合strKey之前的字符串
     * @return
     */
    public static String substr(String source, String key) {
        // Empty or null input gives the four-letter string "null", not a null reference.
        if (TextUtils.isEmpty(source)) return "null";
        int index = TextUtils.indexOf(source, key);
        // Returns the text before the first key, or the whole source when the key is absent.
        return index == -1 ? source : TextUtils.substring(source, 0, index);
    }

}
