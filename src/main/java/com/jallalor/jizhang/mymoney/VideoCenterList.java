/*
 * Implements WelfareSource with an empty body and declares no members of its own.
 */
package com.jallalor.jizhang.mymoney;

public class VideoCenterList implements WelfareSource {
}
