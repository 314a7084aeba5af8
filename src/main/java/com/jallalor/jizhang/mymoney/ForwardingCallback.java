/*
 * Wraps an optional VerifyCallback and passes each of its five callbacks through unchanged, doing
 * nothing when no delegate was given, so callers can invoke it without null checks.
 */
package com.jallalor.jizhang.mymoney;

/**
 * 回调代理类，用于将回调转发到被包装的监听器（可为空）
 */
public final class ForwardingCallback implements VerifyCallback {
    /**
     * May be null; every method checks it before forwarding, and it cannot be replaced after
     * construction.
     */
    public final VerifyCallback delegate;
    
    public ForwardingCallback(VerifyCallback actualCallback) {
        this.delegate = actualCallback;
    }
    
    /**
     * 错误回调
     */
    @Override
    public void onError(Exception e) {
        if (delegate != null) {
            delegate.onError(e);
        }
    }

    /**
     * 完成回调
     */
    @Override
    public void onComplete() {
        if (delegate != null) {
            delegate.onComplete();
        }
    }

    /**
     * 成功回调
     */
    @Override
    public void onSuccess(String json) {
        if (delegate != null) {
            delegate.onSuccess(json);
        }
    }

    /**
     * 开始回调
     */
    @Override
    public void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    /**
     * 回退回调
     */
    @Override
    public void onFallback(String... args) {
        if (delegate != null) {
            delegate.onFallback(args);
        }
    }
}
