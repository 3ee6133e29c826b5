/*
 * Lists typefaces as rows that each show the word "Font" drawn in that typeface, with the selected
 * row in an accent colour and the rest in white. A tap stores the row's position, passes the
 * typeface and position to the listener, and then refreshes every row so the colours follow the
 * new selection. The caller's list is used directly, not copied, so its later contents show on the
 * next refresh.
 */
package app.editor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.dimen.AppResources;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    private Context context;
    private List<Typeface> typefaces;
    /**
     * -1 leaves every row white until a tap or setSelectedPosition.
     */
    private int selectedPosition = -1;
    private FontAdapter.OnFontSelectedListener listener;

    public interface OnFontSelectedListener {
        void onFontSelected(Typeface typeface, int position);
    }

    public FontAdapter(Context context, List<Typeface> list, OnFontSelectedListener listener) {
        this.context = context;
        this.typefaces = list;
        this.listener = listener;
    }

    public class FontHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView fontText;

        public FontHolder(View v) {
            super(v);
            fontText = v.findViewById(AppResources.IdResources.text_font);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // A tap between the full refresh below and the next layout has no position yet.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                selectedPosition = getAdapterPosition();
                if (listener != null)
                    listener.onFontSelected(typefaces.get(selectedPosition), selectedPosition);
                notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        holder.fontText.setTypeface(typefaces.get(position));
        holder.fontText.setText("Font");

        // Each bind sets the colour in both branches, since a recycled row may still carry the
        // accent colour from an earlier position.
        if (selectedPosition != position) {
            holder.fontText.setTextColor(context.getResources().getColor(AppResources.ColorIds.color_white));
        } else {
            holder.fontText.setTextColor(context.getResources().getColor(AppResources.ColorIds.colorAccentD));
        }
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(AppResources.LayoutResources.item_font, parent, false);
        return new FontHolder(v);
    }

    @Override
    public int getItemCount() {
        return typefaces.size();
    }

    public void setSelectedPosition(int position) {
        // This only stores the position. Rows recolour at their next bind.
        this.selectedPosition = position;
    }
}
