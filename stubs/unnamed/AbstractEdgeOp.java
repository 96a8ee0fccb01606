// Stand-in for material's EdgeTreatment (library insides merged into MessageUploadCallback); plain: the base treatment is a straight line.
package unnamed;

public class AbstractEdgeOp {
    public void compute(float length, float center, float interpolation, EdgeCurve path) {
        path.controlX = length;
        path.controlY = 0f;
    }

    public boolean isFlat() {
        return false;
    }
}
