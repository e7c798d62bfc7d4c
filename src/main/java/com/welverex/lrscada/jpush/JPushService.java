/*
 * Registers JPush's common service under this app's package, with no overrides, so the library's
 * behaviour runs unchanged.
 */
package com.welverex.lrscada.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService
{
}
