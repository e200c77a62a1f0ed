package com.obvorio.beta.modules.my.entity;

import java.io.Serializable;

/**
 * One region (province, city, county or town) of the JD region tree. Lists of them sort by the
 * upper-case first letter of the name ('A' to 'Z'); '#' (no letter known) sorts last.
 */
public class BaseAddressQueryResp implements Serializable, Comparable<BaseAddressQueryResp> {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String name;
    private final char firstChar;

    public BaseAddressQueryResp(int id, String name, char firstChar) {
        this.id = id;
        this.name = name;
        this.firstChar = firstChar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public char getFirstChar() {
        return firstChar;
    }

    @Override
    public int compareTo(BaseAddressQueryResp other) {
        if (firstChar == other.firstChar) {
            return 0;
        }
        if (firstChar == '#') {
            return 1;
        }
        if (other.firstChar == '#') {
            return -1;
        }
        return firstChar < other.firstChar ? -1 : 1;
    }
}
