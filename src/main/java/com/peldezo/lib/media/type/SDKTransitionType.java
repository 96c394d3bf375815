/*
 * Transition names kept as String constants, plus a helper that turns numeric ID strings into
 * those names. The package-private constructor stores id, which getValue reads back, but the
 * static constants are plain Strings rather than instances of this class. convertBaseTransition
 * maps each listed ID to one constant. Any other input, including a name already converted, is
 * returned as given.
 */
package com.peldezo.lib.media.type;

public class SDKTransitionType {

    public static final String NONE = "none";

    public static final String Zoom_in = "zoomIn";
    public static final String Zoom_out = "zoomOut";
    public static final String Zoom_left_right = "zoomLeftToRight";
    public static final String Zoom_right_left = "zoomRightToLeft";
    public static final String Zoom_up_down = "zoomUpToDown";
    public static final String Zoom_down_up = "zoomDownToUp";
    public static final String Zoom_up_right_down_left = "zoomUpRightToDownLeft";

    public static final String Push_left_right = "pushLeftToRight";
    public static final String Push_right_left = "pushRightToLeft";
    public static final String Push_down = "pushUp";
    public static final String Push_up = "pushDown";

    public static final String Comb_right_left = "combRightToLeft";
    public static final String Comb_left_right = "combLeftToRight";

    public static final String Dissolve = "dissolve";

    public static final String White_fade = "whiteFade";
    public static final String Black_fade_short = "shortBlackFade";
    public static final String Black_fade_long = "longBlackFade";


    private String id ;

    /**
     * Package-private, so only code in this package can create an instance with an id.
     */
    SDKTransitionType(String id) {
        this.id = id ;
    }
    public String getValue() {
        return id;
    }


    /**
     * The switch keys are numeric ID strings: "1006403" returns "dissolve" and "1006501" returns
     * "zoomIn". A null id throws NullPointerException from the String switch.
     */
    public static String convertBaseTransition(String id){
        switch (id){
            case "1006501":
                return  Zoom_in ;
            case "1006502":
                return  Zoom_out ;
            case "1006503":
                return  Zoom_right_left ;
            case "1006504":
                return  Zoom_left_right ;
            case "1006505":
                return  Zoom_up_down ;
            case "1006506":
                return  Zoom_down_up ;
            case "1006507":
                return  Zoom_up_right_down_left ;

            case "1006401":
                return  Black_fade_short ;
            case "1006402":
                return  White_fade ;
            case "1006403":
                return  Dissolve ;

            case "1006404":
                return  Push_up ;
            case "1006405":
                return  Push_down ;
            case "1006406":
                return  Push_right_left ;
            case "1006407":
                return  Push_left_right ;

            case "1006414":
                return  Comb_right_left ;
            case "1006415":
                return  Comb_left_right ;
        }
        // Unlisted IDs fall through and come back unchanged. Passing "zoomIn" yields "zoomIn", and
        // an unknown ID is not flagged.
        return id;
    }
}
