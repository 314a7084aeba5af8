/*
 * Sends one HTTP request over a connection supplied by the subclass and returns the response body
 * as a string. It records the outcome in statusCode. sendRequest sets timeouts and headers, may
 * gzip a POST body, writes it, then reads a 2xx body as UTF-8, unwrapping gzip when the server
 * reports it. Any other response, and any exception caught by the method, yields an empty string.
 * Callers therefore tell success from failure by reading statusCode afterwards: it holds the HTTP
 * code when a response arrived, or a negative code naming the kind of failure.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLException;

public abstract class HttpConnector {
    /**
     * Not read by sendRequest; any use of it is up to openConnection2 implementations.
     */
    public URL url;
    /**
     * Stays -1 until a call reaches a response or a failure. After that it holds the HTTP code, or
     * -2 for unsupported encoding, -3 for a protocol error, -4 for a timeout, -5 for other I/O, -6
     * for SSL and -7 for anything else. It is not reset at the start of a call, so it keeps the
     * last call's outcome until overwritten.
     */
    public int statusCode = -1;

    /**
     * Supplies the connection for a request; returning null makes sendRequest return an empty
     * string.
     */
    public abstract HttpURLConnection openConnection2();

    /**
     * Timeout i is applied in milliseconds to both connecting and reading; for example, 5000
     * allows 5 s for each. The returned string is never null: it is the body on a 2xx response and
     * an empty string otherwise.
     */
    @NonNull
    public final String sendRequest(HttpRequest2 httpRequest2, int i) {
        HttpURLConnection openConnection2 = openConnection2();
        // With no connection nothing is sent and statusCode keeps its earlier value.
        if (openConnection2 == null) {
            return "";
        }
        openConnection2.setConnectTimeout(i);
        openConnection2.setReadTimeout(i);
        // byteArray starts as the raw body and is replaced by the gzipped bytes only if
        // compression completes.
        byte[] byteArray = httpRequest2.body;
        boolean equals = httpRequest2.method.equals("POST");
        OutputStream outputStream = null;
        if (equals) {
            openConnection2.setDoOutput(true);
            // When useCache is set the POST body is gzipped. If compression fails, the request
            // falls back to the raw body and omits the Content-Encoding header.
            if (httpRequest2.useCache) {
                try {
                    byte[] bArr = httpRequest2.body;
                    GZIPOutputStream gZIPOutputStream = null;
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                        gZIPOutputStream.write(bArr);
                        gZIPOutputStream.flush();
                        // Closing the gzip stream writes its trailer, so toByteArray has to come
                        // after close or the compressed data would be incomplete.
                        gZIPOutputStream.close();
                        // already closed; a later failure must not close it again
                        gZIPOutputStream = null;
                        byteArray = byteArrayOutputStream.toByteArray();
                    } catch (Throwable th) {
                        // The gzip stream is closed here only if the failure happened before the
                        // normal close. The failure is then rethrown to the fallback below.
                        if (gZIPOutputStream != null) {
                            try {
                                gZIPOutputStream.close();
                            } catch (Exception exc) {
                                Logger2.error("ssp_sdk", "ssp_connection", exc);
                            }
                        }
                        throw th;
                    }
                    // Set only after compression succeeded, so this header is added only when the
                    // bytes sent really are gzipped.
                    openConnection2.setRequestProperty("Content-Encoding", "gzip");
                } catch (Exception e) {
                    byteArray = httpRequest2.body;
                }
            }
            // The length is that of the bytes actually sent. For example, a 1000-byte body that
            // compresses to 300 bytes is declared as 300.
            openConnection2.setRequestProperty("Content-Length", String.valueOf(byteArray.length));
            openConnection2.setRequestProperty("Content-Type", httpRequest2.contentType);
        }
        openConnection2.setDoInput(true);
        // Caching is off and redirects are followed. gzip is advertised as accepted, so the reader
        // below has to be able to unwrap a gzip reply.
        openConnection2.setUseCaches(false);
        openConnection2.setInstanceFollowRedirects(true);
        openConnection2.setRequestProperty("Accept-Encoding", "gzip");
        openConnection2.setRequestProperty("User-Agent", DeviceInfo4.instance.getUserAgent());
        openConnection2.setRequestProperty("accept", "*/*");
        openConnection2.setRequestProperty("connection", "Keep-Alive");
        String str = httpRequest2.method;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            if(null != openConnection2) {
                openConnection2.setRequestMethod(str);
                // The body is written only for POST with at least one byte; an empty POST declares
                // a length of 0 and writes nothing.
                if (byteArray != null && byteArray.length > 0 && str.equals("POST")) {
                    outputStream = openConnection2.getOutputStream();
                    outputStream.write(byteArray);
                    outputStream.flush();
                }
                // The response code is stored before the 2xx check, so the caller also sees the
                // code of a response that was not read.
                int responseCode = openConnection2.getResponseCode();
                this.statusCode = responseCode;
                // Only codes 200 to 299 read a body. For example, 204 returns an empty string with
                // statusCode 204, and 404 returns an empty string with statusCode 404.
                if (responseCode >= 200 && responseCode < 300) {
                    // getInputStream sits outside the inner try, so a failure here is handled by
                    // the outer catches.
                    InputStream inputStream2 = openConnection2.getInputStream();
                    try {
                        String contentEncoding = openConnection2.getContentEncoding();
                        openConnection2.getContentType();
                        openConnection2.getContentLength();
                        // Decompression follows only the Content-Encoding header, and the text is
                        // always decoded as UTF-8 whatever charset the Content-Type names.
                        if ("gzip".equals(contentEncoding)) {
                            bufferedReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream2), "UTF-8"));
                        } else {
                            bufferedReader = new BufferedReader(new InputStreamReader(inputStream2, "UTF-8"));
                        }
                        StringBuilder sb = new StringBuilder();
                        // readLine drops line terminators, so lines are joined with nothing
                        // between them: a body made of the lines a and b returns ab.
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            sb.append(readLine);
                        }
                        String sb2 = sb.toString();
                        // On success the output stream, the reader and the raw input are closed in
                        // that order. A failed close is only logged and does not change the
                        // returned body.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e2) {
                                Logger2.error("ssp_sdk", "ssp_connection", e2);
                            }
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e3) {
                                Logger2.error("ssp_sdk", "ssp_connection", e3);
                            }
                        }
                        if (inputStream2 != null) {
                            try {
                                inputStream2.close();
                            } catch (IOException e4) {
                                Logger2.error("ssp_sdk", "ssp_connection", e4);
                            }
                        }
                        return sb2;
                    } catch (UnsupportedEncodingException unused) {
                        this.statusCode = -2;
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e5) {
                                Logger2.error("ssp_sdk", "ssp_connection", e5);
                            }
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e6) {
                                Logger2.error("ssp_sdk", "ssp_connection", e6);
                            }
                        }
                        if (inputStream2 != null) {
                            try {
                                inputStream2.close();
                            } catch (IOException e7) {
                                Logger2.error("ssp_sdk", "ssp_connection", e7);
                            }
                        }
                    } catch (ProtocolException unused2) {
                        this.statusCode = -3;
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e8) {
                                Logger2.error("ssp_sdk", "ssp_connection", e8);
                            }
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e9) {
                                Logger2.error("ssp_sdk", "ssp_connection", e9);
                            }
                        }
                        if (inputStream2 != null) {
                            try {
                                inputStream2.close();
                            } catch (IOException e10) {
                                Logger2.error("ssp_sdk", "ssp_connection", e10);
                            }
                        }
                    } catch (SSLException unused3) {
                        this.statusCode = -6;
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e11) {
                                Logger2.error("ssp_sdk", "ssp_connection", e11);
                            }
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e12) {
                                Logger2.error("ssp_sdk", "ssp_connection", e12);
                            }
                        }
                        if (inputStream2 != null) {
                            try {
                                inputStream2.close();
                            } catch (IOException e13) {
                                Logger2.error("ssp_sdk", "ssp_connection", e13);
                            }
                        }
                    } catch (SocketTimeoutException unused4) {
                        this.statusCode = -4;
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e14) {
                                Logger2.error("ssp_sdk", "ssp_connection", e14);
                            }
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e15) {
                                Logger2.error("ssp_sdk", "ssp_connection", e15);
                            }
                        }
                        if (inputStream2 != null) {
                            try {
                                inputStream2.close();
                            } catch (IOException e16) {
                                Logger2.error("ssp_sdk", "ssp_connection", e16);
                            }
                        }
                    } catch (IOException unused5) {
                        this.statusCode = -5;
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e17) {
                                Logger2.error("ssp_sdk", "ssp_connection", e17);
                            }
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e18) {
                                Logger2.error("ssp_sdk", "ssp_connection", e18);
                            }
                        }
                        if (inputStream2 != null) {
                            try {
                                inputStream2.close();
                            } catch (IOException e19) {
                                Logger2.error("ssp_sdk", "ssp_connection", e19);
                            }
                        }
                    } catch (Throwable th) {
                        // Only the catch-all handlers log the cause; the typed failures are
                        // recorded through statusCode alone.
                        this.statusCode = -7;
                        Logger2.error("ssp_sdk", "ssp_connection", th);
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e20) {
                                Logger2.error("ssp_sdk", "ssp_connection", e20);
                            }
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e21) {
                                Logger2.error("ssp_sdk", "ssp_connection", e21);
                            }
                        }
                        if (inputStream2 != null) {
                            try {
                                inputStream2.close();
                            } catch (IOException e22) {
                                Logger2.error("ssp_sdk", "ssp_connection", e22);
                            }
                        }
                    }
                } else if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e23) {
                        Logger2.error("ssp_sdk", "ssp_connection", e23);
                    }
                }
            }
        } catch (UnsupportedEncodingException unused6) {
            this.statusCode = -2;
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e24) {
                    Logger2.error("ssp_sdk", "ssp_connection", e24);
                }
            }
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e25) {
                    Logger2.error("ssp_sdk", "ssp_connection", e25);
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e26) {
                    Logger2.error("ssp_sdk", "ssp_connection", e26);
                }
            }
            return "";
        } catch (ProtocolException unused7) {
            this.statusCode = -3;
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e27) {
                    Logger2.error("ssp_sdk", "ssp_connection", e27);
                }
            }
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e28) {
                    Logger2.error("ssp_sdk", "ssp_connection", e28);
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e29) {
                    Logger2.error("ssp_sdk", "ssp_connection", e29);
                }
            }
            return "";
        } catch (SSLException unused8) {
            this.statusCode = -6;
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e30) {
                    Logger2.error("ssp_sdk", "ssp_connection", e30);
                }
            }
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e31) {
                    Logger2.error("ssp_sdk", "ssp_connection", e31);
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e32) {
                    Logger2.error("ssp_sdk", "ssp_connection", e32);
                }
            }
            return "";
        } catch (SocketTimeoutException unused9) {
            this.statusCode = -4;
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e33) {
                    Logger2.error("ssp_sdk", "ssp_connection", e33);
                }
            }
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e34) {
                    Logger2.error("ssp_sdk", "ssp_connection", e34);
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e35) {
                    Logger2.error("ssp_sdk", "ssp_connection", e35);
                }
            }
            return "";
        } catch (IOException unused10) {
            this.statusCode = -5;
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e36) {
                    Logger2.error("ssp_sdk", "ssp_connection", e36);
                }
            }
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e37) {
                    Logger2.error("ssp_sdk", "ssp_connection", e37);
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e38) {
                    Logger2.error("ssp_sdk", "ssp_connection", e38);
                }
            }
            return "";
        } catch (Throwable th2) {
            this.statusCode = -7;
            Logger2.error("ssp_sdk", "ssp_connection", th2);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e39) {
                    Logger2.error("ssp_sdk", "ssp_connection", e39);
                }
            }
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e40) {
                    Logger2.error("ssp_sdk", "ssp_connection", e40);
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e41) {
                    Logger2.error("ssp_sdk", "ssp_connection", e41);
                }
            }
            return "";
        }
        // Reached after a non-2xx response or after an inner failure; statusCode tells which of
        // the two it was.
        return "";
    }
}
