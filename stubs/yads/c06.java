// Stand-in for Yandex Mobile Ads' internal callback (c06) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class c06 {
    public String lastMessage;
    public o06 lastValue;
    public Exception lastError;

    public void b(String message) {
        lastMessage = message;
    }

    public void a(o06 value) {
        lastValue = value;
    }

    public void a(Exception error) {
        lastError = error;
    }

    public void a(long delay, int count) {
    }

    public void b(int count, long delay) {
    }
}
