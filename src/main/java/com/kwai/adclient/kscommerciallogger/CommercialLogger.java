/*
 * Holds process-wide logging settings and passes events on to a sink. There is one lazily created
 * instance, reached through getInstance. init has to run first: report only forwards events once a
 * sink is set, and validation is skipped while the config is null. report drops null events, runs
 * LogValidator over the event's payload and extra data, then gives the sink the event id and the
 * event's string form. The debug flag, the enabled flag and the global extra JSON are only stored
 * here and read back through getters.
 */
package com.kwai.adclient.kscommerciallogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.adclient.kscommerciallogger.api.Config;
import com.kwai.adclient.kscommerciallogger.api.EventSink;
import com.kwai.adclient.kscommerciallogger.model.LogEvent;

import org.json.JSONObject;

/**
 * 事件上报入口.
 */
public final class CommercialLogger {

  /**
   * 是否开启debug模式.
   */
  public boolean isDebug = false;
  /**
   * 是否开启commericalLogger 上报.
   */
  public boolean enabled = false;
  public Config mConfig;
  public EventSink sink;

  /**
   * 全局的extra 数据.
   */
  public JSONObject extra;

  /**
   * 单例获取 实例.
   */
  public static final class InstanceHolder {

    public static CommercialLogger instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CommercialLogger getInstance() {
      if (null == instance) {
        instance = new CommercialLogger();
      }

      return instance;
    }
  }

  public static CommercialLogger getInstance() {
    return InstanceHolder.getInstance();
  }


  /**
   * 初始化
   *
   * @param config Config
   * @param sink EventSink
   * @param extra JSONObject
   * @param isDebug boolean
   * @param enabled boolean
   */
  public final void init(@NonNull Config config,
      @NonNull EventSink sink, @Nullable JSONObject extra, boolean isDebug, boolean enabled) {
    // Each call overwrites every field, so calling init again replaces the config, sink, extra
    // data and both flags.
    this.mConfig = config;
    this.sink = sink;
    this.extra = extra;
    this.isDebug = isDebug;
    this.enabled = enabled;

  }

  private void handleEvent(@NonNull LogEvent event) {
    // Without a config from init, the event is not validated at all.
    if (mConfig == null) {
      return;
    }

    if (event.getCategory() != null) {
      String value = event.getCategory().value;
    }
    if (event.getType() != null) {
      event.getType().getValue();
    }
    event.getTag();
    LogValidator.validate(event.getPayload());
    LogValidator.validate(event.getExtraData());

  }

  public final void report(LogEvent event) {
    if (event == null) {
      return;
    }
    // Validation runs before the sink sees the event. The sink is still called when no config has
    // been set.
    handleEvent(event);
    if (sink != null) {
      sink.log(event.getEventId(), event.toString());
    }
  }

  public final boolean isDebug() {
    return isDebug;
  }

  public final JSONObject getExtra() {
    return extra;
  }

  public final boolean isEnabled() {
    return enabled;
  }
}
