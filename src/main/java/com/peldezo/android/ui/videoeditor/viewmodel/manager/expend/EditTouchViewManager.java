/*
 * Connects a PictureMatrixLayout's drag and pinch gestures to the current video node's position
 * (lr, ud) and scale. initTouchViewListener installs a provider that reads those values from the
 * current node, and a gesture listener that turns each change into a location or scale command for
 * the current node index. While a gesture runs, each step pauses playback and executes a command
 * without saving it. When the gesture ends, a command carrying the values captured by the Before
 * callbacks is executed and saved. The guide-line callbacks are forwarded to the state controller.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.expend;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.video.VideoLocationUpdateCommand;
import com.peldezo.android.module.videoeditor.command.video.VideoScaleUpdateCommand;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditChildManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditUIManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditDialogController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTouchViewController;
import com.peldezo.android.widget.PictureMatrixLayout;

public class EditTouchViewManager extends EditChildManager<PictureMatrixLayout> implements OnEditTouchViewController {

    public EditTouchViewManager(PictureMatrixLayout rootView, EditUIManager uiManager) {
        super(rootView, uiManager);
    }

    /**
     * Nothing reaches the layout until this runs, and it installs nothing when there is no view.
     */
    public void initTouchViewListener() {
        if (view == null) {
            return;
        }

        view.setPictureInfoProvider(new PictureMatrixLayout.OnPictureInfoProvider() {
            // Each getter falls back when there is no current node or no picture info: 0 for lr
            // and ud, 1 for scale.
            @Override
            public float getCurLr() {
                VideoNode node = dataController.getCurVideoNode();
                if (node != null && node.getPictureInfo() != null) {
                    return node.getPictureInfo().getLr();
                }
                return 0.0F;
            }

            @Override
            public float getCurUd() {
                VideoNode node = dataController.getCurVideoNode();
                if (node != null && node.getPictureInfo() != null) {
                    return node.getPictureInfo().getUd();
                }
                return 0.0f;
            }

            @Override
            public float getCurScale() {
                VideoNode node = dataController.getCurVideoNode();
                if (node != null && node.getPictureInfo() != null) {
                    return node.getPictureInfo().getScale();
                }
                return 1.0f;
            }
        });
        view.setOnGestureDetectorListener(new PictureMatrixLayout.OnGestureDetectorListener() {

            // These hold the starting values of the current gesture. The Before callbacks write
            // them and the end callbacks read them; being float fields, they are 0 until a Before
            // callback has run.
            private float oldLr;
            private float oldUd;
            private float oldScale;

            @Override
            public void onShowHorizontalLine(boolean isShow) {
                stateController.showHorizontalLine(isShow);
            }

            @Override
            public void onShowVerticalLine(boolean isShow) {
                stateController.showVerticalLine(isShow);
            }

            @Override
            public void onPictureChangeBefore(float lr, float ud) {
                oldLr = lr;
                oldUd = ud;
            }

            // This is an intermediate step. No old position is set and the command is not saved,
            // so only the final onPictureChanged call is stored.
            @Override
            public void onPictureChange(float lr, float ud) {
                stateController.pauseVideoAndFling();
                int curNodeIndex = dataController.getCurVideoNodeIndex();
                VideoLocationUpdateCommand command = new VideoLocationUpdateCommand(dataController.getResources().getString(R.string.notice_canvas_move));
                command.setNodeIndex(curNodeIndex);
                command.setNewLrUd(lr, ud);
                command.execute();
                Logger.LOGE(TAG, "  执行命令 更新画布位置 lr=" + lr + ",ud" + ud);
            }

            @Override
            public void onPictureChanged(float lr, float ud) {
                int curNodeIndex = dataController.getCurVideoNodeIndex();
                VideoLocationUpdateCommand command = new VideoLocationUpdateCommand(dataController.getResources().getString(R.string.notice_canvas_move));
                command.setNodeIndex(curNodeIndex);
                // The old values come from onPictureChangeBefore, so that callback must come first
                // for the saved command to carry the real starting position.
                command.setOldLrUd(oldLr, oldUd);
                command.setNewLrUd(lr, ud);
                command.execute();
                command.save();
                Logger.LOGE(TAG, "  存储命令 更新画布位置 lr=" + lr + ",ud" + ud);
            }

            @Override
            public void onScaleChangeBefore(float oldScale) {
                this.oldScale = oldScale;
            }

            @Override
            public void onScaleChange(float scale) {
                stateController.pauseVideoAndFling();
                int curNodeIndex = dataController.getCurVideoNodeIndex();
                VideoScaleUpdateCommand command = new VideoScaleUpdateCommand(dataController.getResources().getString(R.string.notice_canvas_zoom));
                command.setNodeIndex(curNodeIndex);
                // Intermediate zoom steps set the old scale but, like moves, are executed without
                // being saved.
                command.setOldScale(oldScale);
                command.setNewScale(scale);
                command.execute();

                OnEditDialogController dialogController = uiManager.getDialogController();
                //缩放弹窗显示时同步更新弹窗的值
                if(dialogController.getShowDialogType() == 8) {
                    VideoNode curVideoNode = dataController.getCurVideoNode();
                    dialogController.updateDialogValue(scale, curVideoNode != null && curVideoNode.isEnding(), false, curNodeIndex, false);
                }
            }

            @Override
            public void onScaleChanged(float scale) {
                int curNodeIndex = dataController.getCurVideoNodeIndex();
                VideoScaleUpdateCommand command = new VideoScaleUpdateCommand(dataController.getResources().getString(R.string.notice_canvas_zoom));
                command.setNodeIndex(curNodeIndex);
                command.setOldScale(oldScale);
                command.setNewScale(scale);
                command.execute();
                // Saving happens only here, at the end of the pinch.
                command.save();
            }
        });

    }

    @Override
    public void setEditEnable(boolean isEnable) {
        // Does nothing when the layout is absent.
        if (view == null) {
            return;
        }

        view.setEditEnable(isEnable);
    }
}
