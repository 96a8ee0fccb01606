// Stand-in for media3 transformer's FallbackListener (library insides merged into ByteBlockQueue); plain: keeps the last request.
package unnamed;

public class FallbackListener {
    public SplitList finalizedRequest;

    public void register(SplitList transformationRequest) {
        this.finalizedRequest = transformationRequest;
    }
}
