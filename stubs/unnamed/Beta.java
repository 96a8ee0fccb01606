// Stand-in for media3 MediaSourceList's source caller (library insides merged into MessageUploadCallback); plain: holds its list.
package unnamed;

public final class Beta implements LoadCallback {
    public final MessageUploadCallback list;

    public Beta(MessageUploadCallback list) {
        this.list = list;
    }
}
