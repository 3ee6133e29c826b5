/*
 * Lists the regular files in the public Pictures/DordeVan folder, oldest first, and lets the user
 * open or delete each one. loadThumbnails reads the folder, filters out subfolders into
 * imageFiles, builds a new adapter over that list and then rebuilds imagePaths. After each load,
 * imagePaths matches imageFiles index for index. A click looks up its path in imagePaths by
 * adapter position. A delete removes the file, asks the media scanner to rescan its path and
 * reloads the whole folder, and each load also toggles the empty-state text.
 */
package com.priterix.dordevan.activity;

import activity.SaveAndShareActivity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priterix.dordevan.R;
import com.priterix.dordevan.adapter.SaveThumbnailAdapter;

import dordevan.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the files in Pictures/DordeVan as a two-column grid. Tapping a cell opens
 * SaveAndShareActivity with that file's absolute path under "path".
 */
public class SaveThumbnailActivity extends AppCompatActivity {


    private RecyclerView recyclerView;
    private TextView emptyWarning;
    private SaveThumbnailAdapter adapter;
    private LinearLayout backButton;
    /**
     * Raw listing from the last load, sorted by modification time; it may still contain
     * subfolders.
     */
    private File[] files;
    /**
     * Regular files shown in the grid; the adapter is built on this list, so positions from its
     * callbacks index into it.
     */
    private final List<File> imageFiles = new ArrayList<>();
    /**
     * Absolute paths parallel to imageFiles, filled by updatePaths at the end of each load.
     */
    private final List<String> imagePaths = new ArrayList<>();
    /**
     * Rebuilds the paths from imageFiles by index, so it has to run after imageFiles changes, or
     * the two lists would name different files at the same position.
     */
    private void updatePaths(){
        imagePaths.clear();
        for (int i = 0; i < imageFiles.size(); i++) {
            imagePaths.add(imageFiles.get(i).getAbsolutePath());
        }
    }
    /**
     * A fresh adapter and listener are created on every call, so each load replaces the previous
     * ones; the grid is vertical with two columns.
     */
    private void setupAdapter(){
        adapter = new SaveThumbnailAdapter(this, imageFiles, new SaveThumbnailAdapter.SaveThumbnailListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SaveThumbnailActivity.this, SaveAndShareActivity.class);
                // position comes from the adapter built on imageFiles, and imagePaths was rebuilt
                // from that same list, so the index selects the tapped file's path.
                intent.putExtra("path",imagePaths.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemDelete(File obj, int position) {
                try {
                    // The boolean from delete() is not checked; whether or not the file went away,
                    // the scan and the reload below still run.
                    imageFiles.get(position).delete();
                    // Scans the removed file's path so the media store drops its entry.
                    MediaScannerConnection.scanFile(SaveThumbnailActivity.this, new String[]{imageFiles.get(position).getAbsolutePath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                } catch (Exception ignored) {

                }
                // Runs even when the block above threw; reloading rebuilds imageFiles, the adapter
                // and imagePaths from disk, so the deleted entry disappears without editing the
                // lists by hand.
                loadThumbnails();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadThumbnails(){
        // If Pictures/DordeVan does not exist or is not a directory, nothing below runs and the
        // lists, adapter and warning are left as they were.
        File destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final File desDirectory = new File(destination + "/DordeVan");
        if (files != null) {
            if (files.length > 0) {
                files.clone();
            }
        }

        if (desDirectory.isDirectory()) {
            files = desDirectory.listFiles();
            // listFiles() returns null when the folder cannot be read
            if (files == null) {
                files = new File[0];
            }
            DebugLog.log("listFile: " + files.length + " elements");
            try {
                if (files != null) {
                    if (files.length > 1) {
                        // Ascending by lastModified, so the oldest file comes first; files
                        // modified at 2000 ms and 1000 ms end up as [1000, 2000]. Sorting is
                        // skipped for zero or one entry.
                        Arrays.sort(files, new Comparator<File>() {
                            @Override
                            public int compare(File lhs, File rhs) {
                                return Long.compare(lhs.lastModified(), rhs.lastModified());
                            }
                        });
                    }
                }

            } catch (Exception ex) {
            }

            imageFiles.clear();
            // Only subfolders are dropped; any other file is kept whatever its type.
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    imageFiles.add(files[i]);
                }
            }
            setupAdapter();
            adapter.setFiles(imageFiles);
            // The warning shows only when no regular files remain, e.g. a folder holding nothing
            // but subfolders.
            if (imageFiles.size() > 0){
                emptyWarning.setVisibility(View.GONE);
            } else {
                emptyWarning.setVisibility(View.VISIBLE);
            }
            // Must follow the rebuild of imageFiles, or a click would open a path from the
            // previous listing.
            updatePaths();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_thumbnail);
        recyclerView = findViewById(R.id.rcv_mysave);
        emptyWarning = findViewById(R.id.tv_warning_empty);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The folder is read here and after each delete; onResume does not reload it.
        loadThumbnails();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("#ProjectFragment - onResume");
    }
}
