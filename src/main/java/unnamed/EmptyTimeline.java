/*
 * A timeline with no windows and no periods. Both counts are 0, index lookups throw
 * IndexOutOfBoundsException, and any uid maps to period index -1.
 */
package unnamed;

public final class EmptyTimeline extends Timeline {

  @Override
  public final int getWindowCount() {
    return 0;
  }

  @Override
  public final MediaTimeline getWindow(
      int windowIndex, MediaTimeline window, long defaultPositionProjectionUs) {
    throw new IndexOutOfBoundsException();
  }

  @Override
  public final int getPeriodCount() {
    return 0;
  }

  @Override
  public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
    throw new IndexOutOfBoundsException();
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    return -1;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    throw new IndexOutOfBoundsException();
  }
}
