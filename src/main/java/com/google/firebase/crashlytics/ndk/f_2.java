/*
 * Mutable holder of one o_2 value and five File fields, with no logic of its own.
 */
package com.google.firebase.crashlytics.ndk;

import R3.o_2;

import java.io.File;

public final class f_2 {
    public o_2 a;
    public File b;
    public File c;
    public File d;
    public File e;
    public File f;
}
