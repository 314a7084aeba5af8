package com.jallalor.jizhang.mymoney;

public class ReloadRunnable2 implements Runnable {
    private final WeatherCardPresenter owner;

    public ReloadRunnable2(WeatherCardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Shows the presenter's display forecast, then dismisses its dialog.
        owner.updateForecast(owner.displayForecast);
        SystemUtils.dismiss(owner.dialog);
    }
}
