/*
 * Integer connection-state constants, where FAILED is the only negative value, plus holders for
 * WebSocket close codes and close-reason strings.
 */
package com.gartevan.remote.http;

public interface ConnectionState {
    int CONNECTING = 2;
    int DISCONNECTED = 0;
    int CONNECTED = 1;
    int FAILED = -1;

    class CloseCode {
        /**
         * 1000 and 1001 are the WebSocket close codes for normal closure and going away.
         */
        public static final int NORMAL = 1000;
        public static final int GOING_AWAY = 1001;
    }

    class CloseReason {
        public static final String NORMAL = "normal close";
        public static final String ABNORMAL = "abnormal close";
    }

}
