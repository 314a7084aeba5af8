package com.jallalor.jizhang.mymoney;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class HttpsConnection extends HttpConnector {
	public HttpsURLConnection connection = null;

	/**
	 * Constructor.
	 * 
	 * @param urlString
	 *            Parameter url is the specified URL.
	 */
	public HttpsConnection(String urlString) {
		try {
			this.url = new URL(urlString);
			// open connection
			this.connection = (HttpsURLConnection) url.openConnection();
		} catch (IOException e) {
			this.statusCode = -5;
			this.connection = null;
			Logger2.error("", "HTTPSConnection err", e);
		}
	}

	/**
	 * @return The HTTPS connection object.
	 */
	@Override
	public final HttpURLConnection openConnection2() {
		return connection;
	}

}
