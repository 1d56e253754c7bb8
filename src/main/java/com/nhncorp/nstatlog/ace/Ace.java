package com.nhncorp.nstatlog.ace;

/**
 * Holds the registered client. Until one is registered, getClient() gives a client that sends nothing.
 */
public class Ace {

	private static AceClient client = new AceClient();

	public static AceClient getClient() {
		return client;
	}

	public static void setClient(AceClient aceClient) {
		client = aceClient;
	}
}
