/*
 * Checks the media store loaders against a stub folder of one photo and three videos spread over
 * two folders. The item loader is checked for filtering by source type and by video duration. The
 * album loader is checked for its list of folders and their counts. Each test reads display names
 * or album rows from the returned cursor and sorts them, so no test depends on the cursor's order.
 */
package com.peldezo.android.module.media;

import android.app.Application;
import android.database.Cursor;

import com.peldezo.android.module.media.entity.Album;
import com.peldezo.android.module.media.loader.AlbumLoader;
import com.peldezo.android.module.media.loader.AlbumMediaLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.mediastore.MediaFolder;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AlbumMediaLoaderTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaFolder folder = new MediaFolder();
        folder.photo("Camera/photo.png", 40, 30);
        // The three videos differ in their last argument, 50, 4000 and 90_000, and only that value
        // separates them under the duration bounds used below.
        folder.video("Camera/short.mp4", 320, 240, 50);
        folder.video("Camera/clip.mp4", 320, 240, 4000);
        folder.video("Movies/long.mp4", 640, 360, 90_000);
    }

    private List<String> names(Album album, FilterOptions options) {
        List<String> names = new ArrayList<>();
        try (Cursor c = AlbumMediaLoader.newInstance(app, album, options).loadInBackground()) {
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("_display_name")));
        }
        names.sort(null);
        return names;
    }

    @Test
    public void videosOutsideTheDurationBoundsAreNotListedPhotosAre() {
        FilterOptions options = new FilterOptions.Builder().setSourceType(FilterOptions.MEDIA_TYPE_IMAGE_AND_VIDEO)
                .setMinDuration(100).setMaxDuration(60_000).build();
        Album all = new Album(Album.ALBUM_ID_ALL, "All", null, 0);
        assertEquals(List.of("clip.mp4", "photo.png"), names(all, options));
    }

    @Test
    public void sourceTypeVideoListsVideosOnly() {
        FilterOptions options = new FilterOptions.Builder().setSourceType(FilterOptions.MEDIA_TYPE_VIDEO).build();
        Album all = new Album(Album.ALBUM_ID_ALL, "All", null, 0);
        assertEquals(List.of("clip.mp4", "long.mp4", "short.mp4"), names(all, options));
    }

    @Test
    public void albumsAreTheFoldersAfterTheAllAlbumWithTheirCounts() {
        FilterOptions options = FilterOptions.createDefault();
        List<String> rows = new ArrayList<>();
        try (Cursor c = AlbumLoader.newInstance(app, options).loadInBackground()) {
            while (c.moveToNext()) {
                Album album = Album.valueOf(c);
                rows.add(album.getDisplayName() + ":" + album.getCount() + (album.isAll() ? ":all" : ""));
            }
        }
        // Only the rows after the first are sorted, so the assertion also checks that the
        // all-media album comes first and counts all four items.
        rows.subList(1, rows.size()).sort(null);
        assertEquals(List.of("All:4:all", "Camera:3", "Movies:1"), rows);
    }
}
