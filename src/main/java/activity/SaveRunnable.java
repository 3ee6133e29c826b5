/*
 * Posted to the GL view by saveThumbnail; asks the view for the filtered result bitmap and carries
 * the draft flag onward through CaptureCallback.
 */
package activity;

class SaveRunnable implements Runnable {
    final public boolean draft;
    final public EditThumbnailVer2Activity activity;
    SaveRunnable(EditThumbnailVer2Activity activity, boolean draft) {
        this.activity = activity;
        this.draft = draft;
    }


    public void run() {
        activity.gpuImageView.getResultBitmap(
         new CaptureCallback(this)
        );
    }
}
