package com.peldezo.android.ui.home.model;

import java.util.List;

/**
 * The Home promo ("operation ad") read from the remote config key home_operation as JSON: a
 * poster or video (cover), shown between startTime and endTime ("yyyy-MM-dd HH:mm:ss") at most
 * amount times, with an optional text and an optional button that opens links.
 */
public class HomeOperationAd {
    private String cover;
    private String startTime;
    private String endTime;
    private int amount;
    private String links;
    private Button button;
    private Content content;

    public String getCover() {
        return cover;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getAmount() {
        return amount;
    }

    public String getLinks() {
        return links;
    }

    public Button getButton() {
        return button;
    }

    public Content getContent() {
        return content;
    }

    /**
     * The link button: its text, text colour and left-to-right background gradient colours
     * ("#RRGGBB" or "RRGGBB").
     */
    public static class Button {
        private String text;
        private String textColor;
        private List<String> bgColor;

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public List<String> getBgColor() {
            return bgColor;
        }
    }

    public static class Content {
        private String text;
        private String textColor;

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }
    }
}
