/*
 * Builds the editor overlay by inflating one layout that holds a music switcher, a template
 * switcher and an editable menu, and keeps references to those three children. Setting an
 * IMediaEditControl registers the same callback on all three, so each of them can forward user
 * actions to it. Music name and author updates and resets are passed straight to the music
 * switcher, and getters expose the three children for direct setup.
 */
package com.peldezo.android.module.videoeditor.manager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.manager.ui.view.EditableMenuView;
import com.peldezo.android.module.videoeditor.manager.ui.view.IMusicDataListener;
import com.peldezo.android.module.videoeditor.manager.ui.view.MusicSwitchControlView;
import com.peldezo.android.module.videoeditor.manager.ui.view.TemplateSwitchView2;

/**
 * 视频编辑覆盖层布局
 */
public class MediaEditControlLayout extends ConstraintLayout implements IMusicDataListener {

    /**
     * Assigned in initView during construction; each is null if the inflated layout has no view
     * with the matching id.
     */
    private MusicSwitchControlView musicSwitchControlView;
    private TemplateSwitchView2 templateSwitchView;
    private EditableMenuView editableMenuView;

    public MediaEditControlLayout(@NonNull Context context) {
        this(context, null);
    }

    public MediaEditControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is inflated once per instance.
     */
    public MediaEditControlLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the content and returns this layout, so the lookups
        // below search its new children.
        View rootLayout = inflater.inflate(R.layout.layout_media_edit_control, this);
        musicSwitchControlView = rootLayout.findViewById(R.id.msc_edit_music);
        templateSwitchView = rootLayout.findViewById(R.id.tsv_edit_template);
        editableMenuView = rootLayout.findViewById(R.id.emv_edit_menu);
    }

    /**
     * Each call appends rather than replaces; for the editable menu, passing the same control
     * twice makes every menu click reach it twice.
     */
    public void setMediaEditControl(IMediaEditControl mediaEditControl) {
        musicSwitchControlView.addMediaEditControlCallback(mediaEditControl);
        templateSwitchView.addMediaEditControlCallback(mediaEditControl);
        editableMenuView.addMediaEditControlCallback(mediaEditControl);
    }

    public MusicSwitchControlView getMusicSwitchControlView() {
        return musicSwitchControlView;
    }

    public TemplateSwitchView2 getTemplateSwitchView() {
        return templateSwitchView;
    }

    public EditableMenuView getEditableMenuView() {
        return editableMenuView;
    }

    /**
     * Delegates to the music switcher, which must already have been found by initView.
     */
    @Override
    public void updateMusicData(String musicName, String musicAuthor) {
        musicSwitchControlView.updateMusicData(musicName, musicAuthor);
    }

    @Override
    public void resetMusicView() {
        musicSwitchControlView.resetMusicView();
    }
}
