package com.mapbox.common.module.cronet;

import com.mapbox.bindgen.DataRef;
import com.mapbox.bindgen.Expected;
import com.mapbox.common.Buffer;
import com.mapbox.common.ReadStream;

import java.nio.ByteBuffer;

import unnamed.AssertionHelper;
import unnamed.BufferSink;

public final class CronetClientDetailKt {
    static final BufferSink toOkioBuffer(ReadStream start) {
        BufferSink result = new BufferSink();
        // One 4096-byte direct buffer is reused for every chunk, and each read fills it through
        // outputBuffer, so no chunk can exceed 4096 bytes.
        java.nio.ByteBuffer dataBuffer = java.nio.ByteBuffer.allocateDirect(4096);
        DataRef dataRef = new DataRef(dataBuffer);
        Buffer outputBuffer = new Buffer(dataRef);
        while (!start.isExhausted()) {
            ((java.nio.Buffer) dataBuffer).clear();
            Expected<String, Long> readResponse = start.read(outputBuffer);
            if (!readResponse.isValue()) {
                String error = readResponse.getError();

                AssertionHelper.fail(error);
                // A failed read returns null and drops any bytes already copied into result.
                return null;
            }

            Long read = readResponse.getValue();

            ((java.nio.Buffer) dataBuffer).limit((int)(long)read);
            // With the limit set to the read count, only this chunk is written; a 1000-byte read
            // writes positions 0 to 999.
            result.write(dataBuffer);
        }
        return result;
    }
}
