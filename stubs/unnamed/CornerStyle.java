// Stand-in for material's CornerTreatment (library insides merged into MessageUploadCallback); plain: the base treatment draws nothing.
package unnamed;

public class CornerStyle {
    public void buildCorner(EdgeCurve path, float interpolation, float size) {
    }
}
