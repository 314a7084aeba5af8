/*
 * Launch screen built around one LaunchPresenter: it hides system UI, queues an InitTask on the ad
 * container, loads a splash ad into it and registers a receiver for ACTION_SPLASH. The presenter's
 * state and canJump fields carry progress between lifecycle callbacks. onPause sets state to 1,
 * and onResume moves 1 to 2 and jumps only when canJump is also true. onDestroy calls release.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ResultChecker;
import com.jallalor.jizhang.mymoney.InitTask;
import com.jallalor.jizhang.mymoney.LaunchPresenter;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.SplashAdController2;
import com.jallalor.jizhang.mymoney.UiHelper;

/**
 * 启动引导页
 */
public class SplashActivity extends AppBaseActivity {

    public LaunchPresenter splashPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.hideSystemUi(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.b9, null);
        setContentView(view);
        splashPresenter = new LaunchPresenter(this);
        (splashPresenter.adContainer = (ConstraintLayout) view.findViewById(R.id.a_r)).post(new InitTask(splashPresenter));
        // canJump starts false, so onResume cannot jump until something else on the presenter sets
        // it.
        splashPresenter.canJump = false;
        (splashPresenter.splashAd = new SplashAdController2(splashPresenter.activity, splashPresenter.adContainer, "88066HO6eJBR3KY", splashPresenter)).loadAd();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_SPLASH);
        // The receiver is an inner-class instance bound to this presenter and stored on it.
        LaunchPresenter.SplashReceiver receiver = splashPresenter.receiver = splashPresenter.new SplashReceiver();
        // The receiver is registered on the presenter's context, for the app's own broadcasts
        // only; release() in onDestroy is the only teardown called from this class.
        if (Build.VERSION.SDK_INT >= 33) {
            splashPresenter.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            splashPresenter.context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LaunchPresenter presenter = splashPresenter;
        // Coming back from the paused state: continue once the ad allows it
        if (ResultChecker.isOne(presenter.state)) {
            presenter.state = 2;
        }
        // Both conditions are needed: a resume with state 2 but canJump still false does nothing.
        if (ResultChecker.isTwo(presenter.state) && presenter.canJump) {
            presenter.jump();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marking the pause lets the next onResume take the state-1 path.
        splashPresenter.state = 1;
    }

    @Override
    public void onDestroy() {
        // Presenter release runs before the framework teardown.
        splashPresenter.release();
        super.onDestroy();
    }
}
