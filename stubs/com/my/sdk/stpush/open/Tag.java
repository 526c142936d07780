// Stand-in for the STPush SDK's Tag.
package com.my.sdk.stpush.open;

import java.io.Serializable;

public class Tag implements Serializable {
    private final String name;

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
