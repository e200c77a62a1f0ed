package com.obvorio.model;

import java.io.UnsupportedEncodingException;

/**
 * One JD region (province, city, county or town): its name and id. Regions sort by the first
 * letter of the name's pinyin, then by name, so a letter index can jump to them.
 */
public class JDAddress implements Comparable<JDAddress> {
    /**
     * Where the first characters of each pinyin initial start in the GB2312 area/position code
     * (its level-1 characters are in pinyin order); the last entry is the end of level 1.
     */
    private static final int[] GB2312_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The upper-case initial of the name: a Latin letter as it is, a Chinese character by its
     * pinyin; '#' for anything else (or an empty name).
     */
    public char getFirstChar() {
        if (name == null || name.length() == 0) {
            return '#';
        }
        char first = name.charAt(0);
        if (first < 128) {
            return Character.isLetter(first) ? Character.toUpperCase(first) : '#';
        }
        try {
            byte[] gb = name.substring(0, 1).getBytes("GB2312");
            if (gb.length == 2) {
                int code = ((gb[0] & 0xff) - 160) * 100 + ((gb[1] & 0xff) - 160);
                for (int i = 0; i < INITIALS.length(); i++) {
                    if (code >= GB2312_STARTS[i] && code < GB2312_STARTS[i + 1]) {
                        return INITIALS.charAt(i);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // GB2312 is always there on Android; without it the name has no initial
        }
        return '#';
    }

    /**
     * By initial, with '#' last, then by name.
     */
    @Override
    public int compareTo(JDAddress other) {
        char mine = getFirstChar();
        char theirs = other.getFirstChar();
        if (mine != theirs) {
            if (mine == '#') return 1;
            if (theirs == '#') return -1;
            return mine - theirs;
        }
        return String.valueOf(name).compareTo(String.valueOf(other.name));
    }

    @Override
    public String toString() {
        return "{name='" + name + "', id='" + id + "'}";
    }
}
