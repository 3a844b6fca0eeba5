// Stand-in for Cronet's CronetUrlRequest, plain: g its request context.
package org.chromium.net.impl;

public final class CronetUrlRequest {
    public CronetUrlRequestContext g;
}
