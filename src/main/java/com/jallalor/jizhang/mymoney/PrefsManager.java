/*
 * Wraps one process-wide SharedPreferences with int and boolean getters and setters whose keys
 * first pass through hashKey. init opens the preferences from the application context and returns
 * the holder singleton, or null if they could not be opened. The save and get methods use the
 * static prefs directly, so getInstance or init must have succeeded before they are called.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PrefsManager {
	public static SharedPreferences prefs;

	public PrefsManager() {}

	public static PrefsManager getInstance(Context ctx) {
		return init(ctx, DetectionConstants.PREFS_NAME);
	}
	
	/**
	 * Double-checked lazy opening. The first call with a non-null context fixes which file is
	 * used, and later calls return that same instance even when given a different preferenceName.
	 */
	public static SharedPreferences getPreferences(Context ctx, String preferenceName) {
		if(prefs == null){
			synchronized(PrefsManager.class) {
				if(ctx != null && prefs == null){
					prefs = ctx.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
				}
			}
		}
		return prefs;
	}
	
	public static PrefsManager init(Context ctx, String preferenceName){
		prefs = getPreferences(ctx.getApplicationContext(), preferenceName);
		synchronized(PrefsManager.class) {
			if(prefs == null){
				return null;
			}
		}
		// The holder class creates the single instance the first time it is accessed.
		return InstanceHolder.INSTANCE;
	}
	
	public static class InstanceHolder {
		public static final PrefsManager INSTANCE = new PrefsManager();
	}
	
	public void saveInt(String key, int value, String ... tags){
		key = hashKey(key, tags);
		// commit writes synchronously, and its boolean result is ignored.
		prefs.edit().putInt(key, value).commit();
	}
	
	public boolean getBooleanValue(String key, String ... tags){
		key = hashKey(key, tags);
		// A missing key gives false here and -1 in getIntValue, so a stored -1 looks the same as
		// an absent key.
		if(prefs.contains(key)) {
			return prefs.getBoolean(key, false);
		} else {
			return false;
		}
	}
	
	public int getIntValue(String key, String ... tags){
		key = hashKey(key, tags);
		if(prefs.contains(key)) {
			return prefs.getInt(key, -1);
		} else {
			return -1;
		}
	}
	
	public void saveBoolean(String key, boolean value, String ... tags){
		key = hashKey(key, tags);
		prefs.edit().putBoolean(key, value).commit();
	}
	
	/**
	 * With no tags, KEY_SUFFIX is appended to the key, the result is Base64 encoded without
	 * padding or line wrapping, and that is digested and written as lowercase hex. With any tags,
	 * the key is returned unchanged.
	 */
	public final String hashKey(String key, String ... tags){
		int size = 0;
		
		if(tags != null){
			size = tags.length;
		}
		
		if(size == 0){
			StringBuilder builder = new StringBuilder(key);
			builder.append(DetectionConstants.KEY_SUFFIX);
			key = builder.toString();
			key = Base64.encodeToString(key.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
			try {
				MessageDigest md = MessageDigest.getInstance(DetectionConstants.DIGEST_ALGORITHM);
				md.reset();
				md.update(key.getBytes());
				byte[] mb = md.digest();
				StringBuilder builder2 = new StringBuilder();
				for (int i = 0; i < mb.length; i++) {
				       byte temp = mb[i];
				       String s = Integer.toHexString(temp & 0xFF);
				       // A byte below 0x10 gives a single hex digit, so 0x0a becomes "a". The
				       // added leading zero keeps every byte at two characters.
				       if (s.length() == 1) {
				    	   builder2.append("0");
				       }
				       builder2.append(s);
				}
				key = builder2.toString();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				// A missing digest algorithm is rethrown as an unchecked RuntimeException.
				throw new RuntimeException(new String(new byte[]{}));
			}
		}
		
		return key;
	}
}
