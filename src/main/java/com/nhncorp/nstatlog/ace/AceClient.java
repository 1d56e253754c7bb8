/*
 * Each public method turns its arguments into name/value pairs for send. send builds the URL on
 * the calling thread and queues an HttpGetRequest on the executor, so the network call happens
 * later on that executor. A client with a null connector, such as the one from the package-private
 * constructor, drops every stat. saveTime separately records the current time in the
 * ParamRepository when there is one.
 */
package com.nhncorp.nstatlog.ace;

import com.nhncorp.nstatlog.httpclient.HttpConnector;
import com.nhncorp.nstatlog.httpclient.HttpGetRequest;
import com.nhncorp.nstatlog.util.EncodeUtils;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Sends each stat as one GET to baseUrl + "/m", with the app name, the kind of stat and its
 * values in the query. Null values are left out.
 */
public class AceClient {

	/**
	 * Passed as the tag of every HttpGetRequest.
	 */
	private static final String TAG = "aceClient";

	private final String appName;
	private final String baseUrl;
	private final ParamRepository paramRepository;
	private final HttpConnector connector;
	private final Executor executor;

	/**
	 * The client Ace gives before one is registered: it sends and stores nothing.
	 */
	AceClient() {
		// All fields are null: send returns at its connector check and saveTime at its repository
		// check, so nothing null is dereferenced.
		this(null, null, null, null, null);
	}

	public AceClient(String appName, String baseUrl, ParamRepository paramRepository, HttpConnector connector, Executor executor) {
		this.appName = appName;
		this.baseUrl = baseUrl;
		this.paramRepository = paramRepository;
		this.connector = connector;
		this.executor = executor;
	}

	public void timing(String category, String action, String label, double elapsedTime) {
		// The time is sent as Double.toString, so 1.5 becomes "1.5" and 2 becomes "2.0".
		send("timing", "category", category, "action", action, "label", label, "time", String.valueOf(elapsedTime));
	}

	public void event(String category, String action, String label) {
		send("event", "category", category, "action", action, "label", label);
	}

	// event with extra JSON
	public void event(String category, String action, String label, String appendJson) {
		send("event", "category", category, "action", action, "label", label, "json", appendJson);
	}

	public void ecommerce(String category, String action) {
		send("ecommerce", "category", category, "action", action);
	}

	// ecommerce with its transaction
	public void ecommerce(String category, String action, String label, String currency, int transactionId, long amount) {
		send("ecommerce", "category", category, "action", action, "label", label, "currency", currency,
				"transactionId", String.valueOf(transactionId), "amount", String.valueOf(amount));
	}

	public void exception(String category, String action, String label, String description) {
		send("exception", "category", category, "action", action, "label", label, "description", description);
	}

	public void exception(String category, String action, String label) {
		send("exception", "category", category, "action", action, "label", label);
	}

	public void site(String site) {
		send("site", "site", site);
	}

	// campaign with extra JSON
	public void campaign(String category, String action, String label, String campaignId, String appendJson) {
		send("campaign", "category", category, "action", action, "label", label, "campaignId", campaignId, "json", appendJson);
	}

	public void campaign(String category, String action, String label, String campaignId) {
		send("campaign", "category", category, "action", action, "label", label, "campaignId", campaignId);
	}

	public void saveTime() {
		if (paramRepository != null) {
			paramRepository.saveTime(System.currentTimeMillis());
		}
	}

	/**
	 * pairs alternate names and values.
	 */
	private void send(String type, String... pairs) {
		// The no-op client stops here, before the other fields are used.
		if (connector == null) {
			return;
		}
		// appName and each value are encoded. type and the parameter names are written as given,
		// since every caller passes fixed literals.
		StringBuilder url = new StringBuilder(baseUrl).append("/m?app=").append(EncodeUtils.urlEncode(appName))
				.append("&type=").append(type);
		// pairs must have an even length, or pairs[i + 1] throws on the last name. For example,
		// event("c", "a", null) gives baseUrl/m?app=<app>&type=event&category=c&action=a, with
		// label left out.
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				url.append('&').append(pairs[i]).append('=').append(EncodeUtils.urlEncode(pairs[i + 1]));
			}
		}
		// Each request gets an empty header map. With a single-thread executor, requests go out in
		// the order of the calls.
		executor.execute(new HttpGetRequest(url.toString(), new HashMap<String, Object>(), connector, TAG));
	}
}
