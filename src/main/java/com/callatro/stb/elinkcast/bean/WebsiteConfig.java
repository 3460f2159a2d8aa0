/*
 * Value object for one configured site. The constructor sets every field, and the class has only
 * getters afterwards. equals and hashCode both use all twelve fields, so two entries match only
 * when every setting agrees. toString prints only a subset of the fields, for logging.
 */
package com.callatro.stb.elinkcast.bean;

import java.util.List;
import java.util.Objects;

/**
 * One site of the cloud config ("webs" entry), built by JsonParser.parseWebsiteConfig. The
 * regular expressions pick media addresses out of the page's requests.
 */
public class WebsiteConfig {

    private String idx;
    private String title;
    private String icon;
    private String url;
    /**
     * True when every box may open the site; otherwise only boxes whose customer code is in
     * customers.
     */
    private boolean allSupport;
    private boolean adblock;
    /**
     * Lowercased customer codes; null for the built-in quick link entry.
     */
    private List<String> customers;
    private String videoRegular;
    private String audioRegular;
    private String videoRegular2;
    private String audioRegular2;
    /**
     * Stored under a snake_case name, although the constructor takes the value as userAgent.
     */
    private String user_agent;

    /**
     * Arguments are stored as given, with no check and no copy. customers stays the same list
     * object, so later changes to that list show here and in equals.
     */
    public WebsiteConfig(String idx, String title, String icon, String url, boolean allSupport,
                         boolean adblock, List<String> customers, String videoRegular,
                         String audioRegular, String videoRegular2, String audioRegular2,
                         String userAgent) {
        this.idx = idx;
        this.title = title;
        this.icon = icon;
        this.url = url;
        this.allSupport = allSupport;
        this.adblock = adblock;
        this.customers = customers;
        this.videoRegular = videoRegular;
        this.audioRegular = audioRegular;
        this.videoRegular2 = videoRegular2;
        this.audioRegular2 = audioRegular2;
        this.user_agent = userAgent;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAllSupport() {
        return allSupport;
    }

    public boolean isAdblock() {
        return adblock;
    }

    public List<String> getCustomers() {
        return customers;
    }

    public String getVideoRegular() {
        return videoRegular;
    }

    public String getAudioRegular() {
        return audioRegular;
    }

    public String getVideoRegular2() {
        return videoRegular2;
    }

    public String getAudioRegular2() {
        return audioRegular2;
    }

    public String getUser_agent() {
        return user_agent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WebsiteConfig that = (WebsiteConfig) o;
        // Objects.equals treats two nulls as equal. So a quick link entry with null customers
        // equals another entry with null customers when all other fields agree.
        return allSupport == that.allSupport && adblock == that.adblock && Objects.equals(idx, that.idx)
                && Objects.equals(title, that.title) && Objects.equals(icon, that.icon) && Objects.equals(url, that.url)
                && Objects.equals(customers, that.customers) && Objects.equals(videoRegular, that.videoRegular)
                && Objects.equals(audioRegular, that.audioRegular) && Objects.equals(videoRegular2, that.videoRegular2)
                && Objects.equals(audioRegular2, that.audioRegular2) && Objects.equals(user_agent, that.user_agent);
    }

    @Override
    public int hashCode() {
        // Uses the same twelve fields as equals, so equal objects always get equal hash codes.
        // Objects.hash accepts null fields.
        return Objects.hash(idx, title, icon, url, allSupport, adblock, customers, videoRegular, audioRegular,
                videoRegular2, audioRegular2, user_agent);
    }

    @Override
    public String toString() {
        // Leaves out icon, the regular expressions and the user agent, so two entries that print
        // alike may still differ under equals.
        return "WebsiteConfig{" +
                "idx='" + idx + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", allSupport=" + allSupport +
                ", adblock=" + adblock +
                ", customers=" + customers +
                '}';
    }
}
