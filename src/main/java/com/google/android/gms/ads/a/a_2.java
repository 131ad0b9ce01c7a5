/*
 * Holds seven public static final int constants with consecutive values in the nested class a_3;
 * the outer class a_2 declares nothing else.
 */
package com.google.android.gms.ads.a;

public final class a_2 {

    public static final class a_3
    {

        public static final int s1 = 2131296304;
        public static final int s2 = 2131296305;
        public static final int s3 = 2131296306;
        public static final int s4 = 2131296307;
        public static final int s5 = 2131296308;
        public static final int s6 = 2131296309;
        public static final int s7 = 2131296310;

    }
}
