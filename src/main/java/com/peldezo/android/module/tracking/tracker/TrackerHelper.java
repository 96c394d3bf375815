/*
 * Records analytics about video export sessions and the media in a project, and builds the report
 * maps sent through Tracker. Render events enter through restoreVideoRenderTrackData, which first
 * updates the timing keys when a state change arrives and then stores the key/value pair in one
 * static concurrent map shared by all callers. getRestoredVideoTrackData reads that map back, with
 * "0" or "null" as defaults. genVideoProjectTrackData builds a report from the cache, the output
 * format and per-media statistics, and caches what it derives so a later call without a project
 * can rebuild the same figures. Most public methods return early (null, 0 or nothing) when Tracker
 * reports the SDK as not enabled.
 */
package com.peldezo.android.module.tracking.tracker;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.q.MediaFormatUtils;
import com.peldezo.android.lib.common.q.MediaMetadataUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.SystemUtils;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.media_out.format.MediaOutFormat;
import com.peldezo.android.module.videoeditor.media_out.format.VideoOutFormat;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * Lazily created singleton. All cached tracking data lives in the static map, so every caller sees
 * the same export session whichever reference it holds.
 */
public class TrackerHelper {

    /**
     * Volatile so that a thread skipping the lock in getInstance never sees a partly constructed
     * instance.
     */
    private static volatile TrackerHelper sInstance;
    /**
     * Filled on first use from Tracker's application, so it is only valid once Tracker has been
     * initialised.
     */
    private Context mContext;

    /**
     * Holds the current export session's values as strings, keyed by the Constant keys.
     * ConcurrentHashMap rejects null keys and values, so storing null data throws
     * NullPointerException. Entries persist until resetRestoredVideoTrackData clears them.
     */
    private static ConcurrentHashMap<String, String> mRestoredTrackDataMap = new ConcurrentHashMap<>();

    private static String TAG = TrackerHelper.class.getSimpleName();
    /**
     * The state codes are the numbers sent as decimal strings under VIDEO_RENDER_KEY_STATE;
     * handleRenderDataChange parses them with Integer and switches on these values.
     */
    public class Constant {
        public static final int VIDEO_RENDER_STATE_BEGIN = 0;
        public static final int VIDEO_RENDER_STATE_SUCCESS = 1;
        public static final int VIDEO_RENDER_STATE_USER_QUIT = 2;
        public static final int VIDEO_RENDER_STATE_USER_CONTINUE = 3;
        public static final int VIDEO_RENDER_STATE_CRASH = 4;
        public static final int VIDEO_RENDER_STATE_ERROR = 5;

        public static final String EXCEPTION_TRACK_KEY = "exception_track_key";

        /**
         * Cache keys. The TIME_START, LATEST_START and END keys hold epoch milliseconds,
         * CURRENT_TOTAL_DURATION holds elapsed milliseconds, and PROGRESS holds a fraction string
         * such as "0.0000".
         */
        public static final String VIDEO_RENDER_KEY_PROGRESS = "video_render_key_progress";
        public static final String VIDEO_RENDER_KEY_STATE = "video_render_key_state";
        public static final String VIDEO_RENDER_KEY_VIDEO_PROJECT_DATA = "video_render_key_video_project_data";
        public static final String VIDEO_RENDER_KEY_EXPORT_SETTING = "video_render_key_begin_export_setting";
        public static final String VIDEO_RENDER_KEY_MEDIA_INFO = "video_render_key_begin_media_info";
        public static final String VIDEO_RENDER_KEY_MEDIA_INFO_2 = "video_render_key_begin_media_info_2";
        public static final String VIDEO_RENDER_KEY_ASPECT_RATIO = "video_render_key_begin_aspect_ratio";
        public static final String VIDEO_RENDER_KEY_DURATION = "video_render_key_begin_duration";
        public static final String VIDEO_RENDER_TIME_START = "video_render_time_start";
        public static final String VIDEO_RENDER_TIME_LATEST_START = "video_render_time_latest_start";
        public static final String VIDEO_RENDER_TIME_END = "video_render_time_end";
        public static final String VIDEO_RENDER_TIME_CURRENT_TOTAL_DURATION = "video_render_time_duration";

        /**
         * Values written to the "mediaType" field by getResourceInfo; the outer class can read
         * these private fields because they belong to its own nested class.
         */
        private static final String MEDIA_TYPE_VIDEO = "video";
        private static final String MEDIA_TYPE_IMAGE = "image";
    }

    private TrackerHelper() {
    }

    /**
     * Double-checked creation: the unsynchronised null check skips the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static TrackerHelper getInstance() {
        if (sInstance == null) {
            synchronized (Tracker.class) {
                if (sInstance == null) {
                    sInstance = new TrackerHelper();
                }
            }
        }
        return sInstance;
    }

    private Context getTrackerContext() {
        if (mContext == null) {
            mContext = Tracker.getInstance().getApplication();
        }
        return mContext;
    }

    /**
     * Returns true when tracking is off, logging why; callers use it as an early-exit guard.
     */
    private Boolean checkDisabled() {
        boolean enable = Tracker.getInstance().getEnableState();
        if (!enable) {
            Log.i(TAG, "SDK HAS NOT BEEN SUCCESSFULLY INIT! TrackerHelper is disabled ");
        }
        return !enable;
    }

/*
"export_video_duration" 导出视频时长
"state" 1完成，2退出，4crash，5error
* */

    public void restoreVideoRenderTrackData(final String key, String data) {
        if (checkDisabled()) return;
        try {
            // handleRenderDataChange runs before the key is stored, so for a state change it reads
            // the previous timing values. Any exception is swallowed; if the state string is not a
            // number, parsing throws and the pair is not stored.
            handleRenderDataChange(key, data);
            restoreVideoTrackData(key, data);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A null key throws at equals and null data throws at put. Progress updates are stored but not
     * logged.
     */
    public void restoreVideoTrackData(final String key, String data) {
        if (checkDisabled()) return;
        if (!key.equals(Constant.VIDEO_RENDER_KEY_PROGRESS)) {
            Log.i(TAG, "restoreVideoTrackData key:" + key + ", value:" + data);
        }
        mRestoredTrackDataMap.put(key, data);
    }

    /**
     * Clears every cached key. The next getRestoredVideoTrackData calls return defaults until a
     * new session stores values.
     */
    public void resetRestoredVideoTrackData() {
        if (checkDisabled()) return;
        mRestoredTrackDataMap.clear();
    }

    /**
     * A missing value and an empty stored string are both treated as absent. Timing and progress
     * keys then default to "0" so that callers can pass them to Long.parseLong or
     * Float.parseFloat, and any other key returns the four-character string "null", not a null
     * reference.
     */
    public String getRestoredVideoTrackData(final String key) {
        if (checkDisabled()) return null;
        String ret = mRestoredTrackDataMap.get(key);
        if (TextUtils.isEmpty(ret)) {
            switch (key) {
                case Constant.VIDEO_RENDER_TIME_START:
                case Constant.VIDEO_RENDER_TIME_LATEST_START:
                case Constant.VIDEO_RENDER_TIME_END:
                case Constant.VIDEO_RENDER_TIME_CURRENT_TOTAL_DURATION:
                case Constant.VIDEO_RENDER_KEY_PROGRESS:
                    ret = "0";
                    break;
                default:
                    ret = "null";
                    break;
            }
        }

        return ret;
    }

    /**
     * Builds counts, duration and size ranges, disk and memory figures for the first video track
     * only, with every value as a decimal string. It returns null if the track has no node list.
     * An exception, such as when the project has no video tracks, leaves the map empty, because
     * all puts happen after the loop.
     */
    public HashMap<String, String> getResourcesHashMapInfo(VideoProject videoProject) {
        if (checkDisabled()) return null;
        HashMap<String,String> hashMap = new HashMap<>();
        try {
            VideoTrack videoTrack = videoProject.getVideoTracks().get(0);
            List<VideoNode> videoNodes = videoTrack.getNodes();
            if (videoNodes == null) {
                return null;
            }

            long resourceTotalTime = 0, resourceMaxTime = 0, resourceMinTime = 0;
            int resourceImageCount = 0, resourceVideoCount = 0;
            int resourceVideoWidthMax = 0, resourceVideoHeightMax = 0, resourceVideoWidthMin = 0, resourceVideoHeightMin = 0;
            int resourceImageWidthMax = 0, resourceImageHeightMax = 0, resourceImageWidthMin = 0, resourceImageHeightMin = 0;

            Iterator<VideoNode> videoNodeIterator = videoNodes.iterator();

            while (true) {
                int tmpWidth = 0, tmpHeight = 0;
                if (!videoNodeIterator.hasNext()) {
                    break;
                }
                VideoNode videoNode = videoNodeIterator.next();

                if (videoNode.isVideo()) {
                    resourceVideoCount++;
                } else {
                    resourceImageCount++;
                }

                long durationMill = 0;
                // Counts every video, but only videos with a non-zero duration in milliseconds
                // feed the max, min and total. Image nodes never contribute durations.
                if (videoNode.isVideo() && 0 != (durationMill = videoNode.getDurationInMill())) {
                    resourceMaxTime = Math.max(resourceMaxTime, durationMill);
                    // Zero marks an unset minimum, so the first non-zero duration seeds it.
                    // Example: durations 3000, 0, 1500 give max 3000 and min 1500.
                    resourceMinTime = resourceMinTime != 0 ? Math.min(resourceMinTime, durationMill) : durationMill;
                    resourceTotalTime += durationMill;
                }

                // Dimensions are probed from the source URI only when a non-empty source path
                // exists; otherwise the node counts as 0×0.
                BaseAsset asset = videoNode.getAsset();
                if (asset != null &&
                        asset.getSourcePath() != null &&
                        !TextUtils.isEmpty(asset.getSourcePath())) {

                    // media type: 2 for video, 3 for image
                    int[] widthHeight = MediaFormatUtils.getMediaWidthHeight(getTrackerContext(), videoNode.isVideo() ? MediaFormatUtils.TYPE_VIDEO : MediaFormatUtils.TYPE_IMAGE, Uri.parse(asset.getSourcePath()));
                    tmpWidth = widthHeight[0];
                    tmpHeight = widthHeight[1];
                }

                // Videos and images keep separate pixel ranges. The minimums use the same
                // zero-means-unset seeding as the duration minimum.
                if (videoNode.isVideo() && videoNode.getAsset() != null) {
                    resourceVideoWidthMax = Math.max(resourceVideoWidthMax, tmpWidth);
                    resourceVideoHeightMax = Math.max(resourceVideoHeightMax, tmpHeight);
                    resourceVideoWidthMin = resourceVideoWidthMin != 0 ? Math.min(resourceVideoWidthMin, tmpWidth) : tmpWidth;
                    resourceVideoHeightMin = resourceVideoHeightMin != 0 ? Math.min(resourceVideoHeightMin, tmpHeight) : tmpHeight;
                }
                if (!videoNode.isVideo() && videoNode.getAsset() != null) {
                    resourceImageWidthMax = Math.max(resourceImageWidthMax, tmpWidth);
                    resourceImageHeightMax = Math.max(resourceImageHeightMax, tmpHeight);
                    resourceImageWidthMin = resourceImageWidthMin != 0 ? Math.min(resourceImageWidthMin, tmpWidth) : tmpWidth;
                    resourceImageHeightMin = resourceImageHeightMin != 0 ? Math.min(resourceImageHeightMin, tmpHeight) : tmpHeight;
                }

            }

            // The average divides by every video node, including those with zero duration.
            // Example: 3000, 0 and 1500 give a total of 4500 over 3 videos, so the average is
            // 1500.
            long resourceAvgTime = resourceVideoCount != 0 ? resourceTotalTime / resourceVideoCount : 0;
            long availableMemory = SystemUtils.getMaxMemory() * 1024 * 1024;
            long availableDisk = SystemUtils.getPrimaryAvailableSize();

            // All numbers are stored as strings so this map can be merged into the
            // String-to-String report in genVideoProjectTrackData.
            hashMap.put("media_video_num", String.valueOf(resourceVideoCount));
            hashMap.put("media_image_num", String.valueOf(resourceImageCount));
            hashMap.put("media_video_duration_max", String.valueOf(resourceMaxTime));
            hashMap.put("media_video_duration_min", String.valueOf(resourceMinTime));
            hashMap.put("media_video_duration_avg", String.valueOf(resourceAvgTime));
            hashMap.put("media_video_pixel_width_max", String.valueOf(resourceVideoWidthMax));
            hashMap.put("media_video_pixel_height_max", String.valueOf(resourceVideoHeightMax));
            hashMap.put("media_video_pixel_width_min", String.valueOf(resourceVideoWidthMin));
            hashMap.put("media_video_pixel_height_min", String.valueOf(resourceVideoHeightMin));
            hashMap.put("media_image_pixel_width_max", String.valueOf(resourceImageWidthMax));
            hashMap.put("media_image_pixel_height_max", String.valueOf(resourceImageHeightMax));
            hashMap.put("media_image_pixel_width_min", String.valueOf(resourceImageWidthMin));
            hashMap.put("media_image_pixel_height_min", String.valueOf(resourceImageHeightMin));
            hashMap.put("available_disk", String.valueOf(availableDisk));
            hashMap.put("available_memory", String.valueOf(availableMemory));

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return hashMap;
    }


    /**
     * Describes each node of the first video track with getResourceInfo and serialises them as a
     * JSON array string. On an exception, the array holds the elements added so far, and an empty
     * node list gives "[]".
     */
    public String getResourcesInfo(VideoProject videoProject) {
        if (checkDisabled()) return null;
        JSONArray jsonArray = new JSONArray();
        try {
            VideoTrack videoTrack = videoProject.getVideoTracks().get(0);
            List<VideoNode> videoNodes = videoTrack.getNodes();
            if (videoNodes == null) {
                return null;
            }
            for (VideoNode videoNode : videoNodes) {
                JSONObject resourceInfo = null;
                if (videoNode.isVideo()) {

                }
                resourceInfo = getResourceInfo(videoNode);
                jsonArray.put(resourceInfo);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return String.valueOf(jsonArray);
    }

    /**
     * Returns an empty object when the node has no source path or any lookup fails, because every
     * field is put only after the file and size reads succeed. The duration here comes from
     * getDurationInFrame, not milliseconds.
     */
    public JSONObject getResourceInfo(VideoNode videoNode) {
        if (checkDisabled()) return null;
        if (videoNode == null) return null;
        JSONObject jsonObject = new JSONObject();
        String mediaType = Constant.MEDIA_TYPE_IMAGE;
        if (videoNode.isVideo()) {
            mediaType = Constant.MEDIA_TYPE_VIDEO;
        }
        BaseAsset asset = videoNode.getAsset();
        if (asset != null &&
                asset.getSourcePath() != null &&
                !TextUtils.isEmpty(asset.getSourcePath())) {
            try {
                Uri uri = Uri.parse(asset.getSourcePath());
                File file = new File(FileUtils.getPath(getTrackerContext(), uri));

                // java.io.File.lastModified returns 0 for a missing file. This value is always
                // reported as the modification date and serves as the creation date below API 26.
                long creationDate = file.lastModified();
                long modificationDate = creationDate;
                // Files and BasicFileAttributes exist only from Android O, so only there is the
                // real creation time read.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BasicFileAttributes file_attr = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
                    FileTime fileTime_created = file_attr.creationTime();
                    creationDate = fileTime_created.toMillis();
                }

                int[] widthHeight = MediaFormatUtils.getMediaWidthHeight(getTrackerContext(), videoNode.isVideo() ? MediaFormatUtils.TYPE_VIDEO : MediaFormatUtils.TYPE_IMAGE, uri);
                jsonObject.put("mediaType", mediaType);
                jsonObject.put("pixelWidth", widthHeight[0]);
                jsonObject.put("pixelHeight", widthHeight[1]);
                jsonObject.put("duration", videoNode.getDurationInFrame());
                jsonObject.put("modificationDate", String.valueOf(modificationDate));
                jsonObject.put("creationDate", String.valueOf(creationDate));

            } catch (Exception exception) {
                Log.e(TAG, "getResourceInfo exception :" + exception.toString());
            }
        }
        return jsonObject;
    }

    /**
     * Keeps a running export time across pauses. Trace: BEGIN at t=1000 sets start and latest
     * start to 1000 and total to 0. USER_QUIT at 4000 makes the total 0+(4000−1000)=3000.
     * USER_CONTINUE at 6000 moves latest start to 6000. SUCCESS at 9000 makes the total
     * 3000+3000=6000 and sets end to 9000.
     */
    private void handleRenderDataChange(final String key, String data) {
        switch (key) {
            case Constant.VIDEO_RENDER_KEY_STATE:
                long currentTime = new Date().getTime();
                // A non-numeric state throws NumberFormatException here, before anything is
                // changed.
                int state = new Integer(data);
                switch (state) {
                    case Constant.VIDEO_RENDER_STATE_ERROR:
                        // no break
                    case Constant.VIDEO_RENDER_STATE_CRASH:
                        // no break
                    case Constant.VIDEO_RENDER_STATE_SUCCESS:
                        // ERROR, CRASH and SUCCESS close the session: they add the span since the
                        // latest start to the total and record the end time.
                        long tmpTotalTime = Long.parseLong(getRestoredVideoTrackData(Constant.VIDEO_RENDER_TIME_CURRENT_TOTAL_DURATION));
                        long tmpLastStartTime = Long.parseLong(getRestoredVideoTrackData(Constant.VIDEO_RENDER_TIME_LATEST_START));
                        restoreVideoTrackData(Constant.VIDEO_RENDER_TIME_CURRENT_TOTAL_DURATION, String.valueOf(tmpTotalTime + (currentTime - tmpLastStartTime)));
                        restoreVideoTrackData(Constant.VIDEO_RENDER_TIME_END, String.valueOf(currentTime));
                        break;
                    // Quitting adds the span since the latest start but sets no end time; CONTINUE
                    // later restarts the span.
                    case Constant.VIDEO_RENDER_STATE_USER_QUIT:
                        tmpTotalTime = Long.parseLong(getRestoredVideoTrackData(Constant.VIDEO_RENDER_TIME_CURRENT_TOTAL_DURATION));
                        tmpLastStartTime = Long.parseLong(getRestoredVideoTrackData(Constant.VIDEO_RENDER_TIME_LATEST_START));
                        restoreVideoTrackData(Constant.VIDEO_RENDER_TIME_CURRENT_TOTAL_DURATION, String.valueOf(tmpTotalTime + (currentTime - tmpLastStartTime)));
                        break;
                    case Constant.VIDEO_RENDER_STATE_USER_CONTINUE:
                        restoreVideoTrackData(Constant.VIDEO_RENDER_TIME_LATEST_START, String.valueOf(currentTime));
                        break;
                    // Resets progress and total and sets both start times. Falling into default
                    // only breaks, so nothing further happens.
                    case Constant.VIDEO_RENDER_STATE_BEGIN:
                        restoreVideoTrackData(Constant.VIDEO_RENDER_KEY_PROGRESS, "0.0000");
                        restoreVideoTrackData(Constant.VIDEO_RENDER_TIME_CURRENT_TOTAL_DURATION, "0");
                        restoreVideoTrackData(Constant.VIDEO_RENDER_TIME_START, String.valueOf(currentTime));
                        restoreVideoTrackData(Constant.VIDEO_RENDER_TIME_LATEST_START, String.valueOf(currentTime));
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the project by id and delegates. Id 0 returns null without touching the database or
     * the enable check. A project the query does not find reaches the delegate as null and takes
     * its cache-only path.
     */
    public HashMap<String, String> genVideoProjectTrackData(long projId, int state,  VideoOutFormat videoOutFormat) {
        if (projId == 0) {
            return null;
        }

        VideoProjectService videoProjectService = DbServiceFactory.createDbService(VideoProjectService.class);
        VideoProject videoProject = videoProjectService.queryProject(projId);

        return genVideoProjectTrackData(videoProject, state, videoOutFormat);
    }

    /**
     * Stores the resource list and the state first, so handleRenderDataChange has already updated
     * the end time and total duration that are read next. Aspect ratio, video duration and media
     * statistics follow one rule: compute and cache them when a format or project is given,
     * otherwise read the cached copy. This lets a call with only a state, as from
     * trackReportException, repeat the last export's figures. On an exception, the returned map
     * holds only the entries put before it.
     */
    public HashMap<String, String> genVideoProjectTrackData(VideoProject videoProject, int state, VideoOutFormat videoOutFormat) {
        if (checkDisabled()) return null;
        if (videoProject != null) {
            getInstance().restoreVideoRenderTrackData(Constant.VIDEO_RENDER_KEY_VIDEO_PROJECT_DATA, getInstance().getResourcesInfo(videoProject));
        }
        getInstance().restoreVideoRenderTrackData(Constant.VIDEO_RENDER_KEY_STATE, String.valueOf(state));

        HashMap<String, String> hashMap = new HashMap<>();

        String aspectRatio, fps, maxCodeRate, durationString;
        String exportProgress;
        String appState;

        try {
            String starTime = getRestoredVideoTrackData(Constant.VIDEO_RENDER_TIME_START);
            String endTime = getRestoredVideoTrackData(Constant.VIDEO_RENDER_TIME_END);
            String exportDuration = getRestoredVideoTrackData(Constant.VIDEO_RENDER_TIME_CURRENT_TOTAL_DURATION);
            if (videoOutFormat != null) {
                // Formats as width×height with ASCII digits, for example "1080x1920"; Locale.US
                // avoids localised digits.
                aspectRatio = String.format(Locale.US, "%dx%d", videoOutFormat.width, videoOutFormat.height);
                restoreVideoRenderTrackData(Constant.VIDEO_RENDER_KEY_ASPECT_RATIO, aspectRatio);
            } else if (videoProject == null) {
                aspectRatio = getRestoredVideoTrackData(Constant.VIDEO_RENDER_KEY_ASPECT_RATIO);
            } else {
                // With a project but no format, the size comes from the project's aspect setting
                // through getFormatFromVideoProject.
                VideoOutFormat exportSettingVideoOutFormat = getFormatFromVideoProject(videoProject);
                aspectRatio = String.format(Locale.US, "%dx%d", exportSettingVideoOutFormat.width, exportSettingVideoOutFormat.height);
                restoreVideoRenderTrackData(Constant.VIDEO_RENDER_KEY_ASPECT_RATIO, aspectRatio);
            }

            // Without a format, fixed defaults are reported. Neither value is cached.
            fps = videoOutFormat == null ? "30" : String.valueOf(videoOutFormat.frameRate);
            maxCodeRate = videoOutFormat == null ? "10485760" : String.valueOf(videoOutFormat.bitRate);

            if (videoProject != null) {
                durationString = String.valueOf(videoProject.getDurationMill());
                restoreVideoRenderTrackData(Constant.VIDEO_RENDER_KEY_DURATION, durationString);
            } else {
                durationString = getRestoredVideoTrackData(Constant.VIDEO_RENDER_KEY_DURATION);
            }

            exportProgress = getRestoredVideoTrackData(Constant.VIDEO_RENDER_KEY_PROGRESS);
            appState = String.valueOf(state);

            hashMap.put("export_start_time", starTime);
            hashMap.put("export_end_time", endTime);
            hashMap.put("export_duration", exportDuration);
            hashMap.put("aspect_ratio", aspectRatio);
            hashMap.put("fps", fps);
            hashMap.put("code_rate", maxCodeRate);
            hashMap.put("export_video_duration", durationString);
            hashMap.put("export_progress", exportProgress);
            hashMap.put("state", appState);

            // Always reported as "0".
            hashMap.put("is_vip", String.format(Locale.US, "%d", 0));

            if (videoProject != null) {
                // A null result, which this method returns when there is no node list, makes
                // putAll throw; the catch absorbs it, so the media keys and their cached copy are
                // left out.
                HashMap<String, String> jsonHashMap = getResourcesHashMapInfo(videoProject);
                hashMap.putAll(jsonHashMap);
                // Cached as a JSON string so the branch without a project can parse it back into a
                // map.
                getInstance().restoreVideoRenderTrackData(Constant.VIDEO_RENDER_KEY_MEDIA_INFO_2, JSON.toJSONString(jsonHashMap));
            } else {
                HashMap<String, String> jsonHashMap = JSONObject.parseObject(getRestoredVideoTrackData(Constant.VIDEO_RENDER_KEY_MEDIA_INFO_2), HashMap.class);
                hashMap.putAll(jsonHashMap);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Log.i(TAG, "genVideoProjectTrackData return :" + hashMap);
        return hashMap;
    }

    /**
     * Derives an output format from the project's aspect code. -1 follows the first video node's
     * source size, using the stored original size and probing the media only when either side is
     * 0. 11 uses the screen ratio and 12 its reciprocal. Any other code takes the AspectRatio
     * value. Example: a 1920×1080 source gives about 1.7778.
     */
    private VideoOutFormat getFormatFromVideoProject(VideoProject videoProject) {
        float screenRatio = 1.0f;
        float ratio = 1.0f;
        if (videoProject != null) {
            switch (videoProject.getAspectRatio()) {
                case -1:
                    // Try to get the size of the first video node.
                    VideoNode videoNode = videoProject.getVideoNode(0, 0);
                    int resultWidth = 0;
                    int resultHeight = 0;
                    if (videoNode != null && videoNode.getAsset() != null) {
                        BaseAsset asset = videoNode.getAsset();
                        resultWidth = asset.getOriginalWidth();
                        resultHeight = asset.getOriginalHeight();
                        if (resultWidth == 0 || resultHeight == 0) {
                            int[] sizeInts = MediaMetadataUtils.extractMediaSize(getTrackerContext(), Uri.parse(asset.getSourcePath()), asset.isVideo());
                            resultWidth = sizeInts[0];
                            resultHeight = sizeInts[1];
                        }
                        // Float division, so a zero height yields Infinity or NaN instead of
                        // throwing.
                        ratio = (resultWidth * 1.0f) / resultHeight;
                    }
                    break;
                case 11:
                    ratio = (DensityUtil.getScreenRatio(getTrackerContext()));
                    break;
                case 12:
                    screenRatio = DensityUtil.getScreenRatio(getTrackerContext());
                    ratio = 1.0f / screenRatio;
                    break;
                default:
                    ratio = AspectRatio.valueOf(videoProject.getAspectRatio()).getRealValue();
                    break;
            }
        }
        return new VideoOutFormat(MediaOutFormat.VideoType.STANDARD, AspectRatio.valueOf(videoProject.getAspectRatio()), ratio);
    }

    /**
     * Sums file sizes in bytes of the distinct source URIs in the first audio track and the first
     * video track. videoProject must be non-null. Sources whose file does not exist add nothing.
     */
    public long getVideoProjectSize(VideoProject videoProject) {
        if (checkDisabled()) return 0;
        long videoSize = 0;
        long audioSize = 0;
        long projSize = 0;
        List<String> uriPathList = new ArrayList<>();
        AudioTrack audioTrack = videoProject.getAudioTrack(0);
        if (audioTrack != null && audioTrack.getAudioNodes() != null) {
            for (AudioNode audioNode : audioTrack.getAudioNodes()) {
                if (audioNode.getAsset() != null) {
                    String uriString = audioNode.getAsset().getSourcePath();
                    // The URI list is shared by both loops, so a file used as both audio and video
                    // is counted once, under audio, because audio is scanned first.
                    if (!TextUtils.isEmpty(uriString) && !uriPathList.contains(uriString)) {
                        uriPathList.add(uriString);
                        File file = new File(FileUtils.getPath(getTrackerContext(), Uri.parse(uriString)));
                        if (file.exists()) {
                            audioSize += file.length();
                        }
                    }
                }
            }
        }
        // Each check guards the next access, so a project with no video track, a null first track
        // or no node list reports audio alone.
        List<VideoTrack> videoTracks = videoProject.getVideoTracks();
        if (videoTracks != null &&
                videoTracks.size() >= 1 &&
                videoTracks.get(0) != null &&
                videoTracks.get(0).getNodes() != null) {
            for (VideoNode videoNode : videoTracks.get(0).getNodes()) {
                if (videoNode.getAsset() != null) {
                    String uriString = videoNode.getAsset().getSourcePath();
                    if (!TextUtils.isEmpty(uriString) && !uriPathList.contains(uriString)) {
                        uriPathList.add(uriString);
                        File file = new File(FileUtils.getPath(getTrackerContext(), Uri.parse(uriString)));
                        if (file.exists()) {
                            videoSize += file.length();
                        }
                    }
                }
            }
        }
        projSize = videoSize + audioSize;
        Log.i(TAG, "getVideoProjectSize  videoSize :" + videoSize + ", audioSize :" + audioSize + ", projectSize :" + projSize);
        return projSize;
    }

    /**
     * Handles only the export-info event id. It reports when cached progress is strictly between 0
     * and 1, meaning an export began but did not finish. Example: "0.4200" is reported; "0" (also
     * the default) and "1.0000" are not. A non-numeric progress string throws
     * NumberFormatException to the caller.
     */
    public void trackReportException(final String track, final String trackData) {
        if (checkDisabled()) return;
        if (track != null) {
            Log.i(TAG, "trackReportException eventId :" + track);
            switch (track) {
                case "peldezo.export.export.info.click":
                    String exportProgressString = getRestoredVideoTrackData(TrackerHelper.Constant.VIDEO_RENDER_KEY_PROGRESS);
                    if (exportProgressString != null &&
                            Float.parseFloat(exportProgressString) < 1 &&
                            Float.parseFloat(exportProgressString) > 0) {
                        // A null literal cannot bind to the long overload, so this calls the
                        // VideoProject version, which uses only cached values. Passing CRASH also
                        // closes the timing, so the report carries an end time and total duration.
                        HashMap<String, String> hashMap = getInstance().genVideoProjectTrackData(null, TrackerHelper.Constant.VIDEO_RENDER_STATE_CRASH, null);
                        // The caller's trackData travels under "message" alongside the rebuilt
                        // export figures.
                        hashMap.put("message", trackData);
                        Tracker.getInstance().trackReportClick("peldezo.export.export.info.click", hashMap);
                    }
                    break;
            }

        }
    }



}
