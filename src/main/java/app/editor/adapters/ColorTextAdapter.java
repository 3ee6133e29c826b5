/*
 * Shows the same origil_colors palette as swatches, but tracks the selection by colour value
 * rather than by position. A tap stores the tapped colour, reports it to the listener as a hex
 * string with its position, and refreshes all rows. On bind, each row shows its indicator when its
 * colour equals the stored one. setSelectedColor lets a caller preset the choice from a colour
 * string, such as one reported earlier.
 */
package app.editor.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.dimen.AppResources;

import java.util.ArrayList;
import java.util.List;

public class ColorTextAdapter extends RecyclerView.Adapter<ColorTextAdapter.ColorTextHolder> {
    private final Context context;
    private final List<Integer> colors;
    /**
     * Compared with each row's colour int in onBindViewHolder. If the palette holds the same
     * colour twice, both rows show the indicator.
     */
    private int selectedColor = -1;
    private final ColorTextListener listener;

    public ColorTextAdapter(Context context, ColorTextListener listener) {
        this.context = context;
        this.listener = listener;

        colors = new ArrayList<>();
        TypedArray ta = context.getResources().obtainTypedArray(AppResources.ArrayIds.origil_colors);
        for (int i = 0; i < ta.length(); i++) {
            colors.add(ta.getColor(i, 0));
        }
        ta.recycle();
    }

    public ColorTextListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(ColorTextHolder holder, int position) {
        int color = colors.get(position);
        holder.colorView.setColorFilter(color, PorterDuff.Mode.SRC);

        if (color == selectedColor) {
            holder.selectIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.selectIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ColorTextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutResources.item_color_text, parent, false);
        return new ColorTextHolder(view);
    }

    public class ColorTextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView colorView, selectIndicator;

        public ColorTextHolder(View view) {
            super(view);
            colorView = view.findViewById(AppResources.IdResources.color_text);
            selectIndicator = view.findViewById(AppResources.IdResources.color_text_Select);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                int position = getAdapterPosition();
                // Storing the colour rather than the position means the highlight follows the
                // colour value.
                selectedColor = colors.get(position);

                if (ColorTextAdapter.this.getListener() != null) {
                    // Position 0 reports transparent "#00000000". Other rows drop the alpha byte,
                    // so 0xFF00FF00 becomes "#00ff00".
                    String color = position == 0 ? "#00000000": "#" + Integer.toHexString(colors.get(position)).substring(2);
                    ColorTextAdapter.this.getListener().onColorSelected(color, position);
                }

                notifyDataSetChanged();

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSelectedColor(String color) {
        // Color.parseColor turns "#00ff00" into 0xFF00FF00, the same int the palette holds, and
        // throws IllegalArgumentException for strings it can't parse. The list is not refreshed
        // here.
        this.selectedColor = Color.parseColor(color);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public interface ColorTextListener {
        void onColorSelected(String color, int position);
    }
}
