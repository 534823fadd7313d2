/*
 * Builds a numeric start stamp from the current time in milliseconds, scaled by 10000 with four
 * random digits appended, plus up to three random mark strings. clone_and_mark copies the stamp
 * and existing marks into a new instance and fills the next free mark. toString joins the stamp
 * and the non-null marks, each followed by "===".
 */
package com.caldanor.frame.model;

import java.util.Random;

public class MyStartStampModel {
    private long stamp = 0;
    private String mark1 = null;
    private String mark2 = null;
    private String mark3 = null;

    public MyStartStampModel() {
        this.stamp = getStartStampLong();
    }

    public MyStartStampModel(long startStamp) {
        this.stamp = startStamp;
    }

    public MyStartStampModel(String mark1) {
        this.stamp = getStartStampLong();
        this.mark1 = mark1;
    }

    public MyStartStampModel(String mark1, String mark2) {
        this.stamp = getStartStampLong();
        this.mark1 = mark1;
        this.mark2 = mark2;
    }

    public MyStartStampModel(String mark1, String mark2, String mark3) {
        this.stamp = getStartStampLong();
        this.mark1 = mark1;
        this.mark2 = mark2;
        this.mark3 = mark3;
    }

    private MyStartStampModel(long stamp, String mark1, String mark2, String mark3) {
        this.stamp = stamp;
        this.mark1 = mark1;
        this.mark2 = mark2;
        this.mark3 = mark3;
    }

    /**
     * Fills the first null mark, so when all three are set, mark3 is overwritten rather than a
     * fourth being added.
     */
    private void add_mark() {
        if (this.mark1 == null) {
            this.mark1 = getRandom(4);
        } else if (this.mark2 == null) {
            this.mark2 = getRandom(4);
        } else {
            this.mark3 = getRandom(4);
        }
    }

    /**
     * The copy keeps the same stamp, so every clone made from one instance shares that stamp and
     * differs only in its marks.
     */
    public MyStartStampModel clone_and_mark() {
        MyStartStampModel m = new MyStartStampModel(this.stamp, this.mark1, this.mark2, this.mark3);
        m.add_mark();
        return m;
    }

    public long getStartStamp_1() {
        return stamp;
    }

    private String getRandom(int length) {
        if (length <= 0) {
            length = 4;
        }
        if (length > 10) {
            length = 10;
        }
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(9)+1 gives digits 1 to 9 and never 0, so four digits range from 1111 to
            // 9999.
            sb.append((random.nextInt(9) + 1) + "");
        }
        return sb.toString();
    }

    private long getStartStampLong() {
        // The suffix is at most 9999, so it fits below the multiplier; for example, 1000 ms with
        // suffix 5372 gives 10005372.
        return System.currentTimeMillis() * 10000 + Long.parseLong(getRandom(4));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For example, stamp 123 with only mark1 "4567" produces "123===4567===".
        sb.append(this.stamp + "===");
        if (this.mark1 != null) {
            sb.append(this.mark1).append("===");
        }
        if (this.mark2 != null) {
            sb.append(this.mark2).append("===");
        }
        if (this.mark3 != null) {
            sb.append(this.mark3).append("===");
        }
        return sb.toString();
    }
}
