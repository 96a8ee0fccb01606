// Stand-in for androidx core's WindowInsetsCompat.BuilderImpl29 (library insides merged into InsetsAnimationUpdater); plain.
package unnamed;

public class Api29InsetsBuilder extends InsetsBuilder {
    public Api29InsetsBuilder(InsetsSet insets) {
        super(insets);
    }
}
