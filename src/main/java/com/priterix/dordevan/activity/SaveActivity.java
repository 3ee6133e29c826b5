/*
 * Shows the files in the DordeVan folder under the shared Pictures directory as a two-column
 * thumbnail grid and lets the user delete them. onCreate loads the folder into FolderFiles, sorted
 * oldest first by modification time, then builds the adapter from the matching ImageFiles list. A
 * delete callback from the adapter removes the file at the adapter's selected position, reloads
 * the folder and passes the new list back to the adapter. loadLocalImages must run before
 * initAdapter, and refreshListView needs the adapter to exist already.
 */
package com.priterix.dordevan.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priterix.dordevan.R;
import com.priterix.dordevan.adapter.SaveThumbnailAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SaveActivity extends AppCompatActivity implements View.OnClickListener, SaveThumbnailAdapter.SaveThumbnailListener {

    /**
     * Folder listing sorted in place by lastModified ascending; it is null until a listing
     * succeeds, and the adapter's selected position indexes into it.
     */
    private File[] FolderFiles;
    /**
     * List view over FolderFiles made by Arrays.asList, so it shares the array's oldest-first
     * order; it stays the initial empty list while the folder is missing.
     */
    private List<File> ImageFiles = new ArrayList<>();
    /**
     * Absolute paths in the reverse order of FolderFiles, newest first: for files A (oldest), B
     * and C it holds C, B, A.
     */
    private List<String> paths = new ArrayList();
    private TextView tv_warning;
    private RecyclerView recyclerView;
    private ImageView imgDelete;
    private LinearLayout imgBack;
    private TextView title;
    private List<String> selectedImagesPaths = new ArrayList<>();

    private SaveThumbnailAdapter adapter;

    private void performImageDeletion() {
        File[] fileArr = this.FolderFiles;
        if (fileArr != null && fileArr.length > 0) {
            try {
                // Only the adapter's selected position picks the file; any exception in this
                // block, such as a position outside the array, is caught and ignored, so the later
                // reload and refresh are skipped.
                File deleted = FolderFiles[adapter.getSelectedPosition()];
                deleted.delete();
                // The reload runs before the refresh so that the adapter receives a list without
                // the deleted file.
                loadLocalImages();
                refreshListView();

                // Scans the deleted file's path so media listings drop it; the completion callback
                // does nothing.
                MediaScannerConnection.scanFile(SaveActivity.this, new String[]{deleted.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String str, Uri uri) {
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    private void loadLocalImages() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/DordeVan");
        File[] fileArr = this.FolderFiles;
        if (fileArr != null && fileArr.length > 0) {
            fileArr.clone();
        }
        // When the folder is not a directory, FolderFiles and ImageFiles keep their previous
        // contents.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            this.FolderFiles = listFiles;
            if (listFiles != null) {
                try {
                    if (listFiles.length > 1) {
                        Arrays.sort(listFiles, new Comparator<File>() {
                            @Override
                            public int compare(File file1, File file2) {
                                // Sorts ascending by timestamp: files modified at 100 and 200
                                // compare to -1, so the older file comes first.
                                return Long.compare(file1.lastModified(), file2.lastModified());
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
            setListPaths();
        }
    }

    private void setListPaths() {
        File[] fileArr = this.FolderFiles;
        if (fileArr != null) {
            this.ImageFiles = Arrays.asList(fileArr);
            this.paths.clear();
            // Walks the list backwards so that paths gets the newest file first.
            for (int size = this.ImageFiles.size() - 1; size >= 0; size--) {
                this.paths.add(this.ImageFiles.get(size).getAbsolutePath());
            }
        }
    }

    private void refreshListView() {
        File[] fileArr = this.FolderFiles;
        // A null or empty listing hides the grid and shows the warning text; either way the
        // adapter still receives ImageFiles.
        if (fileArr == null || fileArr.length <= 0) {
            this.recyclerView.setVisibility(View.INVISIBLE);
            this.tv_warning.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.tv_warning.setVisibility(View.GONE);
        }
        this.adapter.setFiles(ImageFiles);
    }

    private void initAdapter() {
        adapter = new SaveThumbnailAdapter(this, ImageFiles, this);
        // Lays the thumbnails out in two columns that scroll vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(adapter);
        refreshListView();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save);
        this.tv_warning = (TextView) findViewById(R.id.tv_warning_empty);
        this.imgBack = (LinearLayout) findViewById(R.id.btn_back);
        this.imgBack.setOnClickListener(this);
        this.recyclerView = (RecyclerView) findViewById(R.id.rcv_mysave);
        this.imgDelete = (ImageView) findViewById(R.id.iv_bin);
        this.title = (TextView) findViewById(R.id.tv_title);
        this.title.setText(R.string.my_save);
        loadLocalImages();
        initAdapter();
    }

    @Override
    public void onItemDelete(File file, int position) {
        // Ignores the passed file and position and deletes by the adapter's selected position
        // instead.
        performImageDeletion();
    }

    @Override
    public void onItemClick(int position) {
    }

    public void onSelectionChanged(boolean hasSelections) {

    }
}
