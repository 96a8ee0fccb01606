/*
 * Supplies reusable SQL query objects that hold one SQL string plus typed bind arguments, taken
 * from and returned to a shared pool keyed by capacity. obtain hands out a pooled object big
 * enough for the argument count, or builds a new one. Bind methods record a type code and a value
 * for each 1-based index, and bindTo replays them onto a program. recycle puts the object back and
 * trims the pool when it grows; every pool access is synchronized on the pool map.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class ReusableQuery implements SqlQuery, Closeable {
   public static final TreeMap pool = new TreeMap<>();
   public final String[] stringArgs;
   public volatile String sql;
   public final int capacity;
   public final long[] longArgs;
   public final byte[][] blobArgs;
   public final double[] doubleArgs;
   public final int[] argTypes;
   public int argCount;

   /**
    * ceilingEntry picks the smallest pooled query whose capacity is at least argCount. For
    * example, with capacities 2 and 8 pooled, obtain(3, sql) removes the capacity-8 query and
    * returns it with argCount 3. When nothing fits, a new query sized exactly to argCount is built
    * outside the lock.
    */
   public static ReusableQuery obtain(int argCount, String sql) {
      TreeMap pool = ReusableQuery.pool;
      synchronized (pool) {
         Map.Entry entry = pool.ceilingEntry(argCount);
         if (entry != null) {
            pool.remove(entry.getKey());
            ReusableQuery query = (ReusableQuery) entry.getValue();
            query.sql = sql;
            query.argCount = argCount;
            return query;
         }
      }

      ReusableQuery query = new ReusableQuery(argCount);
      query.sql = sql;
      query.argCount = argCount;
      return query;
   }

   @Override
   public String getSql() {
      return this.sql;
   }

   @Override
   public void bindTo(QueryEvent program) {
      // Type codes are 1 null, 2 long, 3 double, 4 string and 5 blob; a slot with any other code,
      // including the initial 0, binds nothing.
      for (int index = 1; index <= this.argCount; ++index) {
         int type = this.argTypes[index];
         if (type == 1) {
            program.bindNull(index);
         } else if (type == 2) {
            program.bindLong(index, this.longArgs[index]);
         } else if (type == 3) {
            double value = this.doubleArgs[index];
            ((SQLiteProgram) program.delegate).bindDouble(index, value);
         } else if (type == 4) {
            program.bindString(index, this.stringArgs[index]);
         } else if (type == 5) {
            program.bindBlob(index, this.blobArgs[index]);
         }
      }

   }

   public void bindLong(int index, long value) {
      this.argTypes[index] = 2;
      this.longArgs[index] = value;
   }

   public ReusableQuery(int capacity) {
      this.capacity = capacity;
      // One extra slot lets indices run from 1 to capacity, matching SQLite's 1-based parameter
      // numbering; slot 0 is never bound.
      int size = capacity + 1;
      this.argTypes = new int[size];
      this.longArgs = new long[size];
      this.doubleArgs = new double[size];
      this.stringArgs = new String[size];
      this.blobArgs = new byte[size][];
   }

   public void bindNull(int index) {
      this.argTypes[index] = 1;
   }

   @Override
   public void close() {
   }

   public void bindString(int index, String value) {
      this.argTypes[index] = 4;
      this.stringArgs[index] = value;
   }

   /**
    * The pool keeps one query per capacity, so recycling replaces any pooled query of the same
    * capacity.
    */
   public void recycle() {
      TreeMap pool = ReusableQuery.pool;
      synchronized (pool) {
         pool.put(this.capacity, this);
         // Once the pool grows past 15 entries, drop the largest ones until 10 remain.
         if (pool.size() > 15) {
            // For example, a put that makes the size 16 gives an excess of 6, and the loop removes
            // the 6 highest capacities through the descending iterator.
            int excess = pool.size() - 10;
            Iterator iterator = pool.descendingKeySet().iterator();

            while (true) {
               int remaining = excess - 1;
               if (excess <= 0) {
                  return;
               }
               iterator.next();
               iterator.remove();
               excess = remaining;
            }
         }
      }
   }
}
