package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.models.sticker.StickerGroupList;
import app.res.dimen.AppResources;

import java.util.List;

/**
 * Adapter class for displaying a list of sticker categories in a RecyclerView.
 *
 * This adapter handles the binding and selection of sticker categories, providing visual feedback
 * when an item is clicked. It utilizes an interface for handling category click events.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    /**
      * Context in which this adapter operates.
     */
    private final Context context;
    /**
     * ID of the currently selected category.
     * This is used to determine which category item should be highlighted as selected in the RecyclerView.
     */
    private int selectedId = -1;

    /**
     * Reference to the listener interface for handling category click events within the adapter.
     * This instance is used to communicate the clicked position and ID back to the implementing class.
     */
    private final OnCategoryClickListener listener;

    /**
     * List of categories to be displayed in the RecyclerView.
     */
    private final List<StickerGroupList> categories;

    /**
     * Constructs a new CategoryAdapter.
     *
     * @param context  The context from which this adapter is created.
     * @param list     The list of sticker groups to be displayed.
     * @param listener Callback for handling item click events.
     */
    public CategoryAdapter(Context context, List<StickerGroupList> list, OnCategoryClickListener listener) {
        // The list is held as given, so items added later need a notify call.
        this.context = context;
        this.categories = list;
        this.listener = listener;
    }

    /**
     * ViewHolder pattern for the RecyclerView adapter to hold and recycle views as the user scrolls through the list.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;

        /**
         * Constructs a CategoryHolder with the given view.
         * Initializes the TextView and sets up a click listener on the view to handle item clicks.
         *
         * @param view The view for the ViewHolder, typically the root view of the item layout.
         */
        public CategoryHolder(View view) {
            super(view);
            this.nameText = view.findViewById(AppResources.IdResources.tv_name_category);
            view.setOnClickListener(new View.OnClickListener() {
                /**
                 * Handles click events on the item view.
                 *
                 * If a listener is set, it calls {@link OnCategoryClickListener#onCategoryClick(int, int)} with the current position and category ID.
                 *
                 * @param v The view that was clicked.
                 */
                @Override
                public void onClick(View v) {
                    // A tap between a full refresh and the next layout has no position yet.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (listener != null) {
                        // The click only reports the position and ID. The highlight moves only
                        // when setSelectedId is called.
                        listener.onCategoryClick(getAdapterPosition(), categories.get(getAdapterPosition()).getId());
                    }
                }
            });
        }
    }

    /**
     * Interface for handling category click events.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int position, int id);
    }

    /**
     * Binds the specified {@link StickerGroupList} data to the {@link CategoryHolder}'s views.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the item at the given position.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        holder.nameText.setText(this.categories.get(position).getName());
        // Selection is matched by category ID rather than position, so it follows the category if
        // the list is reordered. getId() must be non-null, since it is unboxed.
        if (this.selectedId == this.categories.get(position).getId().intValue()) {
            holder.nameText.setBackground(this.context.getResources().getDrawable(AppResources.DrawableIds.bg_transparent_no_bolder));
            holder.nameText.setTextColor(this.context.getResources().getColor(AppResources.ColorIds.main_app_color));
            // The early return keeps the unselected styling below from overwriting the selected
            // one.
            return;
        }
        // Both background and text color are reset because holders are recycled from rows that
        // were selected.
        holder.nameText.setBackgroundColor(this.context.getResources().getColor(AppResources.ColorIds.transparent));
        holder.nameText.setTextColor(this.context.getResources().getColor(AppResources.ColorIds.text_color1));
    }

    /**
     * Creates a new view for each item in the RecyclerView.
     *
     * @param parent The ViewGroup into which the new View will be added once it is bound to an adapter position.
     * @param viewType The view type of the new View.
     * @return A new CategoryHolder that holds the View for the item.
     */
    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(this.context).inflate(AppResources.LayoutResources.item_list_sticker, parent, false));
    }

    /**
     * Sets the ID of the selected category and notifies about the data set change.
     *
     * @param id The ID of the selected category.
     */
    public void setSelectedId(int id) {
        this.selectedId = id;
        // Rebinds every row so the previous highlight is cleared.
        notifyDataSetChanged();
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in the data set.
     */
    @Override
    public int getItemCount() {
        return this.categories.size();
    }
}
