/*
 * Gson TypeToken subclass that captures the generic type ArrayList<LocalAddrBean>; the
 * AddressManager argument is ignored.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.ar.b.LocalAddrBean;

import java.util.ArrayList;

public class LocalAddrListType extends TypeToken<ArrayList<LocalAddrBean>> {

    public LocalAddrListType(AddressManager addressManager) {
    }
}
