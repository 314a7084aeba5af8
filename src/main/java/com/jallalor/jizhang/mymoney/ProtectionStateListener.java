/*
 * Declares one callback taking an int protection state; extends AdInstance.
 */
package com.jallalor.jizhang.mymoney;

public interface ProtectionStateListener extends AdInstance {
	public abstract void onStatusChanged(int state);
}
