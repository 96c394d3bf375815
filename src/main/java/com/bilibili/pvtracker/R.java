package com.bilibili.pvtracker;

@SuppressWarnings("WeakerAccess")
public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }


    public static final int cloumn_blacklist_alert_dialog_content = 2131755077;

    public static final int following_webview_warning = 2131755301;
    public static final int following_webview_i_konwn = 2131755300;


    public static final int pegasus_pinned_bottom_scrolling_behavior = 2131755686;
    public static final int pegasus_head_title_rank = 2131755685;
    public static final int following_handle_loading = 2131755299;
    public static final int player_number_unit_a_hundred_million = 2131755722;
    public static final int player_number_unit_ten_thousand = 2131755723;

  }

  public static final class dimen {
    private dimen() {
    }

    public static final int pegasus_cover_width_tm = 2131165738;
  }
}
