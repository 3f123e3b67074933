// Stand-in for the autobahn library's de.tavendo.autobahn.WebSocket type, written for this app.
package de.tavendo.autobahn;

/**
 * WebSocket type of the autobahn library, reduced to the close-notification enum the app's
 * callbacks receive.
 */
public interface WebSocket {

    interface WebSocketConnectionObserver {

        /**
         * Why a connection ended.
         */
        enum WebSocketCloseNotification {
            NORMAL,
            CANNOT_CONNECT,
            CONNECTION_LOST,
            PROTOCOL_ERROR,
            INTERNAL_ERROR
        }
    }
}
