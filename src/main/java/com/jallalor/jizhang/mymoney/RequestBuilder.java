/*
 * Collects form parameters and file parts for a request; addParam returns the builder for
 * chaining.
 */
package com.jallalor.jizhang.mymoney;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RequestBuilder {

    /**
     * No method of this class adds entries, so it stays null until assigned from outside.
     */
    public List<FileEntry> files = null;
    public Map<String, String> params = null;

    public final RequestBuilder addParam(String name, String value) {
        // The map is created on first use; a repeated name replaces its earlier value, and HashMap
        // keeps no insertion order.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        this.params.put(name, value);
        return this;
    }

    public static final class FileEntry {
        public String name;
        public String fileName;
        public File file;

        public FileEntry(String formName, String fileName, File file) {
            this.name = formName;
            this.fileName = fileName;
            this.file = file;
        }
    }
}
