/*
 * Lists saved drafts, which are the subfolders of User_Template under the app's external files
 * directory, in a two-column grid, and lets the user delete or open one. Opening reads the draft's
 * template.json and parses it with Gson into a Template. applyStickers then rebuilds every text
 * and image element onto a new StickerView, which is stored in the static
 * EditThumbnailVer2Activity.sharedStickerView before the editor is started. onCreate must look up
 * emptyView and recyclerView before loadDrafts and setupRecycler use them. draftFiles is one list
 * shared with the adapter and is refilled in place.
 */
package com.priterix.dordevan.activity;

import activity.EditThumbnailVer2Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.priterix.dordevan.R;
import com.priterix.dordevan.adapter.SaveDraftAdapter;

import app.common.FontCache;
import dordevan.util.AppConstants;
import dordevan.util.BitmapLoader;
import dordevan.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;
import norbelia.sticker.stickerview.models.StickerInfor;
import norbelia.sticker.stickerview.models.Template;
import norbelia.sticker.stickerview.util.TemplateExporter;

public class SaveDraftActivity extends AppCompatActivity implements View.OnClickListener, SaveDraftAdapter.SaveDraftListener {

    /**
     * Final and handed to SaveDraftAdapter, so loadDrafts clears and refills this same object
     * rather than replacing it.
     */
    private final ArrayList<File> draftFiles = new ArrayList<>();
    private SaveDraftAdapter adapter;
    private LinearLayout backButton;
    private TextView titleView;
    private ImageView binButton;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * The raw directory listing, regular files included; draftFiles keeps only its subdirectories.
     */
    private File[] userTemplates;
    private List<String> fontNames = new ArrayList<>();

    /**
     * Deletes depth first: children go before their parent, so each directory is already empty
     * when its own delete call runs.
     */
    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File deleteFile : files) {
                deleteRecursively(deleteFile);
            }
        }
        file.delete();
    }

    /**
     * setupRecycler shows two columns per row. updateEmptyState calls notifyDataSetChanged on the
     * adapter, so it has to run after the adapter is created here.
     */
    private void setupRecycler() {
        adapter = new SaveDraftAdapter(this, this.draftFiles, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    /**
     * Returns the asset names inside the folder, an empty list for an empty folder, and null if
     * listing throws IOException.
     */
    private List<String> listAssets(String folder) {
        List<String> l = new ArrayList<>();
        try {
            String[] paths = getAssets().list(folder);
            if (paths.length > 0) {
                for (String path : paths) {
                    l.add(path);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return l;
    }

    /**
     * If User_Template is not yet a directory, nothing changes, and draftFiles keeps its previous
     * contents (empty on first load). Otherwise the listing is sorted oldest first by
     * last-modified time and only folders are kept. Example: dir A (modified 100), dir B (modified
     * 50) and file c.txt give draftFiles [B, A].
     */
    private void loadDrafts() {
        File extStore = getExternalFilesDir(null);
        File dir = new File(extStore + "/User_Template");
        if (userTemplates != null && userTemplates.length > 0) {
            File[] arr = userTemplates.clone();
        }
        if (dir.isDirectory()) {
            userTemplates = dir.listFiles();
            DebugLog.log("listFile: " + userTemplates.length + " elements");
            try {
                if (userTemplates != null && userTemplates.length > 1) {
                    Arrays.sort(userTemplates, new Comparator<File>() {
                        @Override
                        public int compare(File file1, File file2) {
                            return Long.compare(file1.lastModified(), file2.lastModified());
                        }
                    });
                }
            } catch (Exception ex) {
            }
            draftFiles.clear();
            for (int i = 0; i < userTemplates.length; i++) {
                if (userTemplates[i].isDirectory())
                    draftFiles.add(userTemplates[i]);
            }
            // This sets only emptyView; the recycler's own visibility is switched in
            // updateEmptyState.
            if (draftFiles.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the draft whose folder is named by name, reading its template.json. If parsing yields
     * null, nothing opens and no message is shown.
     */
    private void openDraft(String name) {
        File extStore = getExternalFilesDir(null);
        File file = new File(extStore, "/User_Template/" + name + "/template.json");
        String templateJson = TemplateExporter.readFileToString(file);
        Template template = new Gson().fromJson(templateJson, Template.class);
        if (template != null) {
            DebugLog.log("openEditThumbnail - listSticker - " + template.getElements().size() + " elements");
            // The shared StickerView is replaced and fully populated before startActivity, so the
            // new editor instance receives this draft's stickers.
            EditThumbnailVer2Activity.sharedStickerView = new StickerView(this);
            EditThumbnailVer2Activity.sharedStickerView.setOldProjectHeight(template.getHeight());
            EditThumbnailVer2Activity.sharedStickerView.setOldProjectWidth(template.getWidth());
            EditThumbnailVer2Activity.sharedStickerView.setSavedBG(template.getSavedBgPath());
            applyStickers(template.getElements(), EditThumbnailVer2Activity.sharedStickerView);
            Intent intent = new Intent(this, EditThumbnailVer2Activity.class);
            // Every draft is opened with the same fixed cover size label, whatever size the
            // template stores.
            intent.putExtra(AppConstants.dataSizeKey, "Cover (2560 * 1440)");
            intent.putExtra(AppConstants.isUserTemplateKey, true);
            intent.putExtra(AppConstants.templateNameKey, name);
            this.startActivity(intent);
        }
    }

    /**
     * Shows the grid when drafts exist and the empty message otherwise, then refreshes the
     * adapter, so the adapter must already exist.
     */
    private void updateEmptyState() {
        if (draftFiles != null && draftFiles.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectionChanged(boolean selecting) {
    }

    /**
     * The draft to delete is taken from draftFiles by position, not from f. After deleting, the
     * list is reloaded from disk. Any exception, such as a stale position, is caught and the grid
     * is left unchanged.
     */
    @Override
    public void onItemDelete(File f, int position) {
        try {
            DebugLog.log("clickDelete: pos: " + position);
            DebugLog.log("clickDelete: path: " + draftFiles.get(position).getAbsolutePath());
            deleteRecursively(draftFiles.get(position));
            loadDrafts();
            updateEmptyState();
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClick(int position) {
        DebugLog.log("onClickItem: pos : " + position);
        // The folder name is the template name that openDraft uses to build the template.json
        // path.
        String path = draftFiles.get(position).getName();
        openDraft(path);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        emptyView = findViewById(R.id.tv_warning_empty);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.rcv_mysave);
        binButton = findViewById(R.id.iv_bin);
        titleView = findViewById(R.id.tv_title);

        // Drafts are loaded before the adapter is built, so the grid starts with the full list.
        loadDrafts();
        setupRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("#ProjectFragment - onResume");
    }

    /**
     * Each sticker's saved x, y, height and width are truncated to ints. TXT entries become
     * TextStickers and IMG entries become DrawableStickers; any other type is skipped. Sticker
     * order in the list is the order in which they are added.
     */
    public void applyStickers(List<StickerInfor> listSticker, StickerView stickerView) {
        for (StickerInfor sticker : listSticker) {
            int x = (int) sticker.getConstraints().getX().getValue();
            int y = (int) sticker.getConstraints().getY().getValue();
            int h = (int) sticker.getConstraints().getHeight().getValue();
            int w = (int) sticker.getConstraints().getWidth().getValue();
            int rotateDegree = sticker.getRotate();
            int alpha = sticker.getAlpha();
            if (sticker.getType().equals("TXT")) {
                String textContent = sticker.getTextContent();
                TextSticker textSticker = new TextSticker(this);
                textSticker.setText(textContent);
                int fontIndex = sticker.getFont();
                // The font asset listing is read again for every text sticker. The saved font
                // index is used as a position in that listing, so it selects whichever file is at
                // that position.
                fontNames = listAssets("font");
                Typeface font = Typeface.createFromAsset(this.getAssets(), AppConstants.fontFolder + fontNames.get(fontIndex));
                textSticker.setTypeface(font, fontIndex);
                if (sticker.getTextColor() != "#FFFFFF") {
                    int txtColor = Color.parseColor(sticker.getTextColor());
                    textSticker.setTextColor(txtColor, sticker.getPosTextColor());
                }
                if (sticker.getDisplayMode() == 1) { //setShadow
                    textSticker.setShadow(sticker.getTextShadow());
                } else if (sticker.getDisplayMode() == 2) { //setTextBG
                    // Any failure while loading the background texture is caught, so the sticker
                    // is still added, just without a shader.
                    try {
                        int idx = sticker.getTextShaderIndex();
                        String stringPathBg = FontCache.getInstance().getAssetNames().get(idx);
                        DebugLog.log("stringPathBg: " + stringPathBg);
                        Bitmap bitmapBg = BitmapLoader.loadBitmap(getApplicationContext(), stringPathBg);
                        BitmapShader bitmapShader = new BitmapShader(bitmapBg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        textSticker.setSecondaryColor(idx);
                        textSticker.setShader(bitmapShader);
                    } catch (Exception e) {
                    }
                }
                textSticker.placeSticker(w, h);
                textSticker.setLetterSpacing(sticker.getSpaceLetter());
                textSticker.setLineSpacing(sticker.getMutiLine());
                textSticker.setTextAlpha(alpha);
                // The position is divided by the scale before adding, and the sticker is then
                // scaled up: x=300 with scale 2 is added at 150 and then scaled by 2.
                stickerView.addSticker(textSticker, x / sticker.getScale(), y / sticker.getScale());
                if (rotateDegree != 0) {
                    stickerView.rotateSticker(textSticker, rotateDegree);
                }
                stickerView.scaleSticker(textSticker, sticker.getScale());
                textSticker.setBold(sticker.isBold());
                textSticker.setItalic(sticker.isItalic());
                textSticker.setUnderline(sticker.isUnderline());

                // Alignment 1 maps to ALIGN_OPPOSITE, 2 to ALIGN_NORMAL, and 0 or any other value
                // to ALIGN_CENTER.
                if (sticker.getAlignment() == 1) {
                    textSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                } else if (sticker.getAlignment() == 2) {
                    textSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                } else {
                    textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                }

                textSticker.setStroke(sticker.getStrokePaintColor(), sticker.getStrokePaintWidth());
                textSticker.setBgColor(Color.parseColor(sticker.getBgColor()), sticker.getBgColorIndex());
            } else if (sticker.getType().equals("IMG")) {
                DrawableSticker img = null;
                // With no path, or an IOException while reading the file, img stays null and the
                // continue below skips this element.
                if (sticker.getUriPath() != null) {
                    try {
                        File f = new File(sticker.getUriPath());
                        InputStream inputStream = new FileInputStream(f);
                        Drawable d = Drawable.createFromStream(inputStream, sticker.getUriPath());
                        inputStream.close();
                        img = new DrawableSticker(d, this);
                        img.refresh(true);
                        img.setTag(sticker.getUriPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (img == null) {
                    continue;
                }
                // Unlike text, an image is rotated and scaled before it is added, and it is placed
                // at the unscaled x and y.
                img.setDrawableAlpha(alpha);
                if (sticker.getRotate() != 0) {
                    stickerView.rotateSticker(img, sticker.getRotate());
                }

                stickerView.scaleSticker(img, sticker.getScale());

                // Circle and the polygon template shape are applied explicitly, the latter with
                // its percentage points; any other value keeps the sticker's existing shape.
                int shape = sticker.getShape();
                if (shape == StickerInfor.SHAPE_CIRCLE) {
                    img.setShapeType(StickerInfor.SHAPE_CIRCLE);
                } else if (shape == StickerInfor.SHAPE_DACBIET_TEMPLATE) {
                    img.setShapeType(StickerInfor.SHAPE_DACBIET_TEMPLATE);
                    img.setPolygonPoints(sticker.getPathPercent());
                }
                img.setCornerRadius(sticker.getCornerRadius());
                img.setIcon(sticker.getPosIcon(), sticker.isIcon());
                img.setHorizontalFlip(sticker.getFlipHorizontal()).setVerticalFlip(sticker.getFlipVertical());

                // The saved width and height become the drawable's intrinsic size, replacing the
                // decoded image's own dimensions.
                img.setIntrinsicWidth(w);
                img.setIntrinsicHeight(h);

                stickerView.addSticker(img, x, y);
            }
        }
    }
}
