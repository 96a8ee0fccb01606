package unnamed;

public interface StateDefaults {
    MapState defaultState = new MapState(MapDefaults.DEFAULT_MAP);
}
