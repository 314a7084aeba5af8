/*
 * IOException that carries the ErrorCode of a reset stream; the message includes the code's string
 * form.
 */
package com.jallalor.jizhang.mymoney;

import java.io.IOException;

public final class StreamResetException extends IOException {
   public final ErrorCode errorCode;

   public StreamResetException(ErrorCode errorCode) {
      super("stream was reset: " + errorCode);
      this.errorCode = errorCode;
   }
}
