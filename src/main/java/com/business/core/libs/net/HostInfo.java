package com.business.core.libs.net;

/**
 * What CyData knows about one host: the signing and system-parameter settings from its HOST
 * annotation, and how CLHostInterceptor may rewrite it.
 */
public class HostInfo {

    private final String host;
    private final int signMethod;
    private final boolean needSystemParam;
    private final String dynamicHostKey;
    private final String srcHost;

    public HostInfo(String host, int signMethod, boolean needSystemParam, String dynamicHostKey, String srcHost) {
        this.host = host;
        this.signMethod = signMethod;
        this.needSystemParam = needSystemParam;
        this.dynamicHostKey = dynamicHostKey;
        this.srcHost = srcHost;
    }

    public String getHost() {
        return host;
    }

    public int getSignMethod() {
        return signMethod;
    }

    public boolean isNeedSystemParam() {
        return needSystemParam;
    }

    public String getDynamicHostKey() {
        return dynamicHostKey;
    }

    /**
     * Host name that replaces this one on the way out, or null to keep it.
     */
    public String getSrcHost() {
        return srcHost;
    }
}
