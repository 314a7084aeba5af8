/*
 * Stand-in for the kwai commercial logger's output (com.kwai.adclient.kscommerciallogger.api.EventSink): the one
 * call CommercialLogger makes.
 */
package com.kwai.adclient.kscommerciallogger.api;

public interface EventSink {
    void log(String eventId, String message);
}
