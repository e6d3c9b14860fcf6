package com.ixdario.gestureasm;

public final class R {

    public static final class raw {
        public static final int warpkey = 2131689475;

        private raw() {
        }
    }

    public static final class string {
        public static final int my_title_ecdsa = 2131755686;
        public static final int my_title_sm2 = 2131755687;
        public static final int nativefps_title = 2131755690;
        public static final int nativeges_description = 2131755691;

        private string() {
        }
    }

    private R() {
    }
}
