/*
 * Adapts a two-argument call to one of three static overloads on yads.ix2, chosen by index, always
 * passing the stored receiver first; each branch casts both arguments to that overload's parameter
 * types, so arguments of the wrong type throw ClassCastException.
 */
package unnamed;

public final class BinaryInvoker
        implements DualFunction {

    public final int index;
    public final yads.ix2 receiver;

    public BinaryInvoker(yads.ix2 receiver, int index) {

        this.index = index;
        this.receiver = receiver;
    }

    public final Object invoke(Object obj, Object obj2) {
            yads.ix2 receiver;

		receiver = this.receiver;
		switch (this.index) {
		case 0:
			final yads.s9 s;

			s = (yads.s9)obj;
			final Object p2;

			p2 = obj2;

			return yads.ix2.a(receiver, s, (yads.hd2) p2);

		case 1:
			final yads.md2 md;

			md = (yads.md2)obj;
			final yads.q9 obj22;

			obj22 = (yads.q9) obj2;
			return yads.ix2.a(receiver, md, obj22);

		// Any index other than 0 or 1 lands here.
		default:
			final yads.b73 b73;

			b73 = (yads.b73) obj;
			final yads.od2 p22;
			p22 = (yads.od2) obj2;
			return yads.ix2.a(receiver, b73, p22);
		}
    }

}
