/*
 * Finds this device's first non-loopback address of a chosen IP family by walking the network
 * interfaces, and formats a 32-bit IPv4 value stored low byte first as a dotted string.
 */
package com.callatro.stb.dvb.socket.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class GGIPUtil {

    final GGIPUtil self = this;

    /**
     * Returns the first matching address in the order the interfaces and their addresses are
     * enumerated, or an empty string when none matches or the lookup throws.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // Only IPv6 text forms contain a colon, so the absence of one marks an
                        // IPv4 address.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                // Cuts off the scope suffix after '%' and upper-cases the rest, so
                                // "fe80::1%wlan0" becomes "FE80::1".
                                int delim = sAddr.indexOf('%');
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Both "nothing found" and any exception during enumeration end here, so callers cannot
        // tell the two apart.
        return "";
    }

    // 低字节在前的IP转为点分字符串
    public static String longToIp(long longIp) {
        StringBuffer sb = new StringBuffer("");
        sb.append(longIp & 0xff);
        sb.append(".");
        sb.append((longIp >> 8) & 0xff);
        sb.append(".");
        sb.append((longIp >> 16) & 0xff);
        sb.append(".");

        sb.append((longIp >> 24) & 0xff);
        return sb.toString();
    }
}
