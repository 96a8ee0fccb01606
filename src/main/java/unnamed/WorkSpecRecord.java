/*
 * Mutable record pairing a work id and its work spec with a tag set.
 */
package unnamed;

import java.util.HashSet;
import java.util.UUID;

public final class WorkSpecRecord {
    public HashSet tags;
    public UUID workId;
    public WorkSpec workSpec;
}
