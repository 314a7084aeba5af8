/*
 * Holds three string fields; toString appends label and value, each followed by a quote, then
 * passes extra, a quote and a closing brace to AppUtils.appendStringAndChars.
 */
package com.jallalor.jizhang.mymoney;

public class ReportParams {
    public String label, value, extra;

    @Override
    public String toString() {
        return AppUtils.appendStringAndChars(new StringBuilder()
                .append(new String(new byte[]{})).append(label).append('\'')
                .append(new String(new byte[]{})).append(value).append('\'')
                .append(new String(new byte[]{})), extra, '\'', '}');
    }
}
