// Stand-in for Yandex Mobile Ads' internal task (jl4) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class jl4 {
    public static void a(jl4 target, w4 value) {
    }

    public static void a(jl4 target, ji value) {
    }
}
