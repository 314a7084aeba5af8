package com.jallalor.jizhang.mymoney;

public class ReloadRunnable2 implements Runnable {
    private final WeatherCardPresenter owner;

    public ReloadRunnable2(WeatherCardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Shows the presenter's display forecast, then hides its loading view.
        owner.updateForecast(owner.displayForecast);
        SystemUtils.makeGone(owner.errorView);
    }
}
