/*
 * Shows each draft folder as a row with the folder's thumbnail.png and the folder name, and routes
 * row actions to a SaveDraftListener. A tap on the thumbnail reports the position it was bound
 * with. The row's menu button opens a popup offering delete, sharing the thumbnail to one of three
 * fixed app packages, or sharing through the system chooser. Delete goes through one
 * DeleteFileDialog kept on the adapter, which reads its target from selectedPosition, so each
 * delete tap writes that field before showing the dialog. A long press on any row switches the
 * whole adapter into selection mode and reports the change.
 */
package com.priterix.dordevan.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterix.dordevan.R;
import com.priterix.dordevan.activity.SaveDraftActivity;
import com.priterix.dordevan.dialog.DeleteFileDialog;

import java.io.File;
import java.util.List;

public class SaveDraftAdapter extends RecyclerView.Adapter<SaveDraftAdapter.SaveDraftViewHolder> {
    private final SaveDraftActivity activity;
    /**
     * Receives thumbnail taps, delete confirmations and selection changes; only the delete path
     * checks it for null before calling it.
     */
    private final SaveDraftListener listener;

    /**
     * Each entry is a draft folder, not an image; the image shown and shared is thumbnail.png
     * inside it.
     */
    private List<File> files;
    /**
     * Built by the first delete tap and reused for all later ones.
     */
    private DeleteFileDialog deleteDialog;
    private Uri shareUri;
    /**
     * Position chosen by the last delete tap, -1 until then; the shared dialog reads it when
     * delete is confirmed.
     */
    private int selectedPosition = -1;
    /**
     * Only onLongClick changes it, and only to true; onBindViewHolder reads it to show or hide
     * each row's overlay.
     */
    private boolean selectionMode = false;

    public SaveDraftAdapter(final SaveDraftActivity activity, List<File> files, final SaveDraftListener listener) {
        this.activity = activity;
        this.files = files;
        this.listener = listener;
    }

    /**
     * Sends the draft's thumbnail.png to another app as a FileProvider content URI whose authority
     * is the app package plus ".provider"; getUriForFile throws IllegalArgumentException if the
     * file is not under a path that provider is configured for.
     */
    private void shareFile(String packageName, int position) {
        File imageFile = new File(files.get(position).getAbsolutePath() +
                "/thumbnail.png");
        final Uri imagesUri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".provider",
                imageFile);
        Intent share = new Intent();
        share.setType("image/*");
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, imagesUri);
        // The value "more" picks the system chooser; any other value is used as the target
        // package, and a failure to start either intent shows a toast instead of crashing.
        if (packageName == "more") {
            try {
                activity.startActivity(Intent.createChooser(share, "Share image")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            } catch (Exception e) {
                Toast.makeText(activity, "Some thing error!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                share.setPackage(packageName);
                activity.startActivity(share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            } catch (Exception e) {
                Toast.makeText(activity, "This app noy support uploading more than " +
                        "two images!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBindViewHolder(final SaveDraftViewHolder holder, final int position) {
        String draftPath = files.get(position).getAbsolutePath() +
                "/thumbnail.png";
        // Both Glide caches are bypassed, so each bind reads the file from disk again and a
        // thumbnail rewritten under the same path is shown as it now is.
        Glide
                .with(activity)
                .load(draftPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.thumbnail);
        holder.title.setText(files.get(position).getName());
        if (selectionMode) {
            holder.selectedOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.selectedOverlay.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures that bind's position, not the
        // holder's current one.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public SaveDraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_save, parent, false);
        return new SaveDraftViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class SaveDraftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final ImageView thumbnail;
        private final ImageView menuButton;
        private final TextView title;
        private final FrameLayout selectedOverlay;

        public SaveDraftViewHolder(View itemView) {
            super(itemView);
            selectedOverlay = itemView.findViewById(R.id.vItemSelected);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            menuButton = itemView.findViewById(R.id.menu);
            title = itemView.findViewById(R.id.tv_title_save);
            menuButton.setOnClickListener(this);
            // Clicks on the row itself also reach onClick, which acts only for the menu button's
            // id.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Used as a yes/no test: getPackageInfo throws NameNotFoundException when the package is
         * not installed, and the returned info is discarded.
         */
        private void checkAppInstalled(String pkgName) throws PackageManager.NameNotFoundException {
            PackageManager pm = activity.getPackageManager();
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        }

        /**
         * Opens the store listing for packageName through the market scheme, falling back to the
         * web listing when no app handles that scheme; NEW_TASK is set on both intents.
         */
        private void openPlayStore(String packageName){
            try {
                ContextCompat.startActivity(activity,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                                packageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        Bundle.EMPTY);
            } catch (ActivityNotFoundException anfe) {
                ContextCompat.startActivity(activity,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                                packageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        Bundle.EMPTY);

            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.menu) {
                String path = files.get(getAdapterPosition()).getAbsolutePath() + "/thumbnail.png";
                shareUri = Uri.parse(path);

                View popupView = LayoutInflater.from(activity).inflate(R.layout.drop_down_layout, null, false);

                // The last constructor argument already makes the popup focusable, the same as the
                // setFocusable call below.
                final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                // If the PopupWindow should be focusable
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);

                popupView.post(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.showAtLocation(popupView, Gravity.CENTER, 10, 10);
                    }
                });

                popupWindow.showAsDropDown(itemView, 10, 10, Gravity.CENTER);

                popupView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Written before the dialog is shown because the reused dialog's callbacks
                        // were created by whichever holder first opened it, so they read the
                        // target from this adapter field rather than from their own holder.
                        selectedPosition = getAdapterPosition();
                        popupWindow.dismiss();
                        FragmentManager manager = activity.getSupportFragmentManager();
                        if (deleteDialog == null) {
                            deleteDialog = new DeleteFileDialog(new DeleteFileDialog.ConfirmDeleteListener() {
                                @Override
                                public void onCloseClicked(DeleteFileDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDeleteClicked(DeleteFileDialog dialog) {
                                    // Skips the callback when the position is -1, either the
                                    // initial value or the no-position result of
                                    // getAdapterPosition; removing the file and refreshing the
                                    // list are left to the listener, as nothing here changes files
                                    // or notifies.
                                    if (listener != null && selectedPosition >= 0) {
                                        listener.onItemDelete(files.get(selectedPosition), selectedPosition);
                                    }
                                    dialog.dismiss();
                                }
                            });


                        }
                        // The same dialog instance is shown each time, with an empty tag.
                        deleteDialog.show(manager, "");
                    }
                });
                popupView.findViewById(R.id.save_face).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String Facebook = "com.facebook.katana";
                            // If the package is missing, the exception skips the share, a toast is
                            // shown and the store page for that package opens; the popup is
                            // dismissed either way.
                            checkAppInstalled(Facebook);
                            shareFile(Facebook, getAdapterPosition());

                        } catch (PackageManager.NameNotFoundException e) {
                            Toast.makeText(activity, "You need install Facebook first!", Toast.LENGTH_SHORT).show();
                            String Facebook = "com.facebook.katana";
                            openPlayStore(Facebook);
                        }
                        popupWindow.dismiss();
                    }
                });
                popupView.findViewById(R.id.save_insta).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String Instagram = "com.instagram.android";
                            // Same install check, share and store fallback as the option above,
                            // for a different package.
                            checkAppInstalled(Instagram);
                            shareFile(Instagram, getAdapterPosition());
                        } catch (PackageManager.NameNotFoundException e) {
                            Toast.makeText(activity, "You need install Instagram first!", Toast.LENGTH_SHORT).show();
                            String Instagram = "com.instagram.android";
                            openPlayStore(Instagram);
                        }
                        popupWindow.dismiss();
                    }
                });
                popupView.findViewById(R.id.save_twiter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String Twiter = "com.twitter.android";
                            checkAppInstalled(Twiter);
                            shareFile(Twiter, getAdapterPosition());
                        } catch (PackageManager.NameNotFoundException e) {
                            Toast.makeText(activity, "You need install Twitter first!", Toast.LENGTH_SHORT).show();
                            String Twiter = "com.twitter.android";
                            openPlayStore(Twiter);
                        }
                        popupWindow.dismiss();
                    }
                });
                popupView.findViewById(R.id.save_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes straight to the chooser with no install check, as no package is
                        // targeted.
                        shareFile("more", getAdapterPosition());
                        popupWindow.dismiss();
                    }
                });
            }

        }

        @Override
        public boolean onLongClick(View v) {
            // Only the flag changes and the listener is told; each row's overlay follows the flag
            // the next time that row is bound.
            selectionMode = true;
            listener.onSelectionChanged(selectionMode);
            // Returning true consumes the long press, so no click fires for it.
            return true;
        }
    }

    /**
     * Callbacks from the adapter to its host; positions are adapter positions, and onItemDelete
     * passes the folder File along with its index.
     */
    public interface SaveDraftListener {
        void onItemClick(int position);

        void onItemDelete(File file, int position);

        void onSelectionChanged(boolean selectionMode);
    }
}
