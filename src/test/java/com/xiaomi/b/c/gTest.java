/*
 * Writes c_2 records into one file with two calls to g.a, then reads them back through the other
 * g.a overload. The test expects records with the same code to be added together into one JSON
 * entry. record fills the fields that read back as clientInterfaceId, code, perfCounts and
 * perfLatencies.
 */
package com.xiaomi.b.c;

import com.xiaomi.b.a.c_2;
import com.xiaomi.b.a.d;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class gTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static c_2 record(int code, long count, long latency) {
        c_2 record = c_2.c();
        record.e = 1;
        record.f = "push";
        record.g = 2;
        record.a = code;
        record.b = count;
        record.c = latency;
        return record;
    }

    @Test
    public void recordsAddUpInTheFileAndReadBack() throws Exception {
        String path = folder.getRoot() + "/perf";
        // Both writes carry code 7: counts 3 and 2 add up to 5, and latencies 5 and 1 add up to 6.
        // The code 8 record, with count 0, is not among the results.
        g.a(path, new d[]{record(7, 3, 5), record(8, 0, 4)});
        g.a(path, new d[]{record(7, 2, 1)});
        List<String> read = g.a(RuntimeEnvironment.getApplication(), path);
        assertTrue("a read leaves the lock file that writers lock", new File(path + ".lock").exists());
        assertEquals(1, read.size());
        JSONObject json = new JSONObject(read.get(0));
        assertEquals(7, json.getInt("code"));
        assertEquals(5, json.getLong("perfCounts"));
        assertEquals(6, json.getLong("perfLatencies"));
        assertEquals("push", json.getString("clientInterfaceId"));
    }
}
