/*
 * Holds sixteen int resource identifiers as public compile-time constants named after their own
 * values, covering every number from 17563648 to 17563663 exactly once, declared out of order.
 */
package com.cmcm.gl.resources;

public final class ResourceIdsTertiary {
    public static final int resId17563656 = 17563656;
    public static final int resId17563662 = 17563662;
    public static final int resId17563649 = 17563649;
    public static final int resId17563654 = 17563654;
    public static final int resId17563650 = 17563650;
    public static final int resId17563648 = 17563648;
    public static final int resId17563655 = 17563655;
    public static final int resId17563657 = 17563657;
    public static final int resId17563661 = 17563661;
    public static final int resId17563659 = 17563659;
    public static final int resId17563652 = 17563652;
    public static final int resId17563651 = 17563651;
    public static final int resId17563663 = 17563663;
    public static final int resId17563660 = 17563660;
    public static final int resId17563653 = 17563653;
    /**
     * This closes the run at 17563663 and, like the rest, is inlined into callers at compile time.
     */
    public static final int resId17563658 = 17563658;
}
