package com.business.core.libs.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

/**
 * Host tables shared by the interceptors. dynamicOriginalHostMap is filled by CyData.create, one
 * entry per base-URL host; dynamicHostMap is guarded by CyData.rwLock.
 */
public class Hosts {

    /**
     * Request host -> its HostInfo.
     */
    public static final Map<String, HostInfo> dynamicOriginalHostMap = new ConcurrentHashMap<>();

    /**
     * HOST.dynamicHostKey -> replacement scheme/host/port.
     */
    public static final Map<String, HttpUrl> dynamicHostMap = new HashMap<>();
}
