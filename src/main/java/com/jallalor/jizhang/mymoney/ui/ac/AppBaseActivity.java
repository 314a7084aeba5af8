package com.jallalor.jizhang.mymoney.ui.ac;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens shown before the main one (start, splash, guide, login, register, forgotten
 * password). Unlike BaseActivity it binds no title bar and registers no receiver; the screens use
 * only what AppCompatActivity has.
 */
public abstract class AppBaseActivity extends AppCompatActivity {
}
