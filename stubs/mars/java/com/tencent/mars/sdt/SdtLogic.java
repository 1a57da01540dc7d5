/*
 * Stand-in for Tencent Mars' SdtLogic (signal detection), whose results go to its callback.
 */
package com.tencent.mars.sdt;

public class SdtLogic {
    public interface ICallBack {
        void reportSignalDetectResults(String json);
    }

    /** No signal detection runs here, so there are no results to report and the callback is not kept. */
    public static void setCallBack(ICallBack callBack) {
    }
}
