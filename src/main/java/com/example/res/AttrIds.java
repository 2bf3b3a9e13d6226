/*
 * Holds five fixed int arrays, filled once in the static initializer when the class is first
 * loaded. All members are static, so the public constructor creates an object with no state of its
 * own.
 */
package com.example.res;

public final class AttrIds {
	public AttrIds(){}
    public static final int[] fourthAttrBlock;
    public static final int[] thirdAttrBlock;
    public static final int[] fifthAttrBlock;
    public static final int[] secondAttrBlock;
    public static final int[] firstAttrBlock;

    static {
        // Values within each array rise by one from slot to slot, so a value's slot equals its
        // offset from the array's first entry. The exception is thirdAttrBlock, whose first slot
        // lies outside the run that follows it.
        fourthAttrBlock = new int[]{2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007};
        thirdAttrBlock = new int[]{16842927, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
        fifthAttrBlock = new int[]{2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015};
        secondAttrBlock = new int[]{2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988};
        firstAttrBlock = new int[]{2130771968, 2130771969};
    }
}
