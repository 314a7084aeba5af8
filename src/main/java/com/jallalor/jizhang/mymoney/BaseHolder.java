package com.jallalor.jizhang.mymoney;

public abstract class BaseHolder {

}
