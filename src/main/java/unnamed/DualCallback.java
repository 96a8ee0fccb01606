/*
 * Adapts a two-argument function onto one of two static handlers in yads.ww1, passing the stored
 * owner and listener along. Kind 0 calls b and any other kind calls a. Both expect a View and a
 * yads.jv0 as arguments.
 */
package unnamed;

import android.view.View;

public final class DualCallback implements DualFunction {

	public final int kind;
	public final yads.ww1 owner;
	public final yads.uv listener;

	public DualCallback(yads.ww1 owner, yads.uv listener, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final Object invoke(Object view, Object event) {
		switch (this.kind) {
			case 0:
				return yads.ww1.b(this.owner, this.listener, (View) view, (yads.jv0) event);
			default:
				return yads.ww1.a(this.owner, this.listener, (View) view, (yads.jv0) event);
		}
	}
}
