// Stand-in for the GDT ad SDK's BrowserType (where an ad's landing page opens).
package com.qq.e.ads.cfg;

public enum BrowserType {
    Default, Inner
}
