/*
 * Turns a package's events into the bytes that are posted, optionally through gzip. Any failure is
 * reported as a NeuronException that carries the package's event count.
 */
package com.bilibili.lib.neuron.internal.consumer.remote.protocol;

import com.bilibili.lib.neuron.internal.consumer.remote.NeuronPackage;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The body of a posted package: each event as a length-delimited InfoRawProto.AppEvent, one after
 * the other, gzip-compressed when the package says so.
 */
public final class NeuronProtocol {
    private NeuronProtocol() {
    }

    public static byte[] encode(NeuronPackage pack) throws NeuronException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            OutputStream out = pack.isGzipEnable() ? new GZIPOutputStream(bytes) : bytes;
            for (NeuronEvent event : pack.getEvents()) {
                event.toProto().writeDelimitedTo(out);
            }
            // Closing the gzip stream writes its trailer, so the bytes are read only after close;
            // for the plain stream, close has no effect.
            out.close();
            return bytes.toByteArray();
        } catch (IOException | RuntimeException e) {
            // Code 2001 covers stream and runtime errors, and 2002 running out of memory; both
            // count every event in the package as affected.
            throw new NeuronException("encode failed: " + e, 2001, pack.getEvents().size());
        } catch (OutOfMemoryError e) {
            throw new NeuronException("encode out of memory", 2002, pack.getEvents().size());
        }
    }
}
