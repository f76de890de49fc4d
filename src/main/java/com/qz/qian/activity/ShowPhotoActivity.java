/*
 * Shows one image file full screen, loading it in the background. The path comes from the
 * image_path extra, and a LoadPhotoTask is started with it once the views are bound. Tapping the
 * root layout finishes the screen, and taps on the photo go to a ShowPhotoTapListener. onDestroy
 * cancels the task.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.widgets.PhotoView;

import java.io.File;

public class ShowPhotoActivity extends BaseActivity implements View.OnClickListener {
    private static final String simpleName = ShowPhotoActivity.class.getSimpleName();
    private String imagePath;
    @Bind(R.id.root_layout)
    FrameLayout rootLayout;
    @Bind(R.id.photoView)
    PhotoView photoView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Kept so onDestroy can cancel it.
     */
    LoadPhotoTask loadTask;

    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, ShowPhotoActivity.class);
        intent.putExtra("image_path", imagePath);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_show_photo, null));
        ButterKnife.bind(this);
        initData();
        createLoadingDialog();
        File imageFile = new File(imagePath);
        long length = imageFile.length();
    }

    @Override
    protected String getPageName() {
        return simpleName;
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // start always puts image_path, so a launch through start finds it here.
        imagePath = bundle.getString("image_path");
    }

    private void createLoadingDialog() {
        rootLayout.setOnClickListener(this);
        photoView.setOnViewTapListener(new ShowPhotoTapListener(this));
        loadTask = new LoadPhotoTask(this);
        // Runs after initData so imagePath is already set.
        loadTask.execute(imagePath);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.root_layout == id) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(true) may interrupt the running task, and a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so no result reaches a destroyed screen.
            loadTask.cancel(true);
        }
    }
}
