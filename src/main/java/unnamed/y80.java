/*
 * Implements a small mutable holder whose meaning is chosen by `a` at construction: 0 from a
 * boolean or a z80, 1 from a codec description, 2 empty. The a and b methods fill d and e with
 * string arrays taken from each argument's c field, and they work only while b is true. toString
 * reports a codec only in mode 1.
 */
package unnamed;

import java.io.Serializable;

public final class y80 {
    public final int a;
    public boolean b;
    public Object d;
    public Serializable e;
    public boolean c;

    public y80() {
        this.a = 2;
    }

    public y80(boolean b) {
        this.a = 0;
        this.b = b;
    }

    public y80(String want, boolean canReconfigure, boolean canReuseComponent, String fallbackDecoder) {
        this.a = 1;
        this.d = want;
        this.b = canReconfigure;
        this.c = canReuseComponent;
        this.e = fallbackDecoder;
    }

    public y80(z80 spec) {
        this.a = 0;
        this.b = spec.a;
        this.d = spec.b;
        this.e = spec.c;
        this.c = spec.d;
    }

    /**
     * Throws when b is false. Unlike b(), an empty argument list is accepted and stores an empty
     * array.
     */
    public void a(v10... v10s) {
        if (!this.b) {
            throw new IllegalStateException("no cipher suites for cleartext connections");
        }
        String[] strArr = new String[v10s.length];
        for (int i = 0; i < v10s.length; i++) {
            strArr[i] = v10s[i].c;
        }
        this.d = strArr;
    }

    /**
     * Throws when b is false or no versions are given; otherwise it copies each version's c field
     * into e in argument order.
     */
    public void b(xr3... xr3s) {
        if (!this.b) {
            throw new IllegalStateException("no TLS versions for cleartext connections");
        } else if (xr3s.length == 0) {
            throw new IllegalArgumentException("At least one TlsVersion is required");
        } else {
            String[] strArr = new String[xr3s.length];
            for (int i = 0; i < xr3s.length; i++) {
                strArr[i] = xr3s[i].c;
            }
            this.e = strArr;
        }
    }

    /**
     * Mode 1 builds "CodecInfo{type=" followed by Video or Audio from b and Decoder or Encoder
     * from c, then d as the configurationFormat and e as the name, closed by '}'. Other modes use
     * the default Object text.
     */
    @Override
    public String toString() {
        String str;
        switch (this.a) {
            case 1:
                if (this.b) {
                    str = "Video";
                } else {
                    str = "Audio";
                }
                return PathBuilder.appendAndBuild(FirestoreQueries.builder("CodecInfo{type=", str.concat(this.c ? "Decoder" : "Encoder"),
                        ", configurationFormat=").append((String) this.d).append(", name="), (String) this.e, '}');
            default:
                return super.toString();
        }
    }
}
