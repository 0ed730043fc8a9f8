// Stand-in for the Baidu location SDK's listener (com.baidu.location.BDAbstractLocationListener): the
// SDK (a native library and Baidu's location service) isn't served.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
