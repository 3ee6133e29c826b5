/*
 * Shows image files as rows, each loading the file itself as its thumbnail, and passes row actions
 * to a SaveThumbnailListener. Beside files the adapter keeps paths, a parallel list of absolute
 * path strings that sharing uses; the constructor and setFiles rebuild it, and the delete flow
 * trims it. Tapping the image reports the holder's current position, and the edit button opens a
 * popup with delete, sharing to three fixed app packages, or the system chooser. Delete runs
 * through one dialog that reads its target from selectedPosition, calls onItemDelete, then drops
 * the matching path if files was shrunk.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priterix.dordevan.R;
import com.priterix.dordevan.dialog.DeleteFileDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaveThumbnailAdapter extends RecyclerView.Adapter<SaveThumbnailAdapter.SaveThumbnailViewHolder> {
    private final AppCompatActivity activity;
    /**
     * Null is allowed here because both the item click and the delete callback are guarded.
     */
    private final SaveThumbnailListener listener;
    /**
     * Held by reference; a listener that removes an entry from this same list in onItemDelete
     * makes it shorter than paths, which the delete flow checks for.
     */
    private List<File> files;
    /**
     * Filled in the constructor and in setFiles. Sharing and the menu read paths, while binding and
     * delete read files. Anyone changing either list must keep the two in step at each index.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Created by the first delete tap and reused after; its callbacks belong to the holder that
     * created it, so they take the target from selectedPosition, and only the getLayoutPosition
     * check reads that first holder.
     */
    private DeleteFileDialog deleteDialog;
    private Uri shareUri;
    /**
     * Set by each delete tap, -1 until the first; it may also be -1 when the tapped holder had no
     * adapter position.
     */
    private int selectedPosition = -1;
    /**
     * Shares the file at paths[position] as a FileProvider content URI under the package name plus
     * ".provider"; "more" opens the system chooser, any other value is set as the target package,
     * and a failed start shows a toast.
     */
    private void shareFile(String packageName, int position) {
        File imageFile = new File(paths.get(position));
        final Uri imagesUri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".provider",
                imageFile);
        Intent share = new Intent();
        share.setType("image/*");
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, imagesUri);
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

    public SaveThumbnailAdapter(final AppCompatActivity activity, List<File> files, final SaveThumbnailListener listener) {
        this.activity = activity;
        this.files = files;
        this.listener = listener;
        // A null list leaves paths empty.
        if (files != null) {
            paths.clear();
            for (int i = 0; i < files.size(); i++) {
                paths.add(files.get(i).getAbsolutePath());
            }
        }
    }

    @Override
    public void onBindViewHolder(final SaveThumbnailViewHolder holder, final int position) {
        // Loads the file itself, with Glide's default caching.
        Glide
                .with(activity)
                .load(files.get(position).getAbsolutePath())
                .into(holder.thumbnail);
    }

    @Override
    public SaveThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_project, parent, false);
        return new SaveThumbnailViewHolder(view);
    }

    /**
     * Replaces files and rebuilds paths from them.
     */
    public void setFiles(List<File> files) {
        this.files = files;
        paths.clear();
        // Unlike the constructor there is no null check, so a null list throws on files.size().
        for (int i = 0; i < files.size(); i++) {
            paths.add(files.get(i).getAbsolutePath());
        }
        // Rebinds every row, since any entry may have changed.
        notifyDataSetChanged();
    }

    /**
     * Position of the last delete tap, or -1 if there was none or that holder had no position.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class SaveThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final ImageView thumbnail;
        private final ImageView editButton;

        public SaveThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thum_project);
            editButton = itemView.findViewById(R.id.btn_edit);
            // Only the image and the edit button get this listener, so taps elsewhere on the row
            // do nothing here.
            thumbnail.setOnClickListener(this);
            editButton.setOnClickListener(this);

        }
        /**
         * getPackageInfo throws NameNotFoundException for a package that is not installed; callers
         * treat the throw as the not-installed case and ignore the result.
         */
        private void checkAppInstalled(String pkgName) throws PackageManager.NameNotFoundException {
            PackageManager pm = activity.getPackageManager();
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        }

        /**
         * Opens the store listing for packageName via the market scheme, and the web listing if no
         * activity handles that scheme.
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
            if (v.getId() == R.id.iv_thum_project) {
                if (listener != null) {
                    // Passes the current adapter position, which can be -1 while the row has no
                    // position.
                    listener.onItemClick(getAdapterPosition());
                }
            } else if (v.getId() == R.id.btn_edit){
                shareUri = Uri.parse(paths.get(getAdapterPosition()));
                View popupView = LayoutInflater.from(activity).inflate(R.layout.drop_down_layout, null, false);

                // The last constructor argument already makes the popup focusable; setFocusable
                // below repeats it.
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
                        // Stored on the adapter before the dialog is shown, because the reused
                        // dialog reads its target from this field.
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
                                    if (listener != null && selectedPosition >= 0) {
                                        // Nothing here deletes the file; the listener gets the
                                        // File and its index, and a -1 position skips the call.
                                        listener.onItemDelete(files.get(selectedPosition), selectedPosition);
                                    }
                                    // Here the adapter drops only the path at selectedPosition,
                                    // once the listener has removed the entry from files in place
                                    // (a listener that calls setFiles has already rebuilt paths).
                                    if(getLayoutPosition() >= 0 && paths.size() > files.size()) {
                                        paths.remove(selectedPosition);
                                        SaveThumbnailAdapter.this.notifyItemRemoved(selectedPosition);
                                        SaveThumbnailAdapter.this.notifyItemRangeChanged(selectedPosition, paths.size());
                                    }

                                    dialog.dismiss();
                                }
                            });


                        }
                        deleteDialog.show(manager, "");
                    }
                });
                popupView.findViewById(R.id.save_face).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String Facebook = "com.facebook.katana";
                            // A missing package makes this throw, which skips the share, shows a
                            // toast and opens that package's store page; the popup is dismissed
                            // either way.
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
                            // Same check, share and store fallback for another fixed package.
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
                        // No install check, as the chooser targets no package.
                        shareFile("more", getAdapterPosition());
                        popupWindow.dismiss();
                    }
                });
            }

        }
    }

    /**
     * Host callbacks; onItemDelete receives the File and its index, and the delete flow then
     * compares list sizes to see whether files was shrunk in place.
     */
    public interface SaveThumbnailListener {
        void onItemClick(int position);
        void onItemDelete(File file, int position);
    }
}
