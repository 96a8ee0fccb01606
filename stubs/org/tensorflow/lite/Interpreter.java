// Stand-in for TensorFlow Lite's Interpreter: holds the model buffer and options; run() runs no model and fills the output with zeros, a neutral "safe" score.
package org.tensorflow.lite;

import java.io.File;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * Keeps the model buffer without parsing it, and run() executes no model and only zeroes the
 * output, unlike TensorFlow Lite, which runs inference and writes real results.
 */
public class Interpreter implements AutoCloseable {

    public static class Options {
        public int numThreads = -1;
        public Boolean useXNNPACK;
    }

    private ByteBuffer model;
    private final Options options;

    public Interpreter(ByteBuffer model, Options options) {
        if (model == null || model.capacity() == 0) {
            throw new IllegalArgumentException("Model buffer is empty");
        }
        this.model = model;
        this.options = options != null ? options : new Options();
    }

    public Interpreter(File modelFile, Options options) throws java.io.IOException {
        this(ByteBuffer.wrap(Files.readAllBytes(modelFile.toPath())), options);
    }

    public void run(Object input, Object output) {
        if (model == null) {
            throw new IllegalStateException("Interpreter has been closed");
        }
        if (input == null || output == null) {
            throw new IllegalArgumentException("Input and output must not be null");
        }
        clear(output);
    }

    private static void clear(Object array) {
        if (array instanceof float[]) {
            java.util.Arrays.fill((float[]) array, 0f);
        } else if (array instanceof ByteBuffer) {
            ByteBuffer buffer = (ByteBuffer) array;
            while (buffer.hasRemaining()) {
                buffer.put((byte) 0);
            }
        } else if (array != null && array.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(array); i++) {
                clear(Array.get(array, i));
            }
        }
    }

    @Override
    public void close() {
        model = null;
    }
}
