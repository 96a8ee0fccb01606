// Stand-in for a Yandex ads channel interface (library insides merged into ms); plain.
package unnamed;

public interface fg3 {
}
