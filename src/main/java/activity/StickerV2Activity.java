package activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapters.CategoryAdapter;
import app.editor.adapters.StickerDetailAdapter;
import app.editor.models.sticker.StickerGroupList;
import app.rate.AppUtils;
import app.rate.util.NetworkUtils;
import cache.StickerCache;

import com.priterix.dordevan.R;

import dordevan.dialog.StickerDownloadDialogFragment;

import java.io.File;
import java.util.List;

/**
 * Sticker packs of the editor session (StickerCache): a tab per group and a grid of its stickers.
 * The chosen sticker's file, downloaded first when missing, goes back to EditThumbnailVer2Activity
 * under EXTRA_STICKER_PATH and EXTRA_STICKER_POS.
 */
public class StickerV2Activity extends AppCompatActivity {
    /** Read by StickerImageAdapter when it creates a holder. */
    public static boolean hideStickerBadges;

    private final List<StickerGroupList> groups = StickerCache.getInstance().getStickers();
    private CategoryAdapter categoryAdapter;
    private RecyclerView stickerRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_v2);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stickerRecycler = findViewById(R.id.rcv_sticker_detail);
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        RecyclerView categoryRecycler = findViewById(R.id.rcv_category);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryAdapter(this, groups, new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position, int id) {
                showGroup(position);
            }
        });
        categoryRecycler.setAdapter(categoryAdapter);
        if (!groups.isEmpty()) {
            showGroup(0);
        }
    }

    private void showGroup(int position) {
        final StickerGroupList group = groups.get(position);
        categoryAdapter.setSelectedId(group.getId());
        stickerRecycler.setAdapter(new StickerDetailAdapter(this, group, new StickerDetailAdapter.OnStickerClickListener() {
            @Override
            public void onStickerClick(String url, int stickerPos) {
                // 0 is free; the others need a purchase, and without one the shop opens.
                if (group.getStickers().get(stickerPos).getPremium() == 0 || AppUtils.isPremium(StickerV2Activity.this)) {
                    selectSticker(group, url, stickerPos);
                } else if (!NetworkUtils.isNetworkAvailable(StickerV2Activity.this)) {
                    Toast.makeText(StickerV2Activity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(StickerV2Activity.this, ShopActivity.class));
                }
            }
        }));
    }

    /** The file is Pictures/DordeVan/.ThumbnailSticker/<group><pos>.png, as StickerDetailAdapter checks. */
    private void selectSticker(StickerGroupList group, String url, final int stickerPos) {
        File stickerDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DordeVan/.ThumbnailSticker");
        File stickerFile = new File(stickerDir, group.getName() + stickerPos + ".png");
        if (!stickerDir.exists()) {
            stickerDir.mkdirs();
        }
        if (stickerFile.exists()) {
            returnSticker(stickerFile.getPath(), stickerPos);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        } else {
            new StickerDownloadDialogFragment(this, url, stickerFile, new StickerDownloadDialogFragment.DownloadListener() {
                @Override
                public void onDownloaded(String path) {
                    returnSticker(path, stickerPos);
                }
            }).show(getSupportFragmentManager(), "dialog_download");
        }
    }

    private void returnSticker(String path, int stickerPos) {
        Intent data = new Intent();
        data.putExtra(EditThumbnailVer2Activity.EXTRA_STICKER_PATH, path);
        data.putExtra(EditThumbnailVer2Activity.EXTRA_STICKER_POS, stickerPos);
        setResult(EditThumbnailVer2Activity.REQUEST_ADD_STICKER, data);
        finish();
    }
}
