/*
 * Dispatches a no-argument invoke to one of fifteen static methods on yads.ex2, picked by index,
 * each given the stored receiver.
 */
package unnamed;

public final class IndexedSupplier
        implements ActivityState {

    public final int index;
    public final yads.ex2 receiver;

    public IndexedSupplier(yads.ex2 receiver, int index) {

        this.index = index;
        this.receiver = receiver;
    }

    public final Object invoke() {
            yads.ex2 receiver;

		receiver = this.receiver;
		switch (this.index) {
            case 0:
			return yads.ex2.g(receiver);
		case 1:
			return yads.ex2.j(receiver);
		case 2:
			return yads.ex2.k(receiver);
		case 3:
			return yads.ex2.b(receiver);
		case 4:
			return yads.ex2.d(receiver);
		case 5:
			return yads.ex2.c(receiver);
		case 6:
			return yads.ex2.l(receiver);
		case 7:
			return yads.ex2.m(receiver);
		case 8:
			return yads.ex2.n(receiver);
		case 9:
			return yads.ex2.o(receiver);
		case 10:
			return yads.ex2.e(receiver);
		case 11:
			return yads.ex2.a(receiver);
		case 12:
			return yads.ex2.f(receiver);
		case 13:
			return yads.ex2.h(receiver);
		// Every index outside 0 to 13, negatives included, calls i.
		default:
			return yads.ex2.i(receiver);
		}
    }
}
