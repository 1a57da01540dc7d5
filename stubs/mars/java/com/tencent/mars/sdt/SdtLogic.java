/*
 * Stand-in for Tencent Mars' SdtLogic (signal detection), whose results go to its callback.
 */
package com.tencent.mars.sdt;

public class SdtLogic {
    public interface ICallBack {
        void reportSignalDetectResults(String json);
    }

    static ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        SdtLogic.callBack = callBack;
    }
}
