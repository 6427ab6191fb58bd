/*
 * Holds named int constants whose values all share the upper sixteen bits 0x0107. Each is named
 * RES_ followed by its own value as eight upper-case hex digits. Being static final ints
 * initialised from literals, they are compile-time constants that javac inlines into the classes
 * that use them, so editing one requires recompiling those classes.
 */
package com.cmcm.gl.resources;

/**
 * A final class with only static fields and no methods. Field order carries no meaning, since each
 * value is a separate literal.
 */
public final class ResourceIdsGamma {
    public static final int RES_0107002D = 0x0107002d;
    public static final int RES_01070035 = 0x01070035;
    public static final int RES_01070030 = 0x01070030;
    public static final int RES_0107001A = 0x0107001a;
    public static final int RES_01070002 = 0x01070002;
    public static final int RES_01070016 = 0x01070016;
    public static final int RES_01070007 = 0x01070007;
    public static final int RES_01070027 = 0x01070027;
    public static final int RES_01070037 = 0x01070037;
    public static final int RES_0107000E = 0x0107000e;
    public static final int RES_01070001 = 0x01070001;
    public static final int RES_01070026 = 0x01070026;
    public static final int RES_01070008 = 0x01070008;
    /**
     * This is the lowest value in the class, 0x01070000 = 17235968 in decimal, with a low half of
     * 0.
     */
    public static final int RES_01070000 = 0x01070000;
    public static final int RES_0107002F = 0x0107002f;
    public static final int RES_01070018 = 0x01070018;
    public static final int RES_0107001F = 0x0107001f;
    public static final int RES_01070033 = 0x01070033;
    public static final int RES_01070031 = 0x01070031;
    public static final int RES_0107003E = 0x0107003e;
    public static final int RES_01070004 = 0x01070004;
    public static final int RES_01070036 = 0x01070036;
    public static final int RES_01070010 = 0x01070010;
    public static final int RES_0107003F = 0x0107003f;
    public static final int RES_0107003C = 0x0107003c;
    /**
     * This is the highest value in the class: 0x01070041 = 17235968 + 65 = 17236033. Low halves
     * therefore span 0 to 65.
     */
    public static final int RES_01070041 = 0x01070041;
    public static final int RES_01070024 = 0x01070024;
    public static final int RES_0107000B = 0x0107000b;
    public static final int RES_0107000D = 0x0107000d;
    public static final int RES_01070014 = 0x01070014;
    public static final int RES_01070015 = 0x01070015;
    public static final int RES_0107001C = 0x0107001c;
    public static final int RES_01070023 = 0x01070023;
    public static final int RES_0107002A = 0x0107002a;
    public static final int RES_01070022 = 0x01070022;
    public static final int RES_0107002E = 0x0107002e;
    /**
     * Low halves are not contiguous. 0x01070011 and 0x01070013 are present, but no field holds
     * 0x01070012, and none holds 0x01070021 or 0x01070040 either.
     */
    public static final int RES_01070011 = 0x01070011;
    public static final int RES_01070039 = 0x01070039;
    public static final int RES_01070038 = 0x01070038;
    public static final int RES_01070005 = 0x01070005;
    public static final int RES_01070009 = 0x01070009;
    public static final int RES_01070020 = 0x01070020;
    public static final int RES_01070013 = 0x01070013;
    public static final int RES_01070029 = 0x01070029;
    public static final int RES_0107003A = 0x0107003a;
    public static final int RES_0107002C = 0x0107002c;
    public static final int RES_0107003B = 0x0107003b;
    public static final int RES_01070003 = 0x01070003;
    public static final int RES_01070025 = 0x01070025;
    public static final int RES_01070028 = 0x01070028;
    public static final int RES_0107003D = 0x0107003d;
    public static final int RES_01070032 = 0x01070032;
    public static final int RES_0107002B = 0x0107002b;
    public static final int RES_01070006 = 0x01070006;
    public static final int RES_0107000C = 0x0107000c;
    public static final int RES_0107000A = 0x0107000a;
    public static final int RES_01070017 = 0x01070017;
    public static final int RES_01070019 = 0x01070019;
    public static final int RES_0107000F = 0x0107000f;
    public static final int RES_01070034 = 0x01070034;
    public static final int RES_0107001B = 0x0107001b;
    public static final int RES_0107001D = 0x0107001d;
    public static final int RES_0107001E = 0x0107001e;
}
