/*
 * Stand-in for the kwai commercial logger's settings (com.kwai.adclient.kscommerciallogger.api.Config): the type
 * CommercialLogger keeps; nothing reads anything from it.
 */
package com.kwai.adclient.kscommerciallogger.api;

public class Config {
}
