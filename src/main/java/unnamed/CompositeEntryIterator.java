/*
 * Iterates an EntryStore's entries in two phases: first the entryList by position, then the
 * overflowEntries map through one lazily created iterator. The cursor index starts at -1 and is
 * advanced before each read. remove() deletes from whichever part the last next() came from.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class CompositeEntryIterator
        implements Iterator {

    public final EntryStore owner;
    public int index;
    public boolean nextCalled;
    public Iterator mapIterator;

    public CompositeEntryIterator(EntryStore owner) {

        this.owner = owner;
        this.index = -1;
    }

    /**
     * Created on first use and then reused, so hasNext and next share one position in the map.
     */
    public final Iterator getEntryIterator() {
            Iterator it;
            if(this.mapIterator == null)
            this.mapIterator = this.owner.overflowEntries.entrySet().iterator();
		it = this.mapIterator;
		return it;
    }

    public final boolean hasNext() {
            boolean hasNext;
            hasNext = (this.index + 1 < this.owner.entryList.size()) ||
				( !this.owner.overflowEntries.isEmpty() && this.getEntryIterator().hasNext() );
		return hasNext;
    }

    public final Object next() {
            Object entry;
            this.nextCalled = true;
		// Once index reaches the list size, every further entry comes from the map iterator.
		if(++this.index < this.owner.entryList.size()) entry = (Map.Entry)this.owner.entryList.get(this.index);
		else entry = (Map.Entry)this.getEntryIterator().next();
		return entry;
    }

    public final void remove() {
            if(!this.nextCalled) throw new IllegalStateException("remove() was called before next()");
		this.nextCalled = false;
		this.owner.checkMutable();
                // After an array removal the index steps back, so the entry that now sits at this
                // slot is not skipped by the next call.
                if(this.index < this.owner.entryList.size())
			this.owner.removeArrayEntryAt(this.index--);
		else
			this.getEntryIterator().remove();
    }
}
