/*
 * Forwards each received string, together with the stored target and tag, to jt3.a when mode is 0
 * and to jt3.b for any other mode.
 */
package unnamed;

public final class StringCallbackAdapter implements yads.pt3 {
    
    public final int mode;
    public final yads.jt3 target;
    public final String tag;

    public StringCallbackAdapter(final yads.jt3 target, final String tag, final int type) {
        this.mode = type;
        this.target = target;
        this.tag = tag;
    }
    @Override
    public void a(String value) {
        switch (mode) {
            case 0:
                yads.jt3.a(target, tag, value);
                break;
            default:
                yads.jt3.b(target, tag, value);
                break;
        }
    }
}
