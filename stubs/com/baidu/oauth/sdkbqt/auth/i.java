/*
 * Stand-in for a baidu oauth SDK internal view (com.baidu.oauth.sdkbqt.auth.i, name as the app's code writes it):
 * the fields, nested types and static calls the app's code uses, under the names it writes. Views d, e and i are
 * the page, content and loading views; c and l each hold a value a that the code copies from l to c; f says the view
 * is finished; m is the close listener. a(i, String) takes the access token and a(i) runs the pending step; with no
 * oauth service here both only record that they ran.
 */
package com.baidu.oauth.sdkbqt.auth;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class i extends FrameLayout {
    public interface d {
    }

    public interface f {
    }

    public static class e {
        public String a;
        public final List<String> b = new ArrayList<>();
    }

    public static class Value {
        public Object a;
    }

    public abstract class a {
        public abstract String a(e call);
    }

    public View d;
    public View e;
    public View i;
    public final Value c = new Value();
    public final Value l = new Value();
    public boolean f;
    public f m;
    public String accessToken;
    public int steps;

    public i(Context context) {
        super(context);
    }

    public static void a(i view, String token) {
        view.accessToken = token;
    }

    public static void a(i view) {
        view.steps++;
    }
}
