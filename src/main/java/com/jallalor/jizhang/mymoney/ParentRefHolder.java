/*
 * AbstractStub subclass that only keeps a final reference to the AuthCallbackAdapter it was
 * created with.
 */
package com.jallalor.jizhang.mymoney;

public class ParentRefHolder extends AbstractStub {

    public final AuthCallbackAdapter parent;

    public ParentRefHolder(
      final AuthCallbackAdapter authCallbackAdapter) {
        parent = authCallbackAdapter;
    }

}
