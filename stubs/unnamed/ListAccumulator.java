// Stand-in for media3's list builder (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class ListAccumulator {
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<>();

    public ArrayBackedList toList() {
        Object[] elements = items.toArray();
        return new ArrayBackedList(elements, elements.length);
    }

    public void append(ArrayBackedList list) {
        for (int i = 0; i < list.length; i++) {
            items.add(list.elements[i]);
        }
    }
}
