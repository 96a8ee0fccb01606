// Stand-in for Firebase Storage's listener-queue raise step (library insides merged into MultiDispatchAdapter); plain.
package unnamed;

public interface TaskSink {
    void deliver(Object listener, UploadSnapshot snapshot);
}
