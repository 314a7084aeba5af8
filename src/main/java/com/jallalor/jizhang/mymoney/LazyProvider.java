package com.jallalor.jizhang.mymoney;

/**
 * Wraps a Provider2 so that the first successful result is computed once and cached, using
 * double-checked locking.
 */
public class LazyProvider implements Provider2 {
    public volatile Object value;
    public final Provider2 provider;

    public LazyProvider(Provider2 provider) {
        this.provider = provider;
    }

    @Override // com.jallalor.jizhang.mymoney.Provider2
    public Object get() {
        // The unlocked check skips synchronization once a value is cached; volatile makes the
        // cached value visible to every thread.
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    Object result = this.provider.get();
                    FileUtils.requireNonNull(result, "Argument must not be null");
                    // The value is published only after the null check, so the cache never holds
                    // null.
                    this.value = result;
                }
            }
        }
        return this.value;
    }
}
