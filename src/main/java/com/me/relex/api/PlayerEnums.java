/*
 * Groups three enums for stream state, file playback state and error codes; each constant carries
 * a fixed integer that getValue returns.
 */
package com.me.relex.api;

public interface PlayerEnums {

    enum StreamState {
        StateUninit(0), StateClosed(1), StateConnect(2), StateCacheOrPause(3),
        StateBeginLive(4),
        StateLive(5),
        StateBitrateLow(6),

        /**
         * StateBreak jumps to 11, so the stream values are not contiguous and its ordinal (7)
         * differs from its getValue.
         */
        StateBreak(11);


        private final int value;

        private StreamState(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

    enum FileState {
        FileState_Unknown(0), FileState_Ready(1), FileState_Open(2), FileState_Close(3), FileState_Play(4), FileState_Stop(5), FileState_Pause(6), FileState_Resume(7), FileState_Break(
                8),
        FileState_Continue(9),
        /**
         * FileState values run 0 to 10 in declaration order, so getValue matches ordinal for every
         * constant here.
         */
        FileState_Error(10);


        private final int value;

        private FileState(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

    enum ErrorCode {
        ErrorCodeNone(0),
        Error_SocketClose(1),
        Error_SocketReconnect(2),
        Error_Abort(3),
        Error_Decode(4);

        private final int value;

        private ErrorCode(int code)
        {
            value = code;
        }

        public int getValue()
        {
            return value;
        }

    }

}
