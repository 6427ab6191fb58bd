package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class tTest {
    private static f round(int a, int b) {
        f state = new f();
        state.ﹳˋ = a;
        state.ˆᵔ = b;
        h mixer = new t(state);
        mixer.ˎـ(new byte[0], null);
        return state;
    }

    @Test
    public void oneRoundRewritesTheSharedStateBitByBit() {
        f state = round(0b1100, 0b1010);
        // ﹳˋ is only read, and the last statement leaves ˆᵔ = ﹳˋ & ~ˆᵔ, inside ﹳˋ's bits.
        assertEquals(0b1100, state.ﹳˋ);
        assertEquals(0, state.ˆᵔ & ~state.ﹳˋ);
        assertNotEquals(0b1010, state.ˆᵔ);
        // Bit k of every result depends on bit k alone, so moving the inputs moves the results.
        f shifted = round(0b1100 << 4, 0b1010 << 4);
        assertEquals(state.ˆᵔ & 0xF, (shifted.ˆᵔ >>> 4) & 0xF);
        assertEquals(state.J & 0xF, (shifted.J >>> 4) & 0xF);
        assertEquals(state.ᴵﹶ & 0xF, (shifted.ᴵﹶ >>> 4) & 0xF);
    }
}
