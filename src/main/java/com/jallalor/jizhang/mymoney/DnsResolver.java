/*
 * Resolves a host name to the list of all its addresses. A null host and a NullPointerException
 * from the platform lookup both become an UnknownHostException, the latter with the original
 * exception as its cause.
 */
package com.jallalor.jizhang.mymoney;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class DnsResolver {

    public static List lookup(String host) {
        try {
            if (host == null) {
                throw new UnknownHostException("hostname == null");
            } else {
                try {
                    return Arrays.asList(InetAddress.getAllByName(host));
                } catch (NullPointerException e) {
                    UnknownHostException unknownHostException = new UnknownHostException(AppUtils.concat("Broken system behaviour for dns lookup of ", host));
                    unknownHostException.initCause(e);
                    throw unknownHostException;
                }
            }
        } catch (Throwable undeclaredThrowable) {
            throw rethrow(undeclaredThrowable);
        }
    }

    /**
     * The unchecked cast to an erased type parameter lets a checked exception such as
     * UnknownHostException escape lookup, which declares none; the return type only exists so
     * callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
        throw (T)t;
    }
}
