// Stand-in for a Yandex Mobile Ads internal interface (library insides merged into ObjectDispatcher); plain.
package yads;

import android.graphics.drawable.Drawable;

/**
 * Guessed: declares the ObjectDispatcher methods that no other of its R8 interfaces declares
 * (which interface each belongs to is not known).
 */
public interface lx4 {
    int a_4(Object value);

    long a(long value);

    void b(Exception error);

    String a_5();

    s22 a(vn4 value);

    void a(long first, long second, long third);

    void a(Drawable drawable);
}
