/*
 * Defers one read from a yads.m83 instance: invoke passes the stored source to a static m83 method
 * chosen by type and returns that method's result unchanged.
 */
package unnamed;

public final class ValueGetter implements ActivityState {

	public final int type;
	public final yads.m83 source;

	/**
	 * Arguments come source first and type second, the reverse of the field order.
	 */
	public ValueGetter(yads.m83 source, int type) {
		this.type = type;
		this.source = source;
	}

	@Override
	public final Object invoke() {
		// Types 0 to 28 each select a distinct method. Type 29 and any other value, negatives
		// included, take the default call, so no type is rejected.
		switch (type) {
			case 0:
				return yads.m83.a(source);
			case 1:
				return yads.m83.v(source);
			case 2:
				return yads.m83.w(source);
			case 3:
				return yads.m83.z(source);
			case 4:
				return yads.m83.A(source);
			case 5:
				return yads.m83.B(source);
			case 6:
				return yads.m83.C(source);
			case 7:
				return yads.m83.D(source);
			case 8:
				return yads.m83.E(source);
			case 9:
				return yads.m83.F(source);
			case 10:
				return yads.m83.c(source);
			case 11:
				return yads.m83.h1(source);
			case 12:
				return yads.m83.H(source);
			case 13:
				return yads.m83.G(source);
			case 14:
				return yads.m83.I(source);
			case 15:
				return yads.m83.J(source);
			case 16:
				return yads.m83.K(source);
			case 17:
				return yads.m83.x(source);
			case 18:
				return yads.m83.y(source);
			case 19:
				return yads.m83.L(source);
			case 20:
				return yads.m83.M(source);
			case 21:
				return yads.m83.N(source);
			case 22:
				return yads.m83.k(source);
			case 23:
				return yads.m83.d(source);
			case 24:
				return yads.m83.O(source);
			case 25:
				return yads.m83.P(source);
			case 26:
				return yads.m83.Q(source);
			case 27:
				return yads.m83.R(source);
			case 28:
				return yads.m83.S(source);
			default:
				return yads.m83.T(source);
		}
	}
}
