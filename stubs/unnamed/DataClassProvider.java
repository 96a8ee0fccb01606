// Stand-in for Glide's data-class query (DataFetcher/ResourceDecoder getDataClass) (library insides merged into MultiTypeHelper); plain.
package unnamed;

public interface DataClassProvider {
    Class getDataClass();
}
