// Stand-in for Firebase components' ComponentFactory: builds a component from its container (library insides merged into MultiDispatchAdapter); plain.
package unnamed;

public interface ConfigMapper {
    Object getComponents(UserRepository container);
}
