// Stand-in for a MiPush SDK class (com.xiaomi.b.a.d, the base of a client report), which no
// registry serves: the fields every report carries.
package com.xiaomi.b.a;

public abstract class d {
    /** production */
    public int e;
    /** clientInterfaceId */
    public String f;
    /** reportType */
    public int g;
}
