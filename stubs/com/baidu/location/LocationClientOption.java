// Stand-in for the Baidu location SDK's options (com.baidu.location.LocationClientOption): the SDK
// isn't served.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
