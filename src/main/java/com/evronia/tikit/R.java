package com.evronia.tikit;

public final class R {
    public static final class layout {
        public static final int ab_dialog_update_layout = 2131427328;
        public static final int ab_notification_four_layout = 2131427329;
        public static final int ab_notification_layout = 2131427330;
        public static final int ab_notification_one_layout = 2131427331;
        public static final int ab_notification_three_1_layout = 2131427332;
        public static final int ab_notification_three_layout = 2131427333;
        public static final int ab_notification_two_layout = 2131427334;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689551;

        private string() {
        }
    }

    public static final class id {
        public static final int Summary = 2131296266;
        public static final int banner_image = 2131296330;
        public static final int banner_img = 2131296331;
        public static final int close_img = 2131296386;
        public static final int content_parent = 2131296392;
        public static final int icon = 2131296494;
        public static final int parent = 2131296855;
        public static final int right_enter = 2131296879;
        public static final int right_icon = 2131296881;
        public static final int tip_parent = 2131296991;
        public static final int tips = 2131296993;
        public static final int update_parent = 2131297096;
        public static final int update_tips = 2131297097;
        public static final int update_title = 2131297098;

        private id() {
        }
    }

    public static final class drawable {
        public static final int ab_close = 2131230726;
        public static final int ab_dialog_banner = 2131230727;
        public static final int ab_dialog_update_bg = 2131230728;
        public static final int ab_dialog_update_botton_bg = 2131230729;
        public static final int ab_notification_default = 2131230730;
        public static final int ab_notification_icon = 2131230731;
        public static final int ab_notification_right = 2131230732;
        public static final int ab_three_bg = 2131230733;
        public static final int ab_two_bg = 2131230734;

        private drawable() {
        }
    }
}
