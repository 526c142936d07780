package com.pelraria.busniess.xxl.view.area;

/**
 * One area of the region tree: tid is its id, pid its parent's id ("0" for a province), names the
 * full region text from the province down, e.g. "广东省 深圳市 南山区".
 */
public class AreaBean {
    private String tid;
    private String pid;
    private String name;
    private transient String names;

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getNames() {
        return names;
    }

    void setNames(String names) {
        this.names = names;
    }
}
