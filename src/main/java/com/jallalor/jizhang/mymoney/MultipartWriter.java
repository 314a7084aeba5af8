/*
 * Writes multipart/form-data parts to a buffered stream: file parts stream a file's bytes under an
 * octet-stream header, and form fields write a name and a text value. Each part starts with two
 * dashes, the boundary and CRLF, and ends with CRLF, so parts from both methods can share one
 * body. Neither method writes the closing delimiter, so it has to follow the last part. Strings
 * become bytes through getBytes with the platform default charset.
 */
package com.jallalor.jizhang.mymoney;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class MultipartWriter {

    /** 参数分隔：分号+空格 */
    public static final byte[] paramSeparator = {';', ' '};
    /** 换行回车 */
    public static final byte[] crlf = {'\r', '\n'};
    /** 双连字符 */
    public static final byte[] doubleDash = {'-', '-'};
    /** 引号字节 */
    public static final byte[] quote = {'"'};

    /** Content-Disposition 前缀字节 */
    public static final byte[] contentDispositionPrefix =
            "Content-Disposition: form-data; name=\"".getBytes();

    /** application/octet-stream Content-Type 行 */
    public static final byte[] octetStreamHeader =
            "Content-Type: application/octet-stream".getBytes();

    public static final byte[] FILENAME_PREFIX = "filename=".getBytes();

    public int lastBoundaryIndex = -1;

    /**
     * 逐个写入文件部分（二进制复制，每次缓冲 4KB）。
     * 逻辑：boundary 起始 → Content-Disposition(含文件名) → Content-Type
     *       → 文件字节流 → CRLF；跳过不存在或为空的文件。
     */
    public static void writeFileParts(BufferedOutputStream bos, byte[] boundary,
                                      List<RequestBuilder.FileEntry> files) throws IOException {
        if (files == null || files.size() <= 0) {
            return;
        }
        for (RequestBuilder.FileEntry entry : files) {
            File file = entry.file;
            // A null, missing or zero-length file is skipped entirely, so no part, not even its
            // headers, is written for it.
            if (file == null || !file.exists() || file.length() <= 0L) {
                continue;
            }

            // boundary 分隔标记
            bos.write(doubleDash);
            bos.write(boundary);
            bos.write(crlf);

            // Content-Disposition: form-data; name="xxx"; filename="yyy"
            bos.write(contentDispositionPrefix);
            bos.write(entry.name.getBytes());
            bos.write(quote);
            bos.write(paramSeparator);
            bos.write(FILENAME_PREFIX);
            bos.write(quote);
            bos.write(entry.fileName.getBytes());
            bos.write(quote);
            bos.write(crlf);

            // Content-Type: application/octet-stream
            bos.write(octetStreamHeader);
            bos.write(crlf);
            // The second CRLF makes the blank line that ends the part headers, and the file bytes
            // follow it directly; for name "n" and file "f" the headers are Content-Disposition:
            // form-data; name="n"; filename="f" and then the Content-Type line.
            bos.write(crlf);

            // 流式复制文件内容到输出流（try-with-resources）
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] buffer = new byte[1024 * 4];
                int count;
                while ((count = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                }
            } catch (Exception e) {
                // A read failure is logged and passed on to the caller, since the headers are
                // already written and the part may hold partial content.
                Logger2.error("ssp_sdk", "ssp_multi_post", e);
                // By this point try-with-resources has already closed the file stream; unchecked
                // exceptions are wrapped so the method still only throws IOException.
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }

            // Flushing after each part pushes that part out before the next file is opened.
            bos.write(crlf);
            bos.flush();
        }
    }

    /**
     * 写入表单字段（非文件字段）。
     * 与 writeFileParts 相同的 boundary 分隔逻辑，差异点：没有 filename 和文件内容。
     * 逻辑：跳过 null 和空值字段；逐字段写入 boundary + Content-Disposition(无 filename) + CRLF + value + CRLF。
     */
    public static void writeFormFields(BufferedOutputStream bos, byte[] boundary,
                                       Map<String, String> formData) throws IOException {

        if (formData == null || formData.size() <= 0) {
            return;
        }

        // Fields are written in the map's key iteration order.
        for (String key : formData.keySet()) {

            String value = formData.get(key);

            if (value == null || value.length() == 0) {
                continue;
            }

            bos.write(doubleDash);
            bos.write(boundary);
            bos.write(crlf);

            bos.write(contentDispositionPrefix);
            bos.write(key.getBytes());
            bos.write(quote);
            bos.write(crlf);

            // This CRLF and the one after the closing quote end the headers; with boundary abc,
            // key k and value v the part is --abc, then Content-Disposition: form-data; name="k",
            // a blank line, then v, each line ending in CRLF.
            bos.write(crlf);

            bos.write(value.getBytes());
            bos.write(crlf);

            bos.flush();
        }
    }
}
