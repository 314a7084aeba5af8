/*
 * Writes a ByteBuffer model to a file through ByteBufferWriter and reports success as a boolean.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes {@link ByteBuffer ByteBuffers} to {@link File Files}.
 */
public class ByteBufferFileEncoder implements FileEncoder {

    @Override
    public boolean encode(@NonNull Object data,
      @NonNull File file, @NonNull OptionMap options) {
        // data must be a ByteBuffer; any other type throws ClassCastException instead of returning
        // false.
        ByteBuffer byteBuffer = (ByteBuffer) data;
        // An IOException leaves this false, so a failed write shows up only in the return value.
        boolean success = false;
        try {
            ByteBufferWriter.writeToFile(byteBuffer, file);
            success = true;
        } catch (IOException e) {
            // Do Nothing.
        }
        return success;
    }

}
