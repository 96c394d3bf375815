package com.bilibili.bilowex;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int pegasus_cover_width_tm = 0x7f07022a;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int shape_toast_bg = 0x7f080196;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f100036;
        public static final int cloumn_blacklist_alert_dialog_content = 0x7f100045;
        public static final int following_handle_loading = 0x7f100123;
        public static final int following_webview_i_konwn = 0x7f100124;
        public static final int following_webview_warning = 0x7f100125;
        public static final int pegasus_head_title_rank = 0x7f1002a5;
        public static final int pegasus_pinned_bottom_scrolling_behavior = 0x7f1002a6;
        public static final int player_number_unit_a_hundred_million = 0x7f1002ca;
        public static final int player_number_unit_ten_thousand = 0x7f1002cb;

        private string() {
        }
    }
}
