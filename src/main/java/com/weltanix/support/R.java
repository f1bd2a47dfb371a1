package com.weltanix.support;

public final class R {
    public static final class string {
        private string() {}

        public static final int app_name = 2131689551;
    }

    public static final class style {
        private style() {}

        public static final int ActivityTranslucent = 2131755008;
    }
}
