/*
 * Holds a media item's long id, its display name and its content Uri, all stored as given.
 */
package com.jallalor.jizhang.mymoney.enti;

import android.net.Uri;

public class MyMediaStoreBean {

	public long id;
	public String displayName;
	public Uri contentUri;
	
	public MyMediaStoreBean() {
		super();
	}
	
	public MyMediaStoreBean(long id, String displayName, Uri contentUri) {
		super();
		this.id = id;
		this.displayName = displayName;
		this.contentUri = contentUri;
	}
	
	/**
	 * This constructor leaves id at its default of 0, so id cannot tell apart beans built this
	 * way.
	 */
	public MyMediaStoreBean(String displayName, Uri contentUri) {
		this.displayName = displayName;
		this.contentUri = contentUri;
	}

	public Uri getContentUri() {
		return contentUri;
	}

	public String getDisplayName() {
		return displayName;
	}

	public long getId() {
		return id;
	}

	public void setContentUri(Uri contentUri) {
		this.contentUri = contentUri;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setId(long id) {
		this.id = id;
	}
	
}
