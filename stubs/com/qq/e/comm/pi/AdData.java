/*
 * Stand-in for the GDT (qq.e) ad SDK's ad data (com.qq.e.comm.pi.AdData): the member the app reads.
 */
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
