/*
 * Gives OkHttp a host lookup that defers to the system resolver, behind one lazily created shared
 * instance.
 */
package com.brasarix.chaojiwk.util;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * The Dns of the app's HTTP client: resolves through the system.
 */
public class OkHttpDns implements Dns {
    private static OkHttpDns instance;

    /**
     * Synchronized so that concurrent first calls still create a single instance, which every
     * later call returns.
     */
    public static synchronized OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Throws UnknownHostException when the system cannot resolve the name, and OkHttp then
        // fails the call.
        return Dns.SYSTEM.lookup(hostname);
    }
}
