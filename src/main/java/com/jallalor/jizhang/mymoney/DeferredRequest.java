/*
 * Runnable whose execute passes the stored synchronous flag and response handler to a request
 * callback. The name and arguments go straight to AbstractRunnable.
 */
package com.jallalor.jizhang.mymoney;

public class DeferredRequest extends AbstractRunnable {
    public final ConnectionStreamOwner.RequestCallback callback;
    public final boolean synchronous;
    public final ResponseData responseHandler;

    public DeferredRequest(ConnectionStreamOwner.RequestCallback requestCallback, String str, Object[] objArr, boolean z, ResponseData responseData) {
        super(str, objArr);
        this.callback = requestCallback;
        this.synchronous = z;
        this.responseHandler = responseData;
    }

    @Override
    public void execute() {
        this.callback.handle(this.synchronous, this.responseHandler);
    }
}
