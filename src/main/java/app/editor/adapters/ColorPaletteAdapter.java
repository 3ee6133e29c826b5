/*
 * Shows a fixed palette read from the origil_colors array resource as tappable swatches in a
 * RecyclerView, and remembers the chosen swatch by its position. A tap stores that position,
 * reports the colour to the listener as a hex string with the position, and then redraws every row
 * so only the row at the stored position shows its indicator. A caller can preset the choice with
 * setSelectedPosition, which changes no rows until they are next bound.
 */
package app.editor.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.dimen.AppResources;

import java.util.ArrayList;
import java.util.List;

public class ColorPaletteAdapter extends RecyclerView.Adapter<ColorPaletteAdapter.ColorPaletteHolder> {
    private final Context context;
    private final List<Integer> colors;
    /**
     * -1 matches no row, so no indicator shows until a tap or setSelectedPosition.
     */
    private int selectedPosition = -1;
    private final ColorPaletteListener listener;

    public interface ColorPaletteListener {
        void onColorSelected(String color, int position);
    }

    public ColorPaletteAdapter(Context context, ColorPaletteListener listener) {
        this.context = context;
        this.listener = listener;

        colors = new ArrayList<>();
        // Entries with no defined colour read as 0. The TypedArray is recycled only after every
        // entry has been copied, because it can't be read after recycle.
        TypedArray ta = context.getResources().obtainTypedArray(AppResources.ArrayIds.origil_colors);
        for (int i = 0; i < ta.length(); i++) {
            colors.add(ta.getColor(i, 0));
        }
        ta.recycle();
    }

    public ColorPaletteListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(ColorPaletteHolder holder, int position) {
        int color = colors.get(position);
        // SRC mode paints the swatch colour in place of the image's own pixels.
        holder.colorView.setColorFilter(color, PorterDuff.Mode.SRC);

        if (position == selectedPosition)
            holder.selectIndicator.setVisibility(View.VISIBLE);
        else
            holder.selectIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public ColorPaletteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutResources.item_color_text, parent, false);
        return new ColorPaletteHolder(view);
    }

    public class ColorPaletteHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView colorView, selectIndicator;

        public ColorPaletteHolder(View view) {
            super(view);
            colorView = view.findViewById(AppResources.IdResources.color_text);
            selectIndicator = view.findViewById(AppResources.IdResources.color_text_Select);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                int position = getAdapterPosition();
                // A tap between the full refresh below and the next layout has no position yet.
                if (position == RecyclerView.NO_POSITION) return;
                selectedPosition = position;

                if (ColorPaletteAdapter.this.getListener() != null) {
                    // Row 0 always reports fully transparent "#00000000". Other rows drop the
                    // alpha byte of the hex string, e.g. opaque red 0xFFFF0000 gives "ffff0000"
                    // and then "#ff0000".
                    String color = position == 0 ? "#00000000": "#" + Integer.toHexString(colors.get(position)).substring(2);
                    ColorPaletteAdapter.this.getListener().onColorSelected(color, position);
                }

                // A full refresh also clears the indicator on the previously selected row, which
                // is not tracked separately.
                notifyDataSetChanged();

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSelectedPosition(int position) {
        // This only stores the position. Rows show the change at their next bind or after a notify
        // call.
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
