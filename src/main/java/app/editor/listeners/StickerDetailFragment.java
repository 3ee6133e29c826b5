/*
 * Shows one sticker group in a five-column grid and turns a tap into a sticker file handed back to
 * the caller. Free stickers, and premium ones for premium users, go to selectSticker; other
 * premium taps open ShopActivity when the network is up. selectSticker looks for a cached PNG in a
 * folder under the public Pictures directory, downloads it through StickerDownloadDialogFragment
 * if absent, then sets the activity result with the file path and sticker position and finishes
 * the activity. The host activity must be a StickerActivity.
 */
package app.editor.listeners;

import activity.EditThumbnailVer2Activity;
import activity.ShopActivity;
import activity.StickerActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import app.editor.adapters.StickerDetailAdapter;
import app.rate.AppUtils;
import app.rate.util.NetworkUtils;
import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;
import app.editor.models.sticker.StickerGroupList;
import app.editor.models.sticker.StickerItem;
import dordevan.dialog.StickerDownloadDialogFragment;

public class StickerDetailFragment extends Fragment {


    /**
     * Used only for the grid's layout manager; the adapter and downloads use the host activity.
     */
    private final Context context;

    /**
     * The group shown; its getStickers list is indexed by the tapped position, and its name
     * prefixes the cached file names.
     */
    private final StickerGroupList stickerGroups;

    private RecyclerView stickerRecycler;
    private StickerDetailAdapter stickerAdapter;

    private StickerActivity stickerActivity;
    private File stickerFile;
    private File stickerDir;
    private StickerDownloadDialogFragment downloadDialog;
    private ImageView backButton;


    public StickerDetailFragment(Context context, StickerGroupList stickerGroupList) {
        this.context = context;
        this.stickerGroups = stickerGroupList;
    }

    /** For re-creation by the system, which has no group to give: onCreate removes that copy. */
    public StickerDetailFragment() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StickerActivity shows its first group again when it is re-created.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }


    private void setupList() {
        stickerAdapter = new StickerDetailAdapter(stickerActivity, stickerGroups, new StickerDetailAdapter.OnStickerClickListener() {
            @Override
            public void onStickerClick(String url, int position) {
                // The premium flag is read from the group's own list at the adapter's position; 0
                // means free.
                StickerItem item = stickerGroups.getStickers().get(position);
                if (item.getPremium() == 0) {
                    selectSticker(url, position);
                } else {
                    if (AppUtils.isPremium(stickerActivity)) {
                        selectSticker(url, position);
                    } else {
                        // A premium sticker without premium access needs the network only to reach
                        // the shop; with no connection a toast is shown and nothing else happens.
                        if (!NetworkUtils.isNetworkAvailable(getContext())) {
                            Toast.makeText(getContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Intent shop = new Intent(getActivity(), ShopActivity.class);
                        getActivity().startActivity(shop);
                    }
                }
            }
        });
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        // Empties the pool of spare item views before the new adapter is attached.
        stickerRecycler.getRecycledViewPool().clear();
        stickerRecycler.setLayoutManager(mLayoutManager);
        stickerRecycler.setAdapter(stickerAdapter);
        stickerAdapter.notifyDataSetChanged();
    }

    private void bindViews(View v) {
        stickerRecycler = v.findViewById(IdResources.rcv_sticker_detail);
        backButton = v.findViewById(IdResources.btn_back);
    }

    private void selectSticker(String url, int stickerPos) {

        FragmentManager fm = stickerActivity.getSupportFragmentManager();

        File publicFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // Cached files are named group name plus position: group "Emoji" at position 3 is stored
        // as Emoji3.png in this folder.
        stickerDir = new File(publicFile, "DordeVan/.ThumbnailSticker");
        stickerFile = new File(stickerDir, stickerGroups.getName() + stickerPos + ".png");

        if (!stickerDir.exists()) {
            stickerDir.mkdirs();
        }

        // A cached file is returned at once without touching the network; only a missing one needs
        // a connection and the download dialog.
        if(!stickerFile.exists()) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                Toast.makeText(getContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
                return;
            }

            downloadDialog = new StickerDownloadDialogFragment(stickerActivity, url, stickerFile, new StickerDownloadDialogFragment.DownloadListener() {
                @Override
                public void onDownloaded(String path) {
                    Intent data = new Intent();
                    data.putExtra(EditThumbnailVer2Activity.EXTRA_STICKER_PATH, path);
                    data.putExtra(EditThumbnailVer2Activity.EXTRA_STICKER_POS, stickerPos);
                    // The result code is REQUEST_ADD_STICKER, so the caller must test for that
                    // value as the result code, not RESULT_OK.
                    getActivity().setResult(EditThumbnailVer2Activity.REQUEST_ADD_STICKER, data);
                    getActivity().finish();

                }
            });
            downloadDialog.show(fm, "dialog_download");
        }else {
            Intent data = new Intent();
            data.putExtra(EditThumbnailVer2Activity.EXTRA_STICKER_PATH, stickerFile.getPath());
            data.putExtra(EditThumbnailVer2Activity.EXTRA_STICKER_POS, stickerPos);
            getActivity().setResult(EditThumbnailVer2Activity.REQUEST_ADD_STICKER, data);
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutResources.detail_sticker_fragment, container, false);

        // The cast sets the host once; a host other than StickerActivity throws here.
        if (stickerActivity == null)
            stickerActivity = (StickerActivity) getActivity();


        bindViews(view);
        initData();
        setupList();

        return view;
    }

    private void initData() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
