// Stand-in for a MiPush SDK class (com.xiaomi.b.a.c_2, a performance client report), which no
// registry serves: a code with a count and a total latency, written out as JSON.
package com.xiaomi.b.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 extends d {
    /** code */
    public int a;
    /** perfCounts */
    public long b;
    /** perfLatencies */
    public long c;

    public static c_2 c() {
        return new c_2();
    }

    public String b() {
        try {
            return new JSONObject().put("production", e).put("clientInterfaceId", f).put("reportType", g)
                    .put("code", a).put("perfCounts", b).put("perfLatencies", c).toString();
        } catch (JSONException ex) {
            return null;
        }
    }
}
