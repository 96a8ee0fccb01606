// Stand-in for the library type MediaDataManager's kind 9 reads (its slot count); plain.
package unnamed;

public class SlotTable {
    public int count;
}
