/*
 * Holds string constants for external storage and media queries, all assigned in one static block.
 * exCacheDir takes the platform's podcasts directory-name constant. The two column constants are
 * the literal media column names followed by a string decoded from a byte array with the default
 * charset.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Environment;

/**
 * 外部存储相关的常量
 */
public class StorageConstants {

	/**
	 * 为空
	 */
	public static final String emptyA;

	/**
	 * 外部存储的播客目录名
	 */
	public static final String exCacheDir;

	/**
	 * 显示名称列
	 */
	public static final String displayNameColumn;

	/**
	 * 添加日期列
	 */
	public static final String dateAddedColumn;

	static {
		new String(new byte[]{});
		emptyA = new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		// Environment.DIRECTORY_PODCASTS is a directory name, not an absolute path. It must be
		// resolved against a storage root before use.
		exCacheDir = Environment.DIRECTORY_PODCASTS;
		String downloadsDir = Environment.DIRECTORY_DOWNLOADS;
		// The literal "_display_name" and "date_added" match the standard MediaStore column names,
		// so the resulting constants can be used as projection or sort columns in media queries.
		displayNameColumn = AppUtils.newBuilder("_display_name").append(new String(new byte[]{})).toString();
		new String(new byte[]{});
		dateAddedColumn = AppUtils.newBuilder("date_added").append(new String(new byte[]{})).toString();
		new String(new byte[]{});
	}
}
