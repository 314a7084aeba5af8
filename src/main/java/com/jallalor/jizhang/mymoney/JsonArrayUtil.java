/*
 * Static helpers shared across the app: category lookup by numeric type, Glide image loading,
 * window dimming, HTTP request helpers and assembly of a JSON request body. getDefaultCategory
 * handles the built-in types and passes every other number to getCustomCategory, which returns
 * null for numbers it does not know. toJsonObject reads the caller's RequestParams, the
 * PreferenceStore and device build fields, and uses buildUrl and encodeBase64 from this class; it
 * writes a device id and a JPush registration id back to the preferences so later calls reuse
 * them. clearHandler and ensureHandler are static synchronized, so they share the class monitor
 * and never run at the same time. The class itself has no fields, so calls don't depend on each
 * other's order.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.jallalor.jizhang.mymoney.ar.b.LocalAddrBean;
import com.jallalor.jizhang.mymoney.enti.AppCategory;

import java.util.List;

import okhttp3.HttpUrl;

import okio.Buffer;

import org.json.JSONObject;

public class JsonArrayUtil {
    /**
     * Drops every pending runnable and message on the handler, since a null token to
     * removeCallbacksAndMessages matches all of them. A null handler is a no-op, and any exception
     * is printed rather than passed to the caller.
     */
    public static synchronized void clearHandler(Handler facemanager) {
        if (facemanager == null)
            return;
        try {
            facemanager.removeCallbacksAndMessages(null);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Null and a zero-size array are treated the same, so callers need no separate null check
     * before testing for content.
     */
    public static boolean isEmptyArray(JsonArray jsonArray) {
        if (jsonArray == null || jsonArray.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Boxing the id as an Integer makes Glide treat it as a resource id rather than a URL or file.
     * Using the application context binds the request to the application's lifecycle, not to the
     * hosting activity's.
     */
    public static void loadImageResource(Context context, ImageView imageView, int i)
    {
        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).asDrawable();
        builder.load(Integer.valueOf(i)).into(imageView);
    }

    /**
     * Types 1 to 36 and 99 map to built-in categories built by AppUtils.createCategory from one
     * string resource and three drawables. Any other number goes to getCustomCategory, so the
     * result can be null. For example, type 5 yields the category built from R.string.a1r, while
     * type 100 falls through to getCustomCategory and comes back null because that method needs a
     * value above 100.
     */
    public static AppCategory getDefaultCategory(int type) {
        AppCategory appCategory = null;
        if (type == 1) {
            appCategory = AppUtils.createCategory(R.string.h8, R.drawable.q9, R.drawable.q_, R.drawable.qa);
        } else if (type == 2) {
            appCategory = AppUtils.createCategory(R.string.x5, R.drawable.wq, R.drawable.wr, R.drawable.ws);
        } else if (type == 3) {
            appCategory = AppUtils.createCategory(R.string.fs, R.drawable.pn, R.drawable.po, R.drawable.pp);
        } else if (type == 4) {
            appCategory = AppUtils.createCategory(R.string.z9, R.drawable.yd, R.drawable.ye, R.drawable.yf);
        } else if (type == 5) {
            appCategory = AppUtils.createCategory(R.string.a1r, R.drawable.yt, R.drawable.yu, R.drawable.yv);
        } else if (type == 6) {
            appCategory = AppUtils.createCategory(R.string.iy, R.drawable.r4, R.drawable.r5, R.drawable.r6);
        } else if (type == 7) {
            appCategory = AppUtils.createCategory(R.string.xq, R.drawable.x4, R.drawable.x5, R.drawable.x6);
        } else if (type == 8) {
            appCategory = AppUtils.createCategory(R.string.xv, R.drawable.xd, R.drawable.xe, R.drawable.xf);
        } else if (type == 9) {
            appCategory = AppUtils.createCategory(R.string.v0, R.drawable.vk, R.drawable.vl, R.drawable.vm);
        } else if (type == 10) {
            appCategory = AppUtils.createCategory(R.string.es, R.drawable.p9, R.drawable.p_, R.drawable.pa);
        } else if (type == 11) {
            appCategory = AppUtils.createCategory(R.string.bz, R.drawable.ms, R.drawable.mt, R.drawable.mu);
        } else if (type == 12) {
            appCategory = AppUtils.createCategory(R.string.ci, R.drawable.ng, R.drawable.nh, R.drawable.ni);
        } else if (type == 13) {
            appCategory = AppUtils.createCategory(R.string.kl, R.drawable.sd, R.drawable.se, R.drawable.sf);
        } else if (type == 14) {
            appCategory = AppUtils.createCategory(R.string.kj, R.drawable.s4, R.drawable.s5, R.drawable.s6);
        } else if (type == 15) {
            appCategory = AppUtils.createCategory(R.string.e5, R.drawable.ox, R.drawable.oy, R.drawable.oz);
        } else if (type == 16) {
            appCategory = AppUtils.createCategory(R.string.ha, R.drawable.qc, R.drawable.qd, R.drawable.qe);
        } else if (type == 17) {
            appCategory = AppUtils.createCategory(R.string.xs, R.drawable.x8, R.drawable.x9, R.drawable.x_);
        } else if (type == 18) {
            appCategory = AppUtils.createCategory(R.string.z_, R.drawable.yj, R.drawable.yk, R.drawable.yl);
        } else if (type == 19) {
            appCategory = AppUtils.createCategory(R.string.z1, R.drawable.y7, R.drawable.y8, R.drawable.y9);
        } else if (type == 20) {
            appCategory = AppUtils.createCategory(R.string.go, R.drawable.pr, R.drawable.ps, R.drawable.pt);
        } else if (type == 21) {
            appCategory = AppUtils.createCategory(R.string.k1, R.drawable.rh, R.drawable.ri, R.drawable.rj);
        } else if (type == 22) {
            appCategory = AppUtils.createCategory(R.string.mw, R.drawable.t_, R.drawable.ta, R.drawable.tb);
        } else if (type == 23) {
            appCategory = AppUtils.createCategory(R.string.d_, R.drawable.nz, R.drawable.o0, R.drawable.o1);
        } else if (type == 24) {
            appCategory = AppUtils.createCategory(R.string.xz, R.drawable.xm, R.drawable.xn, R.drawable.xo);
        } else if (type == 25) {
            appCategory = AppUtils.createCategory(R.string.r0, R.drawable.uu, R.drawable.uv, R.drawable.uw);
        } else if (type == 26) {
            appCategory = AppUtils.createCategory(R.string.jv, R.drawable.r7, R.drawable.ra, R.drawable.rb);
        } else if (type == 27) {
            appCategory = AppUtils.createCategory(R.string.pd, R.drawable.u5, R.drawable.ub, R.drawable.uc);
        } else if (type == 28) {
            appCategory = AppUtils.createCategory(R.string.vx, R.drawable.vq, R.drawable.vr, R.drawable.vs);
        } else if (type == 29) {
            appCategory = AppUtils.createCategory(R.string.gt, R.drawable.px, R.drawable.py, R.drawable.pz);
        } else if (type == 30) {
            appCategory = AppUtils.createCategory(R.string.mp, R.drawable.t1, R.drawable.t2, R.drawable.t3);
        } else if (type == 31) {
            appCategory = AppUtils.createCategory(R.string.ho, R.drawable.qo, R.drawable.qp, R.drawable.qq);
        } else if (type == 32) {
            appCategory = AppUtils.createCategory(R.string.a2d, R.drawable.z2, R.drawable.z3, R.drawable.z4);
        } else if (type == 33) {
            appCategory = AppUtils.createCategory(R.string.q9, R.drawable.ul, R.drawable.um, R.drawable.un);
        } else if (type == 34) {
            appCategory = AppUtils.createCategory(R.string.i1, R.drawable.qx, R.drawable.qy, R.drawable.qz);
        } else if (type == 35) {
            appCategory = AppUtils.createCategory(R.string.jw, R.drawable.r8, R.drawable.r9, R.drawable.r_);
        } else if (type == 36) {
            appCategory = AppUtils.createCategory(R.string.q1, R.drawable.ud, R.drawable.ue, R.drawable.uf);
        } else if (type == 99) {
            appCategory = AppUtils.createCategory(R.string.ww, R.drawable.wk, R.drawable.wl, R.drawable.wm);
        } else {
            // Only reached for numbers outside 1..36 and 99. Whatever getCustomCategory returns,
            // including null, is passed straight back.
            appCategory = getCustomCategory(type);
        }

        return appCategory;
    }

    /**
     * Picks the hundreds band first and then the exact value. The known values are 101-122,
     * 201-210, 301-312, 401-412, 501-517, 601-606, 801-805 and 901-909. Categories built here
     * carry only the type and three drawables, with no label string. Any number outside those
     * lists, including zero, negatives and gaps such as 123 or 750, returns null, so callers must
     * handle a missing category.
     */
    public static AppCategory getCustomCategory(int type) {
        AppCategory appCategory = null;

        // Bands are tested in ascending order and each is bounded on both sides, so a value enters
        // at most one band.
        if (type > 100 && type <= 200) {
            if (type == 101) {
                appCategory = new AppCategory(type, R.drawable.o5, R.drawable.o6, R.drawable.o7);
            } else if (type == 102) {
                appCategory = new AppCategory(type, R.drawable.xq, R.drawable.xr, R.drawable.xs);
            } else if (type == 103) {
                appCategory = new AppCategory(type, R.drawable.vt, R.drawable.vu, R.drawable.vv);
            } else if (type == 104) {
                appCategory = new AppCategory(type, R.drawable.tw, R.drawable.tx, R.drawable.ty);
            } else if (type == 105) {
                appCategory = new AppCategory(type, R.drawable.vb, R.drawable.vc, R.drawable.vd);
            } else if (type == 106) {
                appCategory = new AppCategory(type, R.drawable.s8, R.drawable.s9, R.drawable.s_);
            } else if (type == 107) {
                appCategory = new AppCategory(type, R.drawable.n8, R.drawable.n9, R.drawable.n_);
            } else if (type == 108) {
                appCategory = new AppCategory(type, R.drawable.xz, R.drawable.y0, R.drawable.y1);
            } else if (type == 109) {
                appCategory = new AppCategory(type, R.drawable.nr, R.drawable.ns, R.drawable.nt);
            } else if (type == 110) {
                appCategory = new AppCategory(type, R.drawable.zh, R.drawable.zi, R.drawable.zj);
            } else if (type == 111) {
                appCategory = new AppCategory(type, R.drawable.ou, R.drawable.ov, R.drawable.ow);
            } else if (type == 112) {
                appCategory = new AppCategory(type, R.drawable.rq, R.drawable.rr, R.drawable.rs);
            } else if (type == 113) {
                appCategory = new AppCategory(type, R.drawable.oa, R.drawable.ob, R.drawable.oc);
            } else if (type == 114) {
                appCategory = new AppCategory(type, R.drawable.th, R.drawable.ti, R.drawable.tj);
            } else if (type == 115) {
                appCategory = new AppCategory(type, R.drawable.sg, R.drawable.sh, R.drawable.si);
            } else if (type == 116) {
                appCategory = new AppCategory(type, R.drawable.v9, R.drawable.v_, R.drawable.va);
            } else if (type == 117) {
                appCategory = new AppCategory(type, R.drawable.mv, R.drawable.mw, R.drawable.mx);
            } else if (type == 118) {
                appCategory = new AppCategory(type, R.drawable.n5, R.drawable.n6, R.drawable.n7);
            } else if (type == 119) {
                appCategory = new AppCategory(type, R.drawable.uo, R.drawable.up, R.drawable.uq);
            } else if (type == 120) {
                appCategory = new AppCategory(type, R.drawable.ux, R.drawable.uy, R.drawable.uz);
            } else if (type == 121) {
                appCategory = new AppCategory(type, R.drawable.yw, R.drawable.yx, R.drawable.yy);
            } else if (type == 122) {
                appCategory = new AppCategory(type, R.drawable.z_, R.drawable.za, R.drawable.zb);
            }
        } else if (type > 200
                && type <= 300) {
            if (type == 201) {
                appCategory = new AppCategory(type, R.drawable.tn, R.drawable.to, R.drawable.tp);
            } else if (type == 202) {
                appCategory = new AppCategory(type, R.drawable.t6, R.drawable.t7, R.drawable.t8);
            } else if (type == 203) {
                appCategory = new AppCategory(type, R.drawable.v4, R.drawable.v5, R.drawable.v6);
            } else if (type == 204) {
                appCategory = new AppCategory(type, R.drawable.so, R.drawable.sp, R.drawable.sq);
            } else if (type == 205) {
                appCategory = new AppCategory(type, R.drawable.q6, R.drawable.q7, R.drawable.q8);
            } else if (type == 206) {
                appCategory = new AppCategory(type, R.drawable.q3, R.drawable.q4, R.drawable.q5);
            } else if (type == 207) {
                appCategory = new AppCategory(type, R.drawable.qu, R.drawable.qv, R.drawable.qw);
            } else if (type == 208) {
                appCategory = new AppCategory(type, R.drawable.wc, R.drawable.wd, R.drawable.we);
            } else if (type == 209) {
                appCategory = new AppCategory(type, R.drawable.vk, R.drawable.vl, R.drawable.vm);
            } else if (type == 210) {
                appCategory = new AppCategory(type, R.drawable.sa, R.drawable.sb, R.drawable.sc);
            }
        } else if (type > 300
                && type <= 400) {
            if (type == 301) {
                appCategory = new AppCategory(type, R.drawable.r1, R.drawable.r2, R.drawable.r3);
            } else if (type == 302) {
                appCategory = new AppCategory(type, R.drawable.na, R.drawable.nb, R.drawable.nc);
            } else if (type == 303) {
                appCategory = new AppCategory(type, R.drawable.n2, R.drawable.n3, R.drawable.n4);
            } else if (type == 304) {
                appCategory = new AppCategory(type, R.drawable.zl, R.drawable.zm, R.drawable.zn);
            } else if (type == 305) {
                appCategory = new AppCategory(type, R.drawable.w0, R.drawable.w1, R.drawable.w2);
            } else if (type == 306) {
                appCategory = new AppCategory(type, R.drawable.sl, R.drawable.sm, R.drawable.sn);
            } else if (type == 307) {
                appCategory = new AppCategory(type, R.drawable.wz, R.drawable.x0, R.drawable.x1);
            } else if (type == 308) {
                appCategory = new AppCategory(type, R.drawable.w_, R.drawable.wa, R.drawable.wb);
            } else if (type == 309) {
                appCategory = new AppCategory(type, R.drawable.xt, R.drawable.xu, R.drawable.xv);
            } else if (type == 310) {
                appCategory = new AppCategory(type, R.drawable.ww, R.drawable.wx, R.drawable.wy);
            } else if (type == 311) {
                appCategory = new AppCategory(type, R.drawable.my, R.drawable.mz, R.drawable.n0);
            } else if (type == 312) {
                appCategory = new AppCategory(type, R.drawable.rd, R.drawable.re, R.drawable.rf);
            }
        } else if (type > 400
                && type <= 500) {
            if (type == 401) {
                appCategory = new AppCategory(type, R.drawable.mp, R.drawable.mq, R.drawable.mr);
            } else if (type == 402) {
                appCategory = new AppCategory(type, R.drawable.qi, R.drawable.qj, R.drawable.qk);
            } else if (type == 403) {
                appCategory = new AppCategory(type, R.drawable.rn, R.drawable.ro, R.drawable.rp);
            } else if (type == 404) {
                appCategory = new AppCategory(type, R.drawable.z6, R.drawable.z7, R.drawable.z8);
            } else if (type == 405) {
                appCategory = new AppCategory(type, R.drawable.nj, R.drawable.nk, R.drawable.nl);
            } else if (type == 406) {
                appCategory = new AppCategory(type, R.drawable.pj, R.drawable.pk, R.drawable.pl);
            } else if (type == 407) {
                appCategory = new AppCategory(type, R.drawable.s4, R.drawable.s5, R.drawable.s6);
            } else if (type == 408) {
                appCategory = new AppCategory(type, R.drawable.nd, R.drawable.ne, R.drawable.nf);
            } else if (type == 409) {
                appCategory = new AppCategory(type, R.drawable.p3, R.drawable.p4, R.drawable.p5);
            } else if (type == 410) {
                appCategory = new AppCategory(type, R.drawable.sr, R.drawable.ss, R.drawable.st);
            } else if (type == 411) {
                appCategory = new AppCategory(type, R.drawable.xa, R.drawable.xb, R.drawable.xc);
            } else if (type == 412) {
                appCategory = new AppCategory(type, R.drawable.qr, R.drawable.qs, R.drawable.qt);
            }
        } else if (type > 500
                && type <= 600) {
            if (type == 501) {
                appCategory = new AppCategory(type, R.drawable.ry, R.drawable.rz, R.drawable.s0);
            } else if (type == 502) {
                appCategory = new AppCategory(type, R.drawable.o2, R.drawable.o3, R.drawable.o4);
            } else if (type == 503) {
                appCategory = new AppCategory(type, R.drawable.yg, R.drawable.yh, R.drawable.yi);
            } else if (type == 504) {
                appCategory = new AppCategory(type, R.drawable.yj, R.drawable.yk, R.drawable.yl);
            } else if (type == 505) {
                appCategory = new AppCategory(type, R.drawable.xw, R.drawable.xx, R.drawable.xy);
            } else if (type == 506) {
                appCategory = new AppCategory(type, R.drawable.od, R.drawable.oh, R.drawable.oi);
            } else if (type == 507) {
                appCategory = new AppCategory(type, R.drawable.qf, R.drawable.qg, R.drawable.qh);
            } else if (type == 508) {
                appCategory = new AppCategory(type, R.drawable.nm, R.drawable.nn, R.drawable.no);
            } else if (type == 509) {
                appCategory = new AppCategory(type, R.drawable.o8, R.drawable.o9, R.drawable.o_);
            } else if (type == 510) {
                appCategory = new AppCategory(type, R.drawable.rv, R.drawable.rw, R.drawable.rx);
            } else if (type == 511) {
                appCategory = new AppCategory(type, R.drawable.wn, R.drawable.wo, R.drawable.wp);
            } else if (type == 512) {
                appCategory = new AppCategory(type, R.drawable.s1, R.drawable.s2, R.drawable.s3);
            } else if (type == 513) {
                appCategory = new AppCategory(type, R.drawable.oe, R.drawable.of, R.drawable.og);
            } else if (type == 514) {
                appCategory = new AppCategory(type, R.drawable.ui, R.drawable.uj, R.drawable.uk);
            } else if (type == 515) {
                appCategory = new AppCategory(type, R.drawable.sy, R.drawable.sz, R.drawable.t0);
            } else if (type == 516) {
                appCategory = new AppCategory(type, R.drawable.ym, R.drawable.yn, R.drawable.yo);
            } else if (type == 517) {
                appCategory = new AppCategory(type, R.drawable.yz, R.drawable.z0, R.drawable.z1);
            }
        } else if (type > 600
                && type <= 700) {
            if (type == 601) {
                appCategory = new AppCategory(type, R.drawable.pc, R.drawable.pd, R.drawable.pe);
            } else if (type == 602) {
                appCategory = new AppCategory(type, R.drawable.u9, R.drawable.u_, R.drawable.ua);
            } else if (type == 603) {
                appCategory = new AppCategory(type, R.drawable.u6, R.drawable.u7, R.drawable.u8);
            } else if (type == 604) {
                appCategory = new AppCategory(type, R.drawable.u5, R.drawable.ub, R.drawable.uc);
            } else if (type == 605) {
                appCategory = new AppCategory(type, R.drawable.ur, R.drawable.us, R.drawable.ut);
            } else if (type == 606) {
                appCategory = new AppCategory(type, R.drawable.w7, R.drawable.w8, R.drawable.w9);
            }
        } else if (type <= 700 || type > 800) {
            if (type > 800 && type <= 900) {
                if (type == 801) {
                    appCategory = new AppCategory(type, R.drawable.xj, R.drawable.xk, R.drawable.xl);
                } else if (type == 802) {
                    appCategory = new AppCategory(type, R.drawable.nw, R.drawable.nx, R.drawable.ny);
                } else if (type == 803) {
                    appCategory = new AppCategory(type, R.drawable.vn, R.drawable.vo, R.drawable.vp);
                } else if (type == 804) {
                    appCategory = new AppCategory(type, R.drawable.p6, R.drawable.p7, R.drawable.p8);
                } else if (type == 805) {
                    appCategory = new AppCategory(type, R.drawable.ud, R.drawable.ue, R.drawable.uf);
                }
            } else if (type > 900) {
                if (type == 901) {
                    appCategory = new AppCategory(type, R.drawable.ve, R.drawable.vf, R.drawable.vg);
                } else if (type == 902) {
                    appCategory = new AppCategory(type, R.drawable.ya, R.drawable.yb, R.drawable.yc);
                } else if (type == 903) {
                    appCategory = new AppCategory(type, R.drawable.y2, R.drawable.y3, R.drawable.y4);
                } else if (type == 904) {
                    appCategory = new AppCategory(type, R.drawable.pu, R.drawable.pv, R.drawable.pw);
                } else if (type == 905) {
                    appCategory = new AppCategory(type, R.drawable.ql, R.drawable.qm, R.drawable.qn);
                } else if (type == 906) {
                    appCategory = new AppCategory(type, R.drawable.ze, R.drawable.zf, R.drawable.zg);
                } else if (type == 907) {
                    appCategory = new AppCategory(type, R.drawable.u2, R.drawable.u3, R.drawable.u4);
                } else if (type == 908) {
                    appCategory = new AppCategory(type, R.drawable.yp, R.drawable.yq, R.drawable.yr);
                } else if (type == 909) {
                    appCategory = new AppCategory(type, R.drawable.tz, R.drawable.u0, R.drawable.u1);
                }
            }
        }

        return appCategory;
    }

    /**
     * Changes the activity window's alpha, where 1 is opaque and lower values make the window more
     * transparent. The attributes are written back through setAttributes because editing the
     * returned params alone does not apply them to the window. Window flag 2 is added before that
     * write, so both changes take effect together.
     */
    public static void setWindowAlpha(Activity activity, float f)
    {
        android.view.WindowManager.LayoutParams layoutparams = activity.getWindow().getAttributes();
        layoutparams.alpha = f;
        activity.getWindow().addFlags(2);
        activity.getWindow().setAttributes(layoutparams);
    }

    /**
     * Builds the request body as one JSONObject. Field names come from AppUtils2.keyForIndex and
     * values come from params, the PreferenceStore, Build fields and JPush. Any Throwable thrown
     * along the way, checked or not, reaches the caller unchanged through rethrow. The params flag
     * arrays are read by fixed index and must be long enough: primaryFlags needs 8 entries,
     * secondaryFlags 6 and tertiaryFlags 2, or an ArrayIndexOutOfBoundsException escapes.
     */
    public static JSONObject toJsonObject(Context context, RequestParams params) {
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put(AppUtils2.keyForIndex(1), params.key1Value);
            jsonobject.put(AppUtils2.keyForIndex(2), params.key2Value);
            jsonobject.put(AppUtils2.keyForIndex(3), params.key3Value);
            jsonobject.put(AppUtils2.keyForIndex(4), params.key4Value);
            jsonobject.put(AppUtils2.keyForIndex(5), params.key5Value);
            jsonobject.put(AppUtils2.keyForIndex(6), params.key6Value);
            jsonobject.put(AppUtils2.keyForIndex(7), params.key7Value);
            jsonobject.put(AppUtils2.keyForIndex(8), params.key8Value);
            jsonobject.put(AppUtils2.keyForIndex(9), params.key9Value);
            jsonobject.put(AppUtils2.keyForIndex(10), params.key10Value);
            jsonobject.put(AppUtils2.keyForIndex(11), params.key11Value);
            jsonobject.put(AppUtils2.keyForIndex(12), params.key12Value);
            jsonobject.put(AppUtils2.keyForIndex(13), params.key13Value);
            jsonobject.put(AppUtils2.keyForIndex(14), params.key14Value);
            jsonobject.put(AppUtils2.keyForIndex(15), params.key15Value);
            // Java string concatenation turns a null prefix or body into the text "null" instead
            // of failing. The suffix from CollectionUtil.getStringByCode(3) is always appended.
            jsonobject.put(AppUtils2.keyForIndex(16), params.key16Prefix + params.key16Body + CollectionUtil.getStringByCode(3));
            // A fixed literal, sent whatever params contains.
            jsonobject.put(AppUtils2.keyForIndex(18), "honor");
            jsonobject.put(AppUtils2.keyForIndex(19), params.key19Value);

            String customToken = params.customToken;
            String defaultToken = params.defaultToken;

            // Key 17 is written only when defaultToken is non-empty, so the body may lack that key
            // entirely.
            if(!TextUtils.isEmpty(defaultToken))
            {
                jsonobject.put(AppUtils2.keyForIndex(17), buildUrl(defaultToken));
            }

            // The custom token and the password digest go out together and only when a custom
            // token exists. Without one, neither key is written.
            if(!TextUtils.isEmpty(customToken))
            {
                jsonobject.put(Constants.KEY_CUSTOM_TOKEN, customToken);
                // The stored password is hashed by CollectionUtil.digestToHex. If that gives null
                // or empty, the Base64 form from encodeBase64 is sent instead, and that is the raw
                // input again if encoding throws.
                String pwd = PreferenceStore.getInstance(context).getString(Constants.PREF_PASSWORD);
                String digestPaw = CollectionUtil.digestToHex(pwd);
                if(TextUtils.isEmpty(digestPaw))
                {
                    digestPaw = encodeBase64(pwd);
                }
                jsonobject.put(Constants.KEY_PASSWORD_DIGEST, digestPaw);
            }

            // One-off value built from device fields, a seed and the current time
            String deviceInfo;
            try {
                // Reading the Build fields is wrapped so that a failure only empties the device
                // part of the nonce and does not abort the whole body.
                deviceInfo = Build.BRAND + Build.MODEL + Build.MANUFACTURER + Build.ID + Build.DEVICE + Build.FINGERPRINT;
            } catch (Exception exception) {
                exception.printStackTrace();
                deviceInfo = "";
            }
            // Adding the seed and the current time in milliseconds means two calls on the same
            // device produce different digests unless they fall in the same millisecond.
            String nonce = CollectionUtil.digestToHex(deviceInfo + CollectionUtil.getSeed() + System.currentTimeMillis());
            // If digestToHex returns null, the nonce stays null and the put below removes
            // KEY_NONCE rather than storing it. Base64.DEFAULT, unlike the NO_WRAP used in
            // encodeBase64, wraps long output and ends it with a newline, so the sent nonce
            // includes line breaks.
            if (nonce != null) {
                try {
                    nonce = Base64.encodeToString(nonce.getBytes(CharsetConstants.DEFAULT_CHARSET), Base64.DEFAULT);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // Device id is computed once and cached in the preferences
            PreferenceStore store = PreferenceStore.getInstance(context);
            String deviceId = store.getString(Constants.PREF_DEVICE_ID);
            // The id is derived from AppUtils2.createDeviceId only on the first call, or after the
            // preference is cleared. Later calls reuse the stored value, so the id stays stable
            // across requests.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = CollectionUtil.digestToHex(AppUtils2.createDeviceId(context));
                store.putString2(Constants.PREF_DEVICE_ID, deviceId, new String[0]);
            }
            jsonobject.put(Constants.KEY_NONCE, nonce);
            jsonobject.put(Constants.KEY_CLIENT_TYPE, Constants.CLIENT_TYPE);
            jsonobject.put(Constants.KEY_DEVICE_ID, deviceId);

            boolean primaryFlag0 = params.primaryFlags[0];
            boolean primaryFlag1 = params.primaryFlags[1];
            boolean primaryFlag2 = params.primaryFlags[2];
            boolean primaryFlag3 = params.primaryFlags[3];
            boolean primaryFlag4 = params.primaryFlags[4];
            jsonobject.put(AppUtils2.keyForIndex(21), primaryFlag0);
            jsonobject.put(AppUtils2.keyForIndex(22), primaryFlag1);
            // Only this primary flag passes through AppUtils2.boolToIndex. The other four primary
            // flags are sent as raw JSON booleans.
            jsonobject.put(AppUtils2.keyForIndex(23), AppUtils2.boolToIndex(primaryFlag2));
            jsonobject.put(AppUtils2.keyForIndex(24), primaryFlag3);
            jsonobject.put(AppUtils2.keyForIndex(25), primaryFlag4);

            boolean secondaryFlag0 = params.secondaryFlags[0];
            boolean secondaryFlag1 = params.secondaryFlags[1];
            boolean secondaryFlag2 = params.secondaryFlags[2];
            boolean secondaryFlag3 = params.secondaryFlags[3];
            boolean secondaryFlag4 = params.secondaryFlags[4];
            boolean secondaryFlag5 = params.secondaryFlags[5];
            // Key 20 is written here, out of numeric order. JSONObject lookups do not depend on
            // insertion order, so reordering these puts changes nothing for readers of the object.
            jsonobject.put(AppUtils2.keyForIndex(20), AppUtils2.boolToIndex(secondaryFlag0));
            jsonobject.put(AppUtils2.keyForIndex(26), AppUtils2.boolToIndex(secondaryFlag1));
            jsonobject.put(AppUtils2.keyForIndex(27), secondaryFlag2);
            jsonobject.put(AppUtils2.keyForIndex(28), secondaryFlag3);
            jsonobject.put(AppUtils2.keyForIndex(29), secondaryFlag4);
            jsonobject.put(AppUtils2.keyForIndex(30), secondaryFlag5);

            boolean tertiaryFlag0 = params.tertiaryFlags[0];
            boolean tertiaryFlag1 = params.tertiaryFlags[1];
            jsonobject.put(AppUtils2.keyForIndex(31), tertiaryFlag0);
            jsonobject.put(AppUtils2.keyForIndex(32), tertiaryFlag1);
            jsonobject.put(AppUtils2.keyForIndex(34), params.key34Value);
            jsonobject.put(AppUtils2.keyForIndex(35), params.key35Value);
            jsonobject.put(AppUtils2.keyForIndex(36), params.key36Value);
            jsonobject.put(AppUtils2.keyForIndex(37), params.key37Value);
            // Key 33 follows 34 to 37. As with key 20, placement within the object carries no
            // meaning.
            jsonobject.put(AppUtils2.keyForIndex(33), params.key33Value);
            jsonobject.put(AppUtils2.keyForIndex(38), params.key38Value);
            jsonobject.put(AppUtils2.keyForIndex(39), params.key39Value);
            jsonobject.put(AppUtils2.keyForIndex(40), params.key40Value);
            jsonobject.put(AppUtils2.keyForIndex(45), params.key45Value);
            jsonobject.put(AppUtils2.keyForIndex(48), params.key48Value);
            jsonobject.put(AppUtils2.keyForIndex(50), params.key50Value);
            jsonobject.put(AppUtils2.keyForIndex(51), params.key51Value);
            jsonobject.put(AppUtils2.keyForIndex(52), params.key52Value);
            jsonobject.put(AppUtils2.keyForIndex(53), params.key53Value);
            jsonobject.put(AppUtils2.keyForIndex(54), params.key54Value);
            jsonobject.put(AppUtils2.keyForIndex(55), params.key55Value);

            // JPush registration id, cached in the preferences once known
            String registrationId = "";
            String registrationKey = AppUtils2.keyForIndex(60);
            PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
            // Stored values take priority. JPush is queried only when no id is stored and
            // PREF_JPUSH_ENABLED is true.
            if (preferenceStore != null) {
                registrationId = preferenceStore.getString(Constants.PREF_JPUSH_REGISTRATION_ID);
                if (TextUtils.isEmpty(registrationId) && preferenceStore.getBoolean(Constants.PREF_JPUSH_ENABLED)) {
                    // Catching Throwable rather than Exception means errors raised by the JPush
                    // call are printed too, and registrationId keeps the value read from the
                    // preferences.
                    try {
                        registrationId = JPushInterface.getRegistrationID(context);
                        // Only a non-empty id is cached, so a later call retries JPush until one
                        // is obtained.
                        if (!TextUtils.isEmpty(registrationId)) {
                            preferenceStore.putString2(Constants.PREF_JPUSH_REGISTRATION_ID, registrationId, new String[0]);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
            jsonobject.put(registrationKey, registrationId);
            jsonobject.put(AppUtils2.keyForIndex(70), params.key70Value);
            jsonobject.put(AppUtils2.keyForIndex(71), params.key71Value);
            jsonobject.put(AppUtils2.keyForIndex(72), params.key72Value);
            jsonobject.put(AppUtils2.keyForIndex(73), params.key73Value);
            jsonobject.put(AppUtils2.keyForIndex(74), params.key74Value);
            jsonobject.put(AppUtils2.keyForIndex(75), params.key75Value);
            jsonobject.put(AppUtils2.keyForIndex(76), params.key76Value);
            // The -1 start value is never sent, because each block below assigns 3 or 5 before its
            // put.
            int lan = -1;

            {
                // Maps primaryFlags[6] to 3 when true and 5 when false. For example, flags
                // [6]=true and [7]=false give key 77 = 3 and key 78 = 5.
                if(params.primaryFlags[6])
                {
                    lan = 3;
                } else
                {
                    lan = 5;
                }
                jsonobject.put(AppUtils2.keyForIndex(77), lan);
            }

            {

                // Same 3/5 mapping as above, applied to primaryFlags[7] for key 78.
                if(params.primaryFlags[7])
                {
                    lan = 3;
                } else
                {
                    lan = 5;
                }
                jsonobject.put(AppUtils2.keyForIndex(78), lan);
            }

            // Key 79 is present only when SIGN_MAP holds a non-empty entry for SIGN_KEY. A missing
            // entry gives null, which TextUtils.isEmpty treats as empty.
            String sign = Constants.SIGN_MAP.get(Constants.SIGN_KEY);
            if(!TextUtils.isEmpty(sign))
            {
                jsonobject.put(AppUtils2.keyForIndex(79), sign);
            }
            return jsonobject;
        } catch (Throwable throwable) {
            // rethrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw, so the compiler accepts the method without a throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * The string is Glide's model as given, with no null or empty check here, and the load uses
     * the application lifecycle like loadImageResource.
     */
    public static void loadImageUrl(Context context, ImageView imageView, String s)
    {
        Glide.with(context.getApplicationContext()).asDrawable().load(s).into(imageView);
    }

    /**
     * Comparison is exact and case-sensitive, so "post" returns false, and a null method throws
     * NullPointerException. Only the five listed upper-case names return true.
     */
    public static boolean isModifyingMethod(String method) {
        return method.equals("POST") ||
                method.equals("PATCH") ||
                method.equals("PUT") ||
                method.equals("DELETE") ||
                method.equals("MOVE");
    }

    /**
     * Case-sensitive like isModifyingMethod, so "OPTIONS" or "get" returns true. A null method
     * throws NullPointerException.
     */
    public static boolean isNotGetOrHead(String method) {
        return !method.equals("GET")
                && !method.equals("HEAD");
    }

    /**
     * Reports failure to the callback with an empty String array, and does nothing when the
     * callback is null.
     */
    public static void cancelRequest(RequestCallback3 itemData) {
        if(itemData != null)
            itemData.onFailure(new String[0]);
    }

    /**
     * NO_WRAP keeps the output on one line with no trailing newline. On any exception the input is
     * returned unchanged: a null input throws inside the try, so null comes back, and an encoding
     * failure returns the plain text.
     */
    public static String encodeBase64(String s) {
        try {
            s = Base64.encodeToString(s.getBytes(CharsetConstants.DEFAULT_CHARSET), Base64.NO_WRAP);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return s;
    }

    /**
     * Needs both a non-empty string and a true result from CollectionUtil.hasAnyPrefix. Null and
     * "" fail on the first test without reaching the prefix check.
     */
    public static boolean isValidValue(String value) {
        return !TextUtils.isEmpty(value)
                && CollectionUtil.hasAnyPrefix(value);
    }

    public static String buildUrl(String str) {
        // Concatenates URL_PREFIX, the argument and CollectionUtil.getStringByCode(2) without
        // inserting separators, so str must already be in the form the prefix expects.
        return new StringBuilder().append(Constants.URL_PREFIX).append(str).append(CollectionUtil.getStringByCode(2)).toString();
    }

    /**
     * Folds one string into a running hash with the usual 31 multiplier, and leaves the hash
     * untouched for null or empty values. For example, combineHash(1, "a") gives 1 * 31 + 97 =
     * 128. Overflow wraps silently as int arithmetic.
     */
    public static int combineHash(int i, String value) {
        if(TextUtils.isEmpty(value))
            return i;
        else
            return i * 31 + value.hashCode();
    }

    /**
     * Returns the handler it was given, or a new one bound to the main looper when it is null.
     * Reassigning the parameter does not change the caller's field, so the caller must store the
     * returned handler itself.
     */
    public static synchronized Handler ensureHandler(Handler facemanager) {
        if (facemanager == null)
            facemanager = new Handler(Looper.getMainLooper());
        return facemanager;
    }

    public static String getPathAndQuery(HttpUrl httpurl) {
        // Both parts stay in encoded form, so percent-escapes are kept as they appear on the wire.
        String path = httpurl.encodedPath();
        String query = httpurl.encodedQuery();
        // OkHttp returns a null query when the URL has no '?', so plain paths come back alone. A
        // URL ending in a bare '?' has an empty, non-null query and yields, for example, "/a?".
        // "/a/b" with query "c=1" gives "/a/b?c=1".
        if (query != null) {
            path = (new StringBuilder()).append(path).append("?").append(query).toString();
        }
        return path;
    }

    /**
     * Loads images from raw bytes, which are not cached on disk or in memory unless the builder
     * already carries its own settings. The resource id i is shown as a placeholder until decoding
     * finishes.
     */
    public static void loadImageBytes(Context context, ImageView imageView, byte[] bytes, int i)
    {
        RequestBuilder builder = Glide.with(context.getApplicationContext()).asDrawable().load(bytes);
        {
            // Set only when unset, so a disk cache strategy already on the builder is kept.
            if(!builder.isDiskCacheStrategySet())
            {
                builder = builder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
            }
        }
        {
            // Same rule for the memory cache: an explicit earlier choice wins.
            if(!builder.isSkipMemoryCacheSet())
            {
                builder = builder.apply(RequestOptions.skipMemoryCacheOf(true));
            }
        }

        ((RequestBuilder)builder.placeholder(i)).into(imageView);
    }

    /**
     * XORs every readable byte of an okio buffer in place with a repeating key. The cursor must
     * already point at a segment, because the do-while processes the current start..end range
     * before calling next(), and it stops when next() returns -1. keyIndex carries across segments
     * so the key continues without restarting. For example, with a 3-byte key and a 4-byte first
     * segment, the bytes use key positions 0,1,2,0 and the next segment starts at 1. Running it
     * again with the same key restores the original bytes. An empty key throws ArithmeticException
     * as soon as a segment holds data.
     */
    public static void xorBuffer(Buffer.UnsafeCursor unsafecursor, byte bytes[]) {
        int keyIndex = 0;
        int keyLength = bytes.length;
        do {
            byte data[] = unsafecursor.data;
            int pos = unsafecursor.start;
            int end = unsafecursor.end;
            while (pos < end) {
                int index = keyIndex % keyLength;
                data[pos] = (byte) (data[pos] ^ bytes[index]);
                pos++;
                keyIndex = index + 1;
            }
        } while (unsafecursor.next() != -1);
    }

    /**
     * Returns an error message, or null when the code is acceptable. The order of checks matters:
     * out-of-range codes get the range message before the reserved test runs. For example, 999 and
     * 5000 give the range message, 1005 and 2000 are reserved, and 1000, 1007 and 3000 return
     * null.
     */
    public static String checkCloseCode(int i) {
        if (i < 1000 || i >= 5000) {
            return AppUtils.appendIntToString("Code must be in range [1000,5000): ", i);
        }
        if ((i >= 1004 && i <= 1006) || (i >= 1012 && i <= 2999)) {
            return AppUtils.concatIntSuffix("Code ", i, " is reserved and may not be used.");
        } else {
            return null;
        }
    }

    /**
     * Returns the first bean that matches, or null if none does. When the code passes
     * BeanChecks.isNonZeroAmount, only the code is compared. Otherwise only fullName is compared,
     * even if a code was given. Null entries are skipped, and a null list throws
     * NullPointerException. TextUtils.equals treats two nulls as equal, so a null fullName can
     * match a bean whose full name is also null.
     */
    public static LocalAddrBean findLocalAddr(String fullName, String code, List<LocalAddrBean> list)
    {
        LocalAddrBean ret = null;
        boolean isCodeValid = BeanChecks.isNonZeroAmount(code);
        for(LocalAddrBean bean: list)
        {
            if(bean == null)
                continue;

            if(isCodeValid)
            {
                if(TextUtils.equals(code, bean.getCode()))
                {
                    ret = bean;
                    break;
                }
            } else
            {
                if(TextUtils.equals(fullName, bean.getFullName()))
                {
                    ret = bean;
                    break;
                }
            }
        }

        return ret;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased at runtime.
        // The original throwable, checked or not, therefore propagates unchanged and is not
        // wrapped.
        throw (T) thrown;
    }
}
