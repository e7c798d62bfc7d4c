// Stand-in for the JPush SDK's service (cn.jpush.android.service.JCommonService), which no registry
// serves and whose push connection can't run here: a service that does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
