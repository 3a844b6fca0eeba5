// Stand-in for Cronet's CronetUrlRequestContext, plain: d counts the active requests.
package org.chromium.net.impl;

import java.util.concurrent.atomic.AtomicInteger;

public final class CronetUrlRequestContext {
    public final AtomicInteger d = new AtomicInteger();
}
