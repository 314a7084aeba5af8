/*
 * Defines an ad that renders itself, exposes its view and follows pause, resume and destroy.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public interface AdRenderer {
    void render();
    View getView();
    void pause();
    void resume();
    void destroy();
}
