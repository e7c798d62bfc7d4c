// Stand-in for MVPArms (com.jess.arms), which no registry serves: a base URL read when Retrofit
// is built.
package com.jess.arms.http;

import okhttp3.HttpUrl;

public interface BaseUrl {
    HttpUrl url();
}
