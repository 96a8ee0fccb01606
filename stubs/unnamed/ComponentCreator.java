// Stand-in for Firebase components' ComponentFactory (library insides merged into SwitchCallback); plain.
package unnamed;

public interface ComponentCreator {
    Object create(UserRepository container);
}
