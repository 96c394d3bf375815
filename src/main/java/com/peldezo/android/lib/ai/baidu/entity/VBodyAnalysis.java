/*
 * Models a body-analysis reply: a list of detected persons, each with a bounding location and
 * fourteen named key points. Body_parts counts how many points were actually found, treating (0,0)
 * as absent, and caches that count. Its transform rescales every present point in place through
 * Position.transform, dividing by the TransformInfo rates. Fields are filled from JSON by Gson,
 * matched by field name except person_info, which maps to personInfos.
 */
package com.peldezo.android.lib.ai.baidu.entity;

import com.google.gson.annotations.SerializedName;
import com.peldezo.android.lib.ai.detect.image.LocationF;
import com.peldezo.android.lib.ai.detect.image.TransformInfo;

import java.util.List;

/**
 * 识别关键点位置
 */
public class VBodyAnalysis extends VBaiduBaseResponse{
    private int  person_num;
    /**
     * Maps the JSON key person_info onto this list. It stays null if the key is absent.
     */
    @SerializedName("person_info")
    private List<PersonInfo> personInfos;
    private int time;
    private String id;

    public List<PersonInfo> getPersonInfos() {
        return personInfos;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "VBodyAnalysis{" + "person_num=" + person_num +
                ", personInfos=" + personInfos +
                ", log_id=" + log_id +
                ", error_code=" + error_code +
                ", error_msg=" + error_msg +
                '}';
    }

    /**
     * One detected person: a bounding box plus the key points found inside it.
     */
    public static class PersonInfo {
        private Body_parts body_parts;
        private LocationF location;

        @Override
        public String toString() {
            return "PersonInfo{" + "body_parts=" + body_parts +
                    ", location=" + location +
                    ", location=" + location +
                    '}';
        }

        /**
         * Returns 0 when the reply carried no body_parts, otherwise the cached count from
         * Body_parts, which ranges from 0 to 14.
         */
        public int getKeyPointCount() {
            return body_parts != null ? body_parts.getKeyPointCount() : 0;
        }

        /**
         * getX and getY read the left and top edges of the box, so location must be non-null
         * before either is called.
         */
        public float getX() {
            return location.left;
        }

        public float getY() {
            return location.top;
        }

        public LocationF getLocation() {
            return location;
        }

        public Body_parts getBodyParts() {
            return body_parts;
        }
    }

    /**
     * Fourteen optional key points, each null when absent from the JSON or (0,0) when present but
     * not found.
     */
    static public class Body_parts {
        private Position left_ankle;
        private Position left_elbow;
        private Position left_hip;
        private Position left_knee;
        private Position left_shoulder;
        private Position left_wrist;
        private Position neck;
        private Position nose;
        private Position right_ankle;
        private Position right_elbow;
        private Position right_hip;
        private Position right_knee;
        private Position right_shoulder;
        private Position right_wrist;
        /**
         * -1 means not yet computed. A real count is always 0 to 14, so it can never be mistaken
         * for a cached value.
         */
        private int keyPointCount = -1; // 缓存关键点个数

        public int getKeyPointCount() {
            // Each point counts only if it is non-null and not at (0,0). For example, a nose at
            // (0,0) with the other thirteen points set gives 13. The result is stored on first
            // call, so later calls return it without rechecking the points.
            if(keyPointCount == -1) {
                int count = 0;
                if(left_ankle != null && isValid(left_ankle)) {
                    count++;
                }
                if(left_elbow != null && isValid(left_elbow)) {
                    count++;
                }
                if(left_hip != null && isValid(left_hip)) {
                    count++;
                }
                if(left_knee != null && isValid(left_knee)) {
                    count++;
                }
                if(left_shoulder != null && isValid(left_shoulder)) {
                    count++;
                }
                if(left_wrist != null && isValid(left_wrist)) {
                    count++;
                }
                if(neck != null && isValid(neck)) {
                    count++;
                }
                if(nose != null && isValid(nose)) {
                    count++;
                }
                if(right_ankle != null && isValid(right_ankle)) {
                    count++;
                }
                if(right_elbow != null && isValid(right_elbow)) {
                    count++;
                }
                if(right_hip != null && isValid(right_hip)) {
                    count++;
                }
                if(right_knee != null && isValid(right_knee)) {
                    count++;
                }
                if(right_shoulder != null && isValid(right_shoulder)) {
                    count++;
                }
                if(right_wrist != null && isValid(right_wrist)) {
                    count++;
                }

                keyPointCount = count;
            }

            return keyPointCount;
        }

        /**
         * 图片中无该点x.y都是0
         * @param position
         * @return
         */
        boolean isValid(Position position) {
            // A point is treated as missing only when both coordinates are exactly 0. A point at
            // (0, 35.5) still counts as valid.
            return (position.x != 0 || position.y != 0);
        }

        @Override
        public String toString() {
            return "Body_parts{" + "left_ankle=" + left_ankle +
                    ", left_elbow=" + left_elbow +
                    ", left_hip=" + left_hip +
                    ", left_knee=" + left_knee +
                    ", left_shoulder=" + left_shoulder +
                    ", left_wrist=" + left_wrist +
                    ", neck=" + neck +
                    ", nose=" + nose +
                    ", right_ankle=" + right_ankle +
                    ", right_elbow=" + right_elbow +
                    ", right_hip=" + right_hip +
                    ", right_knee=" + right_knee +
                    ", right_shoulder=" + right_shoulder +
                    ", right_wrist=" + right_wrist +
                    '}';
        }

        /**
         * 对坐标按比例进行转换
         * @param transformInfo
         */
        public Body_parts transform(TransformInfo transformInfo) {
            // Each present point is rescaled in place and reassigned to the same field, and null
            // points are skipped. Returning this lets a call be chained after parsing.
            if(left_ankle != null) {
                this.left_ankle = left_ankle.transform(transformInfo);
            }
            if(left_elbow != null) {
                this.left_elbow = left_elbow.transform(transformInfo);
            }
            if(left_hip != null) {
                this.left_hip = left_hip.transform(transformInfo);
            }
            if(left_knee != null) {
                this.left_knee = left_knee.transform(transformInfo);
            }
            if(left_shoulder != null) {
                this.left_shoulder = left_shoulder.transform(transformInfo);
            }
            if(left_wrist != null) {
                this.left_wrist = left_wrist.transform(transformInfo);
            }
            if(neck != null) {
                this.neck = neck.transform(transformInfo);
            }
            if(nose != null) {
                this.nose = nose.transform(transformInfo);
            }
            if(right_ankle != null) {
                this.right_ankle = right_ankle.transform(transformInfo);
            }
            if(right_elbow != null) {
                this.right_elbow = right_elbow.transform(transformInfo);
            }
            if(right_hip != null) {
                this.right_hip = right_hip.transform(transformInfo);
            }
            if(right_knee != null) {
                this.right_knee = right_knee.transform(transformInfo);
            }
            if(right_shoulder != null) {
                this.right_shoulder = right_shoulder.transform(transformInfo);
            }
            if(right_wrist != null) {
                this.right_wrist = right_wrist.transform(transformInfo);
            }
            return this;
        }

        public Position getLeftAnkle() {
            return left_ankle;
        }

        public Position getLeftElbow() {
            return left_elbow;
        }

        public Position getLeftHip() {
            return left_hip;
        }

        public Position getLeftKnee() {
            return left_knee;
        }

        public Position getLeftShoulder() {
            return left_shoulder;
        }

        public Position getLeftWrist() {
            return left_wrist;
        }

        public Position getNeck() {
            return neck;
        }

        public Position getNose() {
            return nose;
        }

        public Position getRightAnkle() {
            return right_ankle;
        }

        public Position getRightElbow() {
            return right_elbow;
        }

        public Position getRightHip() {
            return right_hip;
        }

        public Position getRightKnee() {
            return right_knee;
        }

        public Position getRightShoulder() {
            return right_shoulder;
        }

        public Position getRightWrist() {
            return right_wrist;
        }
    }

    /**
     * A single key-point coordinate pair. The fields are package-private, so isValid in Body_parts
     * reads them directly.
     */
    static public class Position{
        float x;
        float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        @Override
        public String toString() {
            return "Position{" + "x=" + x +
                    ", y=" + y +
                    '}';
        }

        public Position transform(TransformInfo transformInfo) {
            // Converts by dividing by the rates. With widthRate 0.5 and x 100 the result is 200,
            // and with heightRate 2 and y 80 the result is 40. The object is changed in place, so
            // each further call divides again.
            this.x = x/transformInfo.widthRate;
            this.y = y/transformInfo.heightRate;
            return this;
        }
    }
}
