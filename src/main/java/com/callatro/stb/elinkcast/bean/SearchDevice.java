package com.callatro.stb.elinkcast.bean;

import java.util.Objects;

/**
 * A set-top box that answered the search broadcast (type 2 reply), parsed by fastjson from keys
 * "name", "uid", "ip", "port" and "cus" (the box's customer code).
 */
public class SearchDevice {

    private String name;
    private String uid;
    private String ip;
    private String port;
    private String cus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getCus() {
        return cus;
    }

    public void setCus(String cus) {
        this.cus = cus;
    }

    /**
     * One box is one uid at one address: repeated replies of the same box are equal, so the device
     * list holds one row for it, and the row of the selected box matches it. Name, port and
     * customer code do not take part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchDevice that = (SearchDevice) o;
        return Objects.equals(uid, that.uid) && Objects.equals(ip, that.ip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, ip);
    }

    @Override
    public String toString() {
        return "SearchDevice{" +
                "name='" + name + '\'' +
                ", uid='" + uid + '\'' +
                ", ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", cus='" + cus + '\'' +
                '}';
    }
}
