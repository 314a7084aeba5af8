/*
 * Forwards each level-specific and object-logging call, with its message and throwable where
 * given, to every printer in Logger2.printers in list order. The raw priority-based log method is
 * left empty and forwards nothing. getTagPrefix reports a fixed prefix.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogDispatcher extends Logger2.LogPrinter {

  /**
   * Intentionally a no-op: calls through this priority-based entry point reach none of the
   * registered printers.
   */
  @Override
  public void log(int priority, @Nullable String tag, @Nullable String message,
    @Nullable Throwable t) {
  }

  @Override
  public void verbose(@NonNull String msg) {
    for (Logger2.LogPrinter printer : Logger2.printers) {
      printer.verbose(msg);
    }
  }

  @Override
  public void info(@NonNull String msg) {
    for (Logger2.LogPrinter printer : Logger2.printers) {
      printer.info(msg);
    }
  }

  @Override
  public void warn(@NonNull String msg) {
    for (Logger2.LogPrinter printer : Logger2.printers) {
      printer.warn(msg);
    }
  }

  @Override
  public void error(@NonNull String msg) {
    for (Logger2.LogPrinter printer : Logger2.printers) {
      printer.error(msg);
    }
  }

  @Override
  public void verbose(@Nullable Throwable t, @NonNull String msg) {
    for (Logger2.LogPrinter printer : Logger2.printers) {
      printer.verbose(t, msg);
    }
  }

  @Override
  public void info(@Nullable Throwable t, @NonNull String msg) {
    for (Logger2.LogPrinter printer : Logger2.printers) {
      printer.info(t, msg);
    }
  }

  @Override
  public void error(@Nullable Throwable t, @NonNull String msg) {
    for (Logger2.LogPrinter printer : Logger2.printers) {
      printer.error(t, msg);
    }
  }

  /**
   * The varargs array is handed to each printer as one array, not unpacked into separate objects.
   */
  @Override public void logVerboseObjects(Object... o) {
    for (Logger2.LogPrinter printer : Logger2.printers) {
      printer.logVerboseObjects(o);
    }
  }

  @Override public void logDebugObjects(Object... o) {
    for (Logger2.LogPrinter printer : Logger2.printers) {
      printer.logDebugObjects(o);
    }
  }

  /**
   * Always reports the literal prefix "soul" for this printer.
   */
  @NonNull @Override public String getTagPrefix() {
    return "soul";
  }

}
