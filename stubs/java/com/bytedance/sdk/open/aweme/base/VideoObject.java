// Stand-in for the TikTok open SDK's video object (com.bytedance.ies.ugc.aweme opensdk is not served by Maven Central).
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject implements IMediaObject {
    public ArrayList<String> mVideoPaths;
}
