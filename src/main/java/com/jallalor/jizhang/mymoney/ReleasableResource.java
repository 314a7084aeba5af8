/*
 * Abstract base whose private constructor leaves nested classes as the only possible subclasses.
 */
package com.jallalor.jizhang.mymoney;

public abstract class ReleasableResource {

    public static class ReleaseGuard extends ReleasableResource {
        public volatile boolean released;

        public ReleaseGuard() {
            super();
        }

        @Override
        public void release() {
            // Throws IllegalStateException only when released is already true; otherwise release
            // returns without changing any state.
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    private ReleasableResource() {
    }

    public abstract void release();
}
