/*
 * Lists sticker groups as horizontal tabs and shows the chosen group's stickers in a fragment. The
 * groups list is read from StickerCache's singleton when the activity object is constructed, so
 * the cache must be filled before this screen starts. A tab click calls showGroup with the tab's
 * position, which marks that group's id as selected in the adapter and swaps the fragment in
 * sticker_container. The first group opens by default.
 */
package activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapters.CategoryAdapter;
import app.editor.listeners.StickerDetailFragment;
import app.editor.models.sticker.StickerGroupList;
import app.thumbnail.editor.R;
import cache.StickerCache;

import java.util.List;

/**
 * Sticker packs for EditThumbnailActivity: a tab per group of the session's StickerCache, and the
 * group's StickerDetailFragment, which returns the chosen sticker and finishes this screen.
 */
public class StickerActivity extends AppCompatActivity {
    private final List<StickerGroupList> groups = StickerCache.getInstance().getStickers();
    private CategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView categoryRecycler = findViewById(R.id.rcv_category);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryAdapter(this, groups, new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position, int id) {
                // The click's id argument goes unused; the group is looked up again by position.
                showGroup(position);
            }
        });
        categoryRecycler.setAdapter(categoryAdapter);
        // With no groups, no tab is selected and the container stays empty; showGroup(0) would
        // throw IndexOutOfBoundsException on an empty list.
        if (!groups.isEmpty()) {
            showGroup(0);
        }
    }

    private void showGroup(int position) {
        categoryAdapter.setSelectedId(groups.get(position).getId());
        // replace rather than add, so the container holds only one group's fragment at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sticker_container, new StickerDetailFragment(this, groups.get(position)))
                .commit();
    }
}
