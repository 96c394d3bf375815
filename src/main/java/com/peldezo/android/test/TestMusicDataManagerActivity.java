/*
 * Test screen for the shared MusicDataManager. onCreate sets up a vertical list backed by
 * MyAdapter and wires three buttons. "Check" asks for MIR data for one fixed m4a path. "Previous"
 * and "next" display the name of the manager's current music. Tapping a list row asks for MIR data
 * for that row's file path. onResume triggers fetchOfficeMusic on every resume. The transfer, MIR
 * and data-change callbacks passed here are all empty. MyAdapter shows no rows until it receives a
 * list through setDataList.
 */
package com.peldezo.android.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.manager.music.OnFileTransferListener;
import com.peldezo.android.module.videoeditor.manager.music.OnMusicMirCallback;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;

import java.util.List;

public class TestMusicDataManagerActivity extends Activity {
    private MusicDataManager musicDataManager;
    private TextView tvCurrentMusic;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_music_data_manager);
        // The manager is a singleton, so calls from this screen act on the same state as the rest
        // of the app.
        musicDataManager = MusicDataManager.getInstance();

        RecyclerView rvMusics = findViewById(R.id.rv_musics);
        rvMusics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MyAdapter(this);
        rvMusics.setAdapter(adapter);
        tvCurrentMusic = findViewById(R.id.tv_current_music);
        // Shows the target path in a toast, reports the toast to the GrowingIO agent, and then
        // requests MIR data for that same fixed path.
        findViewById(R.id.btn_check).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Toast toast = Toast.makeText(this, "/data/user/0/com.peldezo.android/app_vida/resource/music/files_music/2e3827432dbe9595e16e2479020a9f7f/cd175f2f18d3089f257fc5228a4fc1.m4a", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            musicDataManager.checkAndFetchMirData("/data/user/0/com.peldezo.android/app_vida/resource/music/files_music/2e3827432dbe9595e16e2479020a9f7f/cd175f2f18d3089f257fc5228a4fc1.m4a", new OnFileTransferListener() {
                @Override
                public void onFileTransferState(int state, Throwable throwable) {

                }

                @Override
                public void onFileTransferProgress(float progress) {

                }
            }, new OnMusicMirCallback() {
                @Override
                public void onMusicMirRequest() {

                }

                @Override
                public void onMusicMirResult(String filePath) {

                }
            });


        });

        findViewById(R.id.btn_previous).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Shows the name of whatever getCurrentMusic returns, which depends on the manager
            // already holding a current music.
            IMusicEntity currentMusic = musicDataManager.getCurrentMusic();
            tvCurrentMusic.setText(currentMusic.getName());
        });
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            IMusicEntity currentMusic = musicDataManager.getCurrentMusic();

            tvCurrentMusic.setText(currentMusic.getName());

        });


        // Uses the position captured when the row was bound to look up the entry in the adapter's
        // list; the outer class can read the private field of the nested adapter directly.
        adapter.setOnItemClickListener(position -> {
            IMusicEntity iMusicEntity = adapter.dataList.get(position);
            musicDataManager.checkAndFetchMirData(iMusicEntity.getFilePath(), new OnFileTransferListener() {
                @Override
                public void onFileTransferState(int state, Throwable throwable) {

                }

                @Override
                public void onFileTransferProgress(float progress) {

                }
            }, new OnMusicMirCallback() {
                @Override
                public void onMusicMirRequest() {

                }

                @Override
                public void onMusicMirResult(String result) {

                }
            });
        });

        // Registers a data listener whose body is empty, so changes to the current music do not
        // update the screen.
        musicDataManager.setOnMusicDataListener((currentMusicChanged, throwable) -> {


        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the foreground, so the fetch repeats on each
        // return.
        musicDataManager.fetchOfficeMusic();
    }

    /**
     * Adapter with a single row type. Each row is a plain TextView showing an IMusicEntity's name,
     * and it reports taps by position to one optional listener.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        private List<IMusicEntity> dataList;
        private Context context;
        private OnItemClickListener onItemClickListener;

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the list reference and redraws every row; changes to the list made after this
         * call appear only after another notify.
         */
        public void setDataList(List<IMusicEntity> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is built in code, not from a layout. It has white text and 10 px of padding
            // above and below, and it fills the parent's width.
            TextView tv = new TextView(context);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(0, 10, 0, 10);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MyViewHolder(tv);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.textView.setText(dataList.get(position).getName());
            // A new listener is attached on each bind and captures that bind's position; with no
            // listener set, a tap does nothing.
            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so onBindViewHolder is not reached before
            // setDataList provides data.
            return dataList == null ? 0 : dataList.size();
        }

        public static class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public MyViewHolder(TextView v) {
                super(v);
                textView = v;
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Has one abstract method, so setOnItemClickListener accepts a lambda that takes the
         * tapped position.
         */
        interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
