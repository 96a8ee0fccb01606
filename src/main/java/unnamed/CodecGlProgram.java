/*
 * Serves one of three roles, chosen by the constructor, and each role keeps different object types
 * in the same four Object fields, so a method only works on an instance built by the matching
 * constructor. The GL role compiles and links two shader sources, then records every active
 * attribute and uniform both in arrays and in maps keyed by name; the setters store values and
 * bindAll sends them to GL. The codec role runs a MediaCodec in asynchronous mode: configure
 * attaches a callback handler on a background thread, input submissions go through a
 * BufferEnqueuer, and the dequeue methods read queues and pending errors from that handler under
 * its lock. The no-argument role backs the getInstance singleton and posts labels on the main
 * looper.
 */
package unnamed;

import android.content.Context;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Trace;
import android.view.Surface;

import com.google.android.gms.common.internal.Preconditions;
import com.belrotro.sangfy.network.cloudinary.UploadStatusManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class CodecGlProgram implements PlaybackCodec {
    /**
     * Shared instance, created lazily by getInstance and therefore always in the no-argument role.
     */
    public static CodecGlProgram instance;
    /**
     * Holds an ArrayList in the no-argument role, the ShaderAttribute array in the GL role and the
     * MediaCodec in the codec role; each method's cast assumes the matching constructor built this
     * instance.
     */
    public final Object codec;
    /**
     * A main-looper Handler in the no-argument role, the ShaderUniform array in the GL role, and
     * the CodecCallbackHandler in the codec role.
     */
    public final Object handler;
    /**
     * In the codec role it becomes true once the MediaCodec has been released, so later release
     * calls skip the codec teardown; bindAll reads it when choosing a sampler filter, and
     * postLabel resets it.
     */
    public boolean released;
    /**
     * The GL program name in the GL role; in the codec role it is 0 after construction, 1 after
     * configure completes and 2 after release.
     */
    public int state;
    /**
     * The attribute map keyed by name in the GL role, the BufferEnqueuer in the codec role, and
     * null in the no-argument role.
     */
    public Object callbacks;
    /**
     * The uniform map keyed by name in the GL role, the LoudnessController (which may be null) in
     * the codec role, and null in the no-argument role.
     */
    public Object loudness;

    public CodecGlProgram() {
        this.codec = new ArrayList();
        this.handler = new Handler(Looper.getMainLooper());
        this.released = false;
        this.state = 0;
        this.callbacks = null;
        this.loudness = null;
    }

    /**
     * Reads both shader sources from the app assets and builds the program from them; an
     * unreadable asset raises IOException before any GL call runs.
     */
    public CodecGlProgram(Context context, String str, String str2) throws IOException, GlHelperException {
        this(Util2.loadAsset(context, str), Util2.loadAsset(context, str2));
    }

    /**
     * Needs a current GL context on the calling thread, because every step here is a GLES20 call;
     * the program is left in use when the constructor returns.
     */
    public CodecGlProgram(String str, String str2) throws GlHelperException {
        int glCreateProgram = GLES20.glCreateProgram();
        this.state = glCreateProgram;
        GlHelper.checkGlError();
        // Both shaders must compile and be attached before the link; a failed compile throws from
        // compileShader with that shader's log and its source.
        compileShader(glCreateProgram, 35633, str);
        compileShader(glCreateProgram, 35632, str2);
        GLES20.glLinkProgram(glCreateProgram);
        int[] iArr = {0};
        // The link status must equal 1, otherwise a GlHelperException carries the program info
        // log.
        GLES20.glGetProgramiv(glCreateProgram, 35714, iArr, 0);
        GlHelper.checkGlException(iArr[0] == 1, "Unable to link shader program: \n" + GLES20.glGetProgramInfoLog(glCreateProgram));
        GLES20.glUseProgram(glCreateProgram);
        this.callbacks = new HashMap();
        int[] iArr2 = new int[1];
        // The active attribute count sets the array size, and each index below that count is
        // queried exactly once.
        GLES20.glGetProgramiv(glCreateProgram, 35721, iArr2, 0);
        this.codec = new ShaderAttribute[iArr2[0]];
        for (int i = 0; i < iArr2[0]; i++) {
            int i2 = this.state;
            int[] iArr3 = new int[1];
            // The value queried here becomes the name buffer size passed to glGetActiveAttrib.
            GLES20.glGetProgramiv(i2, 35722, iArr3, 0);
            int i3 = iArr3[0];
            byte[] bArr = new byte[i3];
            GLES20.glGetActiveAttrib(i2, i, i3, new int[1], 0, new int[1], 0, new int[1], 0, bArr, 0);
            // Cuts the name at the first zero byte, or uses the whole buffer when there is none.
            // Example: a 16-byte buffer holding aPos followed by a zero at index 4 gives i4 = 4
            // and the name aPos.
            int i4 = 0;
            while (true) {
                if (i4 >= i3) {
                    i4 = i3;
                    break;
                } else if (bArr[i4] == 0) {
                    break;
                } else {
                    i4++;
                }
            }
            String str3 = new String(bArr, 0, i4);
            int glGetAttribLocation = GLES20.glGetAttribLocation(i2, str3);
            // Each attribute is stored by index in the array, which bindAll walks, and by name in
            // the map, which setFramePosition reads.
            ShaderAttribute shaderAttribute = new ShaderAttribute(str3, glGetAttribLocation);
            ((ShaderAttribute[]) this.codec)[i] = shaderAttribute;
            ((HashMap) this.callbacks).put(str3, shaderAttribute);
        }
        // Uniforms go through the same steps, but the type GL writes into iArr6 is kept so that
        // bindAll can pick the matching upload call.
        this.loudness = new HashMap();
        int[] iArr4 = new int[1];
        GLES20.glGetProgramiv(this.state, 35718, iArr4, 0);
        this.handler = new ShaderUniform[iArr4[0]];
        for (int i5 = 0; i5 < iArr4[0]; i5++) {
            int i6 = this.state;
            int[] iArr5 = new int[1];
            GLES20.glGetProgramiv(i6, 35719, iArr5, 0);
            int[] iArr6 = new int[1];
            int i7 = iArr5[0];
            byte[] bArr2 = new byte[i7];
            GLES20.glGetActiveUniform(i6, i5, i7, new int[1], 0, new int[1], 0, iArr6, 0, bArr2, 0);
            int i8 = 0;
            while (true) {
                if (i8 >= i7) {
                    i8 = i7;
                    break;
                } else if (bArr2[i8] == 0) {
                    break;
                } else {
                    i8++;
                }
            }
            String str4 = new String(bArr2, 0, i8);
            int glGetUniformLocation = GLES20.glGetUniformLocation(i6, str4);
            ShaderUniform shaderUniform = new ShaderUniform(str4, glGetUniformLocation, iArr6[0]);
            ((ShaderUniform[]) this.handler)[i5] = shaderUniform;
            ((HashMap) this.loudness).put(str4, shaderUniform);
        }
        GlHelper.checkGlError();
    }

    public CodecGlProgram(MediaCodec mediaCodec, HandlerThread handlerThread, BufferEnqueuer codecDelegate, LoudnessController secureMessenger) {
        this.state = 0;
        this.codec = mediaCodec;
        this.handler = new CodecCallbackHandler(handlerThread);
        this.callbacks = codecDelegate;
        this.loudness = secureMessenger;
    }

    /**
     * May run only once per instance in the codec role: checkState rejects a second call because
     * the handler's c is already set. Callbacks are registered on the background thread's looper
     * before configure, as asynchronous MediaCodec mode requires, and the enqueuer is started
     * before the codec.
     */
    public static void configure(CodecGlProgram codecGlProgram, MediaFormat mediaFormat, Surface surface, MediaCrypto mediaCrypto, int i) {
        CodecCallbackHandler codecCallbackHandler = (CodecCallbackHandler) codecGlProgram.handler;
        Preconditions.checkState(codecCallbackHandler.c == null);
        HandlerThread handlerThread = codecCallbackHandler.b;
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        MediaCodec mediaCodec = (MediaCodec) codecGlProgram.codec;
        mediaCodec.setCallback(codecCallbackHandler, handler);
        codecCallbackHandler.c = handler;
        Trace.beginSection("configureCodec");
        mediaCodec.configure(mediaFormat, surface, mediaCrypto, i);
        Trace.endSection();
        ((BufferEnqueuer) codecGlProgram.callbacks).start();
        Trace.beginSection("startCodec");
        mediaCodec.start();
        Trace.endSection();
        // On API 35 and newer the codec is added to the loudness controller; with no platform
        // controller it is still recorded in the set, and checkState fails if the set already held
        // it.
        if (Util2.SDK_INT >= 35) {
            LoudnessController secureMessenger = (LoudnessController) codecGlProgram.loudness;
            if (secureMessenger != null) {
                LoudnessCodecController loudnessCodecController = secureMessenger.controller;
                if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(mediaCodec)) {
                    Preconditions.checkState(secureMessenger.mediaCodecs.add(mediaCodec));
                }
            }
        }
        // Set last, so that release tears down the callback machinery only when every step above
        // completed.
        codecGlProgram.state = 1;
    }

    /**
     * A failed compile throws with the info log followed by the source. Deleting right after
     * attaching follows GL rules: the shader object stays alive while attached and is freed along
     * with the program.
     */
    public static void compileShader(int i, int i2, String str) throws GlHelperException {
        int glCreateShader = GLES20.glCreateShader(i2);
        GLES20.glShaderSource(glCreateShader, str);
        GLES20.glCompileShader(glCreateShader);
        int[] iArr = {0};
        GLES20.glGetShaderiv(glCreateShader, 35713, iArr, 0);
        GlHelper.checkGlException(iArr[0] == 1, GLES20.glGetShaderInfoLog(glCreateShader) + ", source: \n" + str);
        GLES20.glAttachShader(i, glCreateShader);
        GLES20.glDeleteShader(glCreateShader);
        GlHelper.checkGlError();
    }

    /**
     * Appends the track kind to the prefix; for example (3, "Track ") gives "Track Unknown(3)" and
     * (1, "") gives "Audio".
     */
    public static String describeTrackType(int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        if (i == 1) {
            sb.append("Audio");
        } else if (i == 2) {
            sb.append("Video");
        } else {
            sb.append("Unknown(");
            sb.append(i);
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * Lazily builds a single no-argument instance; the class lock makes concurrent first calls
     * share the same one.
     */
    public static synchronized CodecGlProgram getInstance() {
        CodecGlProgram codecGlProgram;
        synchronized (CodecGlProgram.class) {
            if (instance == null) {
                instance = new CodecGlProgram();
            }
            codecGlProgram = instance;
        }
        return codecGlProgram;
    }

    /**
     * Input submissions go to the BufferEnqueuer rather than straight to the MediaCodec.
     */
    @Override
    public final void a(int i, MediaCodec.CryptoInfo cryptoInfo, long j, int i2) {
        ((BufferEnqueuer) this.callbacks).a(i, cryptoInfo, j, i2);
    }

    @Override
    public final void b(int i, int i2, long j, int i3) {
        ((BufferEnqueuer) this.callbacks).b(i, i2, j, i3);
    }

    /**
     * Drops the output buffer without rendering it; e below renders it at the given timestamp, in
     * nanoseconds.
     */
    @Override
    public final void c(int i) {
        ((MediaCodec) this.codec).releaseOutputBuffer(i, false);
    }

    @Override
    public final void d() {
        ((MediaCodec) this.codec).detachOutputSurface();
    }

    @Override
    public final void e(int i, long j) {
        ((MediaCodec) this.codec).releaseOutputBuffer(i, j);
    }

    /**
     * Returns an input buffer index or -1. Errors stored by the callback handler are rethrown at
     * most one per call, in the order illegal state, codec, crypto, and each is cleared before it
     * is thrown so it surfaces only once.
     */
    @Override
    public final int f() {
        ((BufferEnqueuer) this.callbacks).c();
        CodecCallbackHandler codecCallbackHandler = (CodecCallbackHandler) this.handler;
        synchronized (codecCallbackHandler.a) {
            IllegalStateException illegalStateException = codecCallbackHandler.n;
            if (illegalStateException != null) {
                codecCallbackHandler.n = null;
                throw illegalStateException;
            }
            MediaCodec.CodecException codecException = codecCallbackHandler.j;
            if (codecException != null) {
                codecCallbackHandler.j = null;
                throw codecException;
            }
            MediaCodec.CryptoException cryptoException = codecCallbackHandler.k;
            if (cryptoException != null) {
                codecCallbackHandler.k = null;
                throw cryptoException;
            }
            int i = -1;
            // -1 is also returned while l is above zero (flush raises it), after release has set
            // m, or when the queue's b and c are equal.
            if (codecCallbackHandler.l <= 0 && !codecCallbackHandler.m) {
                IntArrayQueue indexQueue = codecCallbackHandler.d;
                if (indexQueue.b == indexQueue.c) {
                    return -1;
                }
                i = indexQueue.b();
            }
            return i;
        }
    }

    /**
     * Order matters: the enqueuer is flushed before the codec, the flush is recorded by raising l
     * and posting a task to the callback thread, and only then is the codec restarted, because an
     * asynchronous MediaCodec stays idle after flush until start is called again.
     */
    @Override
    public final void flush() {
        ((BufferEnqueuer) this.callbacks).flush();
        ((MediaCodec) this.codec).flush();
        CodecCallbackHandler codecCallbackHandler = (CodecCallbackHandler) this.handler;
        synchronized (codecCallbackHandler.a) {
            codecCallbackHandler.l++;
            Handler handler = codecCallbackHandler.c;
            int i = Util2.SDK_INT;
            handler.post(new CallbackTask(codecCallbackHandler, 6));
        }
        ((MediaCodec) this.codec).start();
    }

    @Override
    public final void g(PlaybackCodec.OnFrameRenderedListener onFrameRenderedListener, Handler handler) {
        FrameRenderedAdapter frameRenderedAdapter = new FrameRenderedAdapter(this, onFrameRenderedListener, 0);
        ((MediaCodec) this.codec).setOnFrameRenderedListener(frameRenderedAdapter, handler);
    }

    /**
     * Throws IllegalStateException until h is set, which happens when h(...) dequeues the
     * format-change code -2.
     */
    @Override
    public final MediaFormat getOutputFormat() {
        MediaFormat mediaFormat;
        CodecCallbackHandler codecCallbackHandler = (CodecCallbackHandler) this.handler;
        synchronized (codecCallbackHandler.a) {
            mediaFormat = codecCallbackHandler.h;
            if (mediaFormat == null) {
                throw new IllegalStateException();
            }
        }
        return mediaFormat;
    }

    /**
     * Follows the same error and -1 rules as f, but reads queue e instead.
     */
    @Override
    public final int h(MediaCodec.BufferInfo bufferInfo) {
        ((BufferEnqueuer) this.callbacks).c();
        CodecCallbackHandler codecCallbackHandler = (CodecCallbackHandler) this.handler;
        synchronized (codecCallbackHandler.a) {
            IllegalStateException illegalStateException = codecCallbackHandler.n;
            if (illegalStateException != null) {
                codecCallbackHandler.n = null;
                throw illegalStateException;
            }
            MediaCodec.CodecException codecException = codecCallbackHandler.j;
            if (codecException != null) {
                codecCallbackHandler.j = null;
                throw codecException;
            }
            MediaCodec.CryptoException cryptoException = codecCallbackHandler.k;
            if (cryptoException != null) {
                codecCallbackHandler.k = null;
                throw cryptoException;
            } else if (codecCallbackHandler.l > 0 || codecCallbackHandler.m) {
                return -1;
            } else {
                IntArrayQueue indexQueue = codecCallbackHandler.e;
                if (indexQueue.b == indexQueue.c) {
                    return -1;
                }
                int dequeue = indexQueue.b();
                // A buffer index is paired with the next BufferInfo in f, which is copied into the
                // caller's object; a format must have been seen first, or checkNotNull throws.
                if (dequeue >= 0) {
                    Preconditions.checkNotNull(codecCallbackHandler.h);
                    MediaCodec.BufferInfo bufferInfo2 = (MediaCodec.BufferInfo) codecCallbackHandler.f.remove();
                    bufferInfo.set(bufferInfo2.offset, bufferInfo2.size, bufferInfo2.presentationTimeUs, bufferInfo2.flags);
                } else if (dequeue == -2) {
                    codecCallbackHandler.h = (MediaFormat) codecCallbackHandler.g.remove();
                }
                return dequeue;
            }
        }
    }

    @Override
    public final void i(int i) {
        ((MediaCodec) this.codec).setVideoScalingMode(i);
    }

    /**
     * Stores the listener under the handler lock and always reports success.
     */
    @Override
    public final boolean j(PlaybackCodec.OnBufferAvailableListener contentInfoWrapper) {
        CodecCallbackHandler codecCallbackHandler = (CodecCallbackHandler) this.handler;
        synchronized (codecCallbackHandler.a) {
            codecCallbackHandler.o = contentInfoWrapper;
        }
        return true;
    }

    @Override
    public final ByteBuffer k(int i) {
        return ((MediaCodec) this.codec).getInputBuffer(i);
    }

    @Override
    public final void l(Surface surface) {
        ((MediaCodec) this.codec).setOutputSurface(surface);
    }

    @Override
    public final ByteBuffer m(int i) {
        return ((MediaCodec) this.codec).getOutputBuffer(i);
    }

    /**
     * Sends every stored attribute and uniform value to GL. Call it after useProgram, once every
     * attribute has a buffer and every sampler has a texture id; otherwise it throws.
     */
    public final void bindAll() throws GlHelperException {
        for (ShaderAttribute shaderAttribute : (ShaderAttribute[]) this.codec) {
            FloatBuffer floatBuffer = shaderAttribute.b;
            Preconditions.checkNotNull(floatBuffer, "call setBuffer before bind");
            // Unbinding the array buffer makes the pointer call read the client-side FloatBuffer,
            // using c float components per vertex.
            GLES20.glBindBuffer(34962, 0);
            GLES20.glVertexAttribPointer(shaderAttribute.a, shaderAttribute.c, 5126, false, 0, floatBuffer);
            GLES20.glEnableVertexAttribArray(shaderAttribute.a);
            GlHelper.checkGlError();
        }
        for (ShaderUniform shaderUniform : (ShaderUniform[]) this.handler) {
            boolean z = this.released;
            int[] iArr = shaderUniform.d;
            int i = shaderUniform.a;
            int i2 = shaderUniform.b;
            // Int-typed uniforms read the int array d; float, vector and matrix uniforms read the
            // float array c.
            if (i2 == 5124) {
                GLES20.glUniform1iv(i, 1, iArr, 0);
                GlHelper.checkGlError();
            } else {
                float[] fArr = shaderUniform.c;
                if (i2 == 5126) {
                    GLES20.glUniform1fv(i, 1, fArr, 0);
                    GlHelper.checkGlError();
                } else if (i2 != 35678 && i2 != 35815 && i2 != 36198) {
                    switch (i2) {
                        case 35664:
                            GLES20.glUniform2fv(i, 1, fArr, 0);
                            GlHelper.checkGlError();
                            break;
                        case 35665:
                            GLES20.glUniform3fv(i, 1, fArr, 0);
                            GlHelper.checkGlError();
                            break;
                        case 35666:
                            GLES20.glUniform4fv(i, 1, fArr, 0);
                            GlHelper.checkGlError();
                            break;
                        case 35667:
                            GLES20.glUniform2iv(i, 1, iArr, 0);
                            GlHelper.checkGlError();
                            break;
                        case 35668:
                            GLES20.glUniform3iv(i, 1, iArr, 0);
                            GlHelper.checkGlError();
                            break;
                        case 35669:
                            GLES20.glUniform4iv(i, 1, iArr, 0);
                            GlHelper.checkGlError();
                            break;
                        default:
                            switch (i2) {
                                case 35675:
                                    GLES20.glUniformMatrix3fv(i, 1, false, fArr, 0);
                                    GlHelper.checkGlError();
                                    // Here, continue inside the inner switch moves on to the next
                                    // uniform, which has the same effect as break.
                                    continue;
                                case 35676:
                                    GLES20.glUniformMatrix4fv(i, 1, false, fArr, 0);
                                    GlHelper.checkGlError();
                                    continue;
                                default:
                                    // Any type code not handled above stops binding with an
                                    // IllegalStateException.
                                    throw new IllegalStateException(ConfigUtils.formatMessage(i2, "Unexpected uniform type: "));
                            }
                    }
                } else if (shaderUniform.e == 0) {
                    throw new IllegalStateException("No call to setSamplerTexId() before bind.");
                } else {
                    // The sampler's unit f selects the active texture unit, and the same f is
                    // written to the uniform so that the shader samples that unit.
                    GLES20.glActiveTexture(shaderUniform.f + 33984);
                    GlHelper.checkGlError();
                    // Type 35678 binds to target 3553, and the other two types bind to 36197; the
                    // filter is 9729 unless the type is not 35678 and released is true, in which
                    // case it is 9728.
                    GlHelper.bindTexture(i2 == 35678 ? 3553 : 36197, shaderUniform.e, (i2 == 35678 || !z) ? 9729 : 9728);
                    GLES20.glUniform1i(i, shaderUniform.f);
                    GlHelper.checkGlError();
                }
            }
        }
    }

    /**
     * Looks the name up on every call instead of using the stored map, enables that attribute
     * array and returns its location.
     */
    public final int enableAttribute(String str) throws GlHelperException {
        int glGetAttribLocation = GLES20.glGetAttribLocation(this.state, str);
        GLES20.glEnableVertexAttribArray(glGetAttribLocation);
        GlHelper.checkGlError();
        return glGetAttribLocation;
    }

    /**
     * Only a configured instance (state 1) has callback machinery to stop: the enqueuer is shut
     * down, m is set so that dequeues return -1, and the thread quits under the handler lock. The
     * finally block releases the MediaCodec even if that teardown throws, and released makes sure
     * this happens only once.
     */
    @Override
    public final void release() {
        try {
            if (this.state == 1) {
                ((BufferEnqueuer) this.callbacks).shutdown();
                CodecCallbackHandler codecCallbackHandler = (CodecCallbackHandler) this.handler;
                synchronized (codecCallbackHandler.a) {
                    codecCallbackHandler.m = true;
                    codecCallbackHandler.b.quit();
                    codecCallbackHandler.a();
                }
            }
            this.state = 2;
        } finally {
            if (!this.released) {
                try {
                    // stop runs only on API 30 to 32; the inner finally still releases the codec
                    // if stop throws.
                    if (Util2.SDK_INT >= 30 && Util2.SDK_INT < 33) {
                        ((MediaCodec) this.codec).stop();
                    }
                } finally {
                    if (Util2.SDK_INT >= 35) {
                        LoudnessController secureMessenger = (LoudnessController) this.loudness;
                        if (secureMessenger != null) {
                            // On API 35 and newer the codec is removed from the loudness
                            // controller before it is released.
                            secureMessenger.removeMediaCodec((MediaCodec) this.codec);
                        }
                    }
                    ((MediaCodec) this.codec).release();
                    this.released = true;
                }
            }
        }
    }

    @Override
    public final void setParameters(Bundle bundle) {
        ((BufferEnqueuer) this.callbacks).setParameters(bundle);
    }

    /**
     * Works only in the no-argument role, where handler is a main-looper Handler, so the runnable
     * runs on the main thread.
     */
    public final void postLabel(String str) {
        this.released = false;
        ((Handler) this.handler).post(new PostLabelRunnable(this, str, 0));
    }

    /**
     * Throws NullPointerException when the program has no active attribute named aFramePosition;
     * bindAll reads the data as 4 floats per vertex.
     */
    public final void setFramePosition(float[] fArr) {
        ShaderAttribute shaderAttribute = (ShaderAttribute) ((HashMap) this.callbacks).get("aFramePosition");
        shaderAttribute.getClass();
        shaderAttribute.b = GlHelper.createBuffer(fArr);
        shaderAttribute.c = 4;
    }

    /**
     * Like the other setters, it only stores the value; GL receives it at the next bindAll. An
     * unknown name throws NullPointerException.
     */
    public final void setUniformFloat(String str, float f) {
        ShaderUniform shaderUniform = (ShaderUniform) ((HashMap) this.loudness).get(str);
        shaderUniform.getClass();
        shaderUniform.c[0] = f;
    }

    /**
     * Copies the whole input into c, so an array longer than c throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void setUniformFloats(String str, float[] fArr) {
        ShaderUniform shaderUniform = (ShaderUniform) ((HashMap) this.loudness).get(str);
        shaderUniform.getClass();
        System.arraycopy(fArr, 0, shaderUniform.c, 0, fArr.length);
    }

    public final void setUniformInt(int i, String str) {
        ShaderUniform shaderUniform = (ShaderUniform) ((HashMap) this.loudness).get(str);
        shaderUniform.getClass();
        shaderUniform.d[0] = i;
    }

    /**
     * i is the texture id and i2 the texture unit; they are stored in e and f for bindAll.
     */
    public final void setSamplerTexture(int i, int i2, String str) {
        ShaderUniform shaderUniform = (ShaderUniform) ((HashMap) this.loudness).get(str);
        shaderUniform.getClass();
        shaderUniform.e = i;
        shaderUniform.f = i2;
    }

    public final void useProgram() throws GlHelperException {
        GLES20.glUseProgram(this.state);
        GlHelper.checkGlError();
    }
}
