// Stand-in for androidx core's MenuProvider (library insides merged into MenuProviderHost); plain.
package unnamed;

public interface OptionsMenuProvider {
}
