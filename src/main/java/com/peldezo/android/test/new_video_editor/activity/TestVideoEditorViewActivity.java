/*
 * Menu screen that adds four test activities to the demo list. Each entry is a map holding the
 * info's desc under "name" and the ActivityInfo itself under "object".
 */
package com.peldezo.android.test.new_video_editor.activity;

import com.peldezo.android.test.AbsMainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestVideoEditorViewActivity extends AbsMainActivity {
  @Override
  protected void addDemos(List<Map<String, Object>> items) {
    items.add(getData(new ActivityInfo(TestTimeAxisActivity.class)));
    items.add(getData(new ActivityInfo(TestPieceProgressActivity.class)));
    items.add(getData(new ActivityInfo(TestVideoEditorBarActivity.class)));
    items.add(getData(new ActivityInfo(TestTimeRangeActivity.class)));
  }

  private Map<String, Object> getData(ActivityInfo info) {
    Map<String, Object> temp = new HashMap<>();
    temp.put("name", info.desc);
    temp.put("object", info);
    return temp;
  }

}
