/*
 * Custom OkHttp DNS resolver that sends lookups of one legacy media hostname to an alternate DNS
 * name and leaves every other host to the wrapped resolver. Only the addresses change, so OkHttp
 * keeps using the original hostname for the request and TLS. If the alternate lookup fails, the
 * original hostname is tried. When both fail, the reported exception carries the first failure as
 * suppressed.
 */
package com.example.testmapbox.media;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;

import okhttp3.Dns;

/**
 * Routes only the old media host through its Qiniu DNS entry while preserving OkHttp's original hostname as the Host
 * header and TLS/certificate identity.
 */
public final class LegacyMediaDns implements Dns {

    static final String LEGACY_MEDIA_HOST = "legacy-media.host.example";
    static final String LEGACY_QINIU_DNS_HOST = "legacy-media-cdn.cname.example";

    private final Dns systemDns;

    public LegacyMediaDns() {
        this(Dns.SYSTEM);
    }

    /**
     * Package-private so a different resolver can be substituted; the public constructor uses the
     * system resolver.
     */
    LegacyMediaDns(Dns systemDns) {
        this.systemDns = Objects.requireNonNull(systemDns, "systemDns == null");
    }

    /**
     * A trailing dot (a fully qualified name) is stripped and case is ignored, so "HOST." and
     * "host" match alike.
     */
    private static boolean isLegacyMediaHost(String hostname) {
        if (hostname == null) {
            return false;
        }
        String normalized = hostname.endsWith(".") ? hostname.substring(0, hostname.length() - 1) : hostname;
        return LEGACY_MEDIA_HOST.equalsIgnoreCase(normalized);
    }

    /**
     * Returns the name that lookup will try first for a given hostname, without resolving
     * anything.
     */
    static String resolveLookupHost(String hostname) {
        return isLegacyMediaHost(hostname) ? LEGACY_QINIU_DNS_HOST : hostname;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        if (!isLegacyMediaHost(hostname)) {
            return systemDns.lookup(hostname);
        }
        try {
            // The alternate DNS name is tried first for the legacy host; its addresses are
            // returned under the original hostname.
            return systemDns.lookup(LEGACY_QINIU_DNS_HOST);
        } catch (UnknownHostException qiniuFailure) {
            UnknownHostException retainedLegacyFailure;
            try {
                return systemDns.lookup(hostname);
            } catch (UnknownHostException fallbackFailure) {
                // The fallback failure is the one thrown, with the alternate-name failure attached
                // as suppressed so both causes stay visible.
                retainedLegacyFailure = fallbackFailure;
                retainedLegacyFailure.addSuppressed(qiniuFailure);
                throw retainedLegacyFailure;
            }
        }
    }
}
