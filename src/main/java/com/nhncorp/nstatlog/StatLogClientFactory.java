package com.nhncorp.nstatlog;

import android.content.Context;

import com.nhncorp.nstatlog.ace.AceClient;
import com.nhncorp.nstatlog.ace.SharedPrefParamRepository;
import com.nhncorp.nstatlog.httpclient.JdkHttpUrlConnector;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Builds stats clients for one app; all of them send from one background thread, in call order.
 */
public class StatLogClientFactory {

	private static final Executor executor = Executors.newSingleThreadExecutor();

	private final Context context;
	private final String appName;

	public StatLogClientFactory(Context context, String appName) {
		this.context = context;
		this.appName = appName;
	}

	/**
	 * host is a host name, sent to over https, or a base URL that carries its own scheme.
	 */
	public AceClient createAceClient(String host) {
		String baseUrl = host.contains("://") ? host : "https://" + host;
		return new AceClient(appName, baseUrl, new SharedPrefParamRepository(context),
				new JdkHttpUrlConnector(10000, 10000, true, false), executor);
	}
}
