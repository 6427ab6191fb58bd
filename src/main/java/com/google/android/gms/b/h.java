package com.google.android.gms.b;

/**
 * One mixing round over a state; t is the implementation.
 */
interface h
{
    void ˎـ(byte input[], byte output[]);
}
