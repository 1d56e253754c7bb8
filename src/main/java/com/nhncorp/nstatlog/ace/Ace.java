package com.nhncorp.nstatlog.ace;

/**
 * Holds the registered client. Until one is registered, a() gives a client that sends nothing.
 */
public class Ace {

	private static AceClient client = new AceClient();

	public static AceClient a() {
		return client;
	}

	public static void a(AceClient aceClient) {
		client = aceClient;
	}
}
