/*
 * Keeps a text file of running totals for pairs of counters, with one line per record key, and
 * guards it with a sibling lock file. The writer takes the lock and loads every line into a map
 * with b. It then adds each incoming record's two values to the totals under that record's key and
 * rewrites the whole file. The reader takes the same lock and rebuilds a record from each line,
 * parsing the key with d and the values with the long parser.
 */
package com.xiaomi.b.c;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.jg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class g {
   /**
    * Copies the two longs parsed from text such as "4#5" into the record's b and c fields and
    * returns that same record. It returns null when the record is null or the text fails to parse.
    */
   private static com.xiaomi.b.a.c_2 a(com.xiaomi.b.a.c_2 record, String valueText) {
      if(record == null) {
         return null;
      } else {
         long[] values = a(valueText);
         if(values == null) {
            return null;
         } else {
            record.b = values[0];
            record.c = values[1];
            return record;
         }
      }
   }

   /**
    * Builds the key as e#f#g#a. Since d splits it back in that same order, none of these fields
    * may contain '#', or the fields shift.
    */
   public static String a(com.xiaomi.b.a.c_2 record) {
      return record.e + "#" + record.f + "#" + record.g + "#" + record.a;
   }

   /**
    * Returns, in file order, one string per line whose key and values both parse. A path that is
    * empty or does not exist gives an empty list.
    */
   public static List<String> a(Context context, String path) {
      List<String> result = new ArrayList<>();
      if(!TextUtils.isEmpty(path) && (new File(path)).exists()) {
         FileLock lock = null;
         BufferedReader reader = null;
         File lockFile = null;
         RandomAccessFile lockAccess = null;

         try {
            // a sibling ".lock" file guards the data file against concurrent access
            lockFile = new File(path + ".lock");
            jg.c(lockFile);
            lockAccess = new RandomAccessFile(lockFile, "rw");
            lock = lockAccess.getChannel().lock();
            reader = new BufferedReader(new FileReader(path));

            // each line has the form "key%%%value#value"
            String line;
            while((line = reader.readLine()) != null) {
               String[] parts = line.split("%%%");
               if(parts.length >= 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                  com.xiaomi.b.a.c_2 record = a(d(parts[0]), parts[1]);
                  if(record != null) {
                     result.add(record.b());
                  }
               }
            }
         } catch (Exception e) {
            // A failure stops the reading, but strings collected before it are still returned.
            com.xiaomi.a.a.a.c_2.a(e);
         } finally {
            if(lock != null && lock.isValid()) {
               try {
                  lock.release();
               } catch (IOException e) {
                  com.xiaomi.a.a.a.c_2.a(e);
               }
            }

            jg.a(lockAccess);
            jg.a(reader);
            // The lock file stays: a writer holding or waiting on it and every later caller must
            // lock the same file.
         }
      }
      return result;
   }

   /**
    * Replaces the file with one key%%%value line per map entry, in the map's iteration order. A
    * null or empty map leaves the existing file untouched.
    */
   private static void a(String path, HashMap<String, String> map) {
      if(!TextUtils.isEmpty(path) && map != null && map.size() != 0) {
         File file = new File(path);
         if(file.exists()) {
            file.delete();
         }

         BufferedWriter writer = null;

         try {
            writer = new BufferedWriter(new FileWriter(file));
            for(String key : map.keySet()) {
               writer.write(key + "%%%" + map.get(key));
               writer.newLine();
            }
         } catch (Exception e) {
            com.xiaomi.a.a.a.c_2.a(e);
         } finally {
            jg.a(writer);
         }
      }
   }

   /**
    * The lock is taken before the file is read, so the read, the merge and the rewrite all finish
    * before another locker can start. Otherwise two writers could each overwrite the other's
    * additions.
    */
   public static void a(String path, com.xiaomi.b.a.d[] items) {
      if(items != null && items.length > 0 && !TextUtils.isEmpty(path)) {
         FileLock lock = null;
         RandomAccessFile lockAccess = null;

         try {
            File lockFile = new File(path + ".lock");
            jg.c(lockFile);
            lockAccess = new RandomAccessFile(lockFile, "rw");
            lock = lockAccess.getChannel().lock();
            HashMap<String, String> map = b(path);

            for(com.xiaomi.b.a.d item : items) {
               if(item != null) {
                  String key = a((com.xiaomi.b.a.c_2)item);
                  long firstValue = ((com.xiaomi.b.a.c_2)item).b;
                  long secondValue = ((com.xiaomi.b.a.c_2)item).c;
                  // Records are dropped without touching the map when the key is empty, the first
                  // value is zero or less, or the second value is negative.
                  if(!TextUtils.isEmpty(key) && firstValue > 0L && secondValue >= 0L) {
                     a(map, key, firstValue, secondValue);
                  }
               }
            }

            a(path, map);
         } catch (Throwable e) {
            // Any failure, including an item that is not a c_2, is only logged, and the finally
            // block still releases the lock.
            com.xiaomi.a.a.a.c_2.c("failed to write perf to file ");
         } finally {
            if(lock != null && lock.isValid()) {
               try {
                  lock.release();
               } catch (IOException e) {
                  com.xiaomi.a.a.a.c_2.a(e);
               }
            }

            jg.a(lockAccess);
         }
      }
   }

   // adds both values to the ones already stored under the key
   private static void a(HashMap<String, String> map, String key, long firstValue, long secondValue) {
      // A missing or empty stored value takes the new pair as it is. Otherwise the two pairs are
      // summed, so a stored "3#10" plus (2, 5) becomes "5#15". A stored value that fails to parse,
      // or whose first value is below one, is replaced by the new pair instead.
      String existing = map.get(key);
      if(TextUtils.isEmpty(existing)) {
         map.put(key, firstValue + "#" + secondValue);
      } else {
         long[] values = a(existing);
         if(values != null && values[0] > 0L && values[1] >= 0L) {
            firstValue += values[0];
            secondValue += values[1];
            map.put(key, firstValue + "#" + secondValue);
         } else {
            map.put(key, firstValue + "#" + secondValue);
         }
      }
   }

   /**
    * Parses the first two '#'-separated fields after trimming them, so "7# 2" gives {7, 2}. Text
    * with fewer than two fields returns {0, 0}, not null. A non-numeric field or null text is
    * logged and returns null.
    */
   protected static long[] a(String text) {
      long[] values = new long[2];

      try {
         String[] parts = text.split("#");
         if(parts.length >= 2) {
            values[0] = Long.parseLong(parts[0].trim());
            values[1] = Long.parseLong(parts[1].trim());
         }
         return values;
      } catch (Exception e) {
         com.xiaomi.a.a.a.c_2.a(e);
         return null;
      }
   }

   /**
    * Loads every well-formed line into the map, and a later line with the same key replaces the
    * earlier one. It takes no lock of its own and is called only by the writer while that writer
    * holds the lock.
    */
   private static HashMap<String, String> b(String path) {
      HashMap<String, String> map = new HashMap<>();
      if(!TextUtils.isEmpty(path) && (new File(path)).exists()) {
         BufferedReader reader = null;

         try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while((line = reader.readLine()) != null) {
               String[] parts = line.split("%%%");
               if(parts.length >= 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                  map.put(parts[0], parts[1]);
               }
            }
         } catch (Exception e) {
            com.xiaomi.a.a.a.c_2.a(e);
         } finally {
            jg.a(reader);
         }
      }
      return map;
   }

   /**
    * Returns null for null or empty text, and otherwise the pieces split on '#'.
    */
   private static String[] c(String text) {
      String[] fields = null;
      if(!TextUtils.isEmpty(text)) {
         fields = text.split("#");
      }

      return fields;
   }

   /**
    * Needs at least four non-empty fields, with the first, third and fourth read as integers. With
    * fewer fields it returns null.
    */
   private static com.xiaomi.b.a.c_2 d(String key) {
      com.xiaomi.b.a.c_2 record = null;

      try {
         String[] fields = c(key);
         if(fields != null && fields.length >= 4 && !TextUtils.isEmpty(fields[0]) && !TextUtils.isEmpty(fields[1])
               && !TextUtils.isEmpty(fields[2]) && !TextUtils.isEmpty(fields[3])) {
            record = com.xiaomi.b.a.c_2.c();
            record.e = Integer.parseInt(fields[0]);
            record.f = fields[1];
            record.g = Integer.parseInt(fields[2]);
            record.a = Integer.parseInt(fields[3]);
         }
      } catch (Exception e) {
         com.xiaomi.a.a.a.c_2.c("parse per key error");
      }

      return record;
   }
}
