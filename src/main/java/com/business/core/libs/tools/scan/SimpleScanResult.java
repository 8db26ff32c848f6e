/*
 * A ScanResultBack whose callbacks all do nothing and whose needResult returns false, so a
 * subclass overrides only the callbacks it uses.
 */
package com.business.core.libs.tools.scan;

import java.util.Map;

public class SimpleScanResult implements ScanResultBack {

    @Override
    public void onQ(Map<String, String> result) {

    }

    @Override
    public void onP(Map<String, String> result) {

    }

    @Override
    public void onF(String result) {

    }

    @Override
    public void onE(String result) {

    }

    @Override
    public void onR(String result) {

    }

    @Override
    public void onN(String result) {

    }

    @Override
    public void onTypeChanged(int type) {

    }

    @Override
    public boolean needResult() {
        return false;
    }
}
