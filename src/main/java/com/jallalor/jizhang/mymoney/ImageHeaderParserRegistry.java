/*
 * Holds an ordered list of Glide image header parsers. Adding and reading are synchronized on the
 * registry, but getParsers returns the live list itself rather than a copy.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {

  public final List<ImageHeaderParser> parsers = new ArrayList<>();

  @NonNull
  public synchronized List<ImageHeaderParser> getParsers() {
    return parsers;
  }

  public synchronized void addParser(@NonNull ImageHeaderParser parser) {
    parsers.add(parser);
  }
}
