/*
 * Shows the stickers of a StickerView as a reorderable layer list, topmost first, and writes the
 * new stacking order back after a drag. refreshLayers copies the view's sticker list in reverse
 * into the adapter's own list. Drags started from a row's move handle reorder that copy through
 * onItemMoved, and onDragEnd reverses it back and hands it to the StickerView. A lock icon on each
 * row toggles the sticker's selected flag and shows its state. The list stays empty until
 * refreshLayers is called.
 */
package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ItemMoveCallback;
import app.res.dimen.AppResources;
import dordevan.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;

public class LayerAdapter extends RecyclerView.Adapter<LayerAdapter.LayerHolder> implements ItemMoveCallback.DragListener<LayerAdapter.LayerHolder> {
    private final Context context;
    /**
     * Holds a reversed copy of the StickerView's list. Reordering it leaves the view's stacking
     * unchanged until onDragEnd.
     */
    private List<BaseSticker> layers = new ArrayList<BaseSticker>();
    private final StickerView stickerView;
    private OnStartDragListener dragListener;

    public interface OnStartDragListener {
        void onStartDrag(LayerHolder viewHolder);
    }

    public LayerAdapter(Context context, StickerView stickerView){
        this.context = context;
        this.stickerView = stickerView;
    }

    @Override
    public void onBindViewHolder(LayerHolder holder, int position) {
        BaseSticker sticker = layers.get(position);
        // The sticker's selected flag is shown as the lock state, with the closed lock for
        // selected stickers.
        if (sticker.isSelected()) {
            holder.lockIcon.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableIds.ic_outline_lock_24));
        } else{
            holder.lockIcon.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableIds.ic_baseline_unlock_24));
        }
        // Text stickers show their text and hide the preview. Drawable stickers show their image
        // and hide the label.
        if (sticker instanceof TextSticker) {
            holder.nameLabel.setText(((TextSticker) sticker).getText());
            holder.previewImage.setVisibility(View.GONE);
            holder.nameLabel.setVisibility(View.VISIBLE);
        }
        if (sticker instanceof DrawableSticker){
            holder.nameLabel.setVisibility(View.GONE);
            holder.previewImage.setVisibility(View.VISIBLE);
            holder.previewImage.setImageDrawable(sticker.getDrawable());
        }
        // The touch listener is replaced on every bind, so it captures the holder currently
        // showing this row.
        holder.moveIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (dragListener != null)
                        dragListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so other handling of the event
                // still runs.
                return false;
            }
        });
    }

    public class LayerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView moveIcon, previewImage, lockIcon;
        TextView nameLabel;

        public LayerHolder(View view) {
            super(view);
            moveIcon = view.findViewById(AppResources.IdResources.img_move_sticker);
            previewImage = view.findViewById(AppResources.IdResources.img_preview_drawable);
            lockIcon = view.findViewById(AppResources.IdResources.img_lock_sticker);
            nameLabel = view.findViewById(AppResources.IdResources.lbl_name_sticker);
            lockIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                int position = getAdapterPosition();
                // lock or unlock sticker
                layers.get(position).toggleSelected();
                // Refreshes all rows so the lock icon redraws from the toggled flag.
                notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public LayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(AppResources.LayoutResources.item_layer_sticker, parent, false);
        return new LayerHolder(v);
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }

    public void setDragListener(OnStartDragListener listener){
        dragListener = listener;
    }

    public void refreshLayers() {
        // The list is copied and then reversed, so a view list of [a, b, c] shows as rows c, b, a.
        layers = new ArrayList<BaseSticker>(stickerView.getStickerViewList());
        Collections.reverse(layers);
        notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Adjacent swaps move the item one step at a time. From 0 to 3, the swaps are (0,1), (1,2)
        // and (2,3), so the dragged item lands at 3 and the rows that were at 1 to 3 move up by
        // one. The other loop does the mirror image for upward drags.
        if (from < to){
            for (int i = from; i < to; i++) {
                Collections.swap(layers, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(layers, i, i - 1);
            }
        }
        // notifyItemMoved matches the single move just made to the list, so other rows stay bound.
        notifyItemMoved(from, to);
    }

    @Override
    public void onDragStart(LayerHolder myViewHolder) {

    }

    @Override
    public void onDragEnd(LayerHolder viewHolder) {
        DebugLog.log("============ onRowClear ====================");
        stickerView.setHandlingSticker(null);
        // Reversing back makes the first row the last entry of the view's list, undoing the
        // reversal done in refreshLayers.
        List<BaseSticker> list = new ArrayList<BaseSticker>(layers);
        Collections.reverse(list);
        stickerView.setStickerList(list);
    }
}
