/*
 * Groups string keys for request and response maps and the numeric result codes, in three nested
 * constant holders.
 */
package com.alibaba.global.message.ripple.mtop;

public class NetworkConstants {


    /**
     * Keys a caller can use to pass request settings, such as the API name, version, session and
     * ecode flags, timeout and mode, through a generic map.
     */
    public class RequestDataKey {
        public static final String REQUEST_DATA_KEY = "requestData";

        public static final String NEED_SESSION_KEY = "needSession";

        public static final String NEED_ECODE_KEY = "needEcode";

        public static final String API_VERSION_KEY = "apiVersion";

        public static final String API_NAME_KEY = "apiName";

        public static final String REQUEST_CONTEXT_KEY = "requestContext";

        public static final String REQUEST_TIME_OUT = "requestTimeOut";

        public static final String REQUEST_MODE_KEY = "requestMode";
    }

    /**
     * Keys for reading a result back out of a map, including where a result listener is stored.
     */
    public class ResponseDataKey {
        public static final String RESPONSE_DATA = "responseData";

        public static final String RESPONSE_CODE = "responseCode";

        public static final String RET_CODE = "retCode";

        public static final String RESULT_LISTENER_KEY = "resultListener";
    }

    /**
     * Only these two codes are defined. Compare result codes against these constants rather than
     * literal numbers.
     */
    public class ResultCode {

        public static final int SUCCESS = 200;

        public static final int ERROR = 2000;
    }
}
