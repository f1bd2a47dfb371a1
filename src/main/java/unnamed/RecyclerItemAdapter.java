/*
 * Inflates one layoutResId view per holder and gives each created view a click listener that reads
 * the holder's position at click time. On bind, it passes the item at that position to the
 * subclass's convert. The data list can be swapped with setData, and null data shows no items.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per item, with an item click listener; subclasses
 * fill the item view in convert.
 */
public abstract class RecyclerItemAdapter<T> extends RecyclerView.Adapter<RecyclerItemAdapter.ItemHolder> {
    public interface OnItemClickListener {
        void onItemClick(RecyclerItemAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    protected List<T> data;
    private OnItemClickListener onItemClickListener;

    public RecyclerItemAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Nothing is notified here, so the caller must ask the adapter to refresh after swapping the
     * list.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the view gets the parent's layout params, but RecyclerView
        // itself adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final ItemHolder holder = new ItemHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so it stays right
                // after items move; NO_POSITION, seen while an item is being removed, is skipped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(RecyclerItemAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    protected abstract void convert(ItemHolder holder, T item, int position);

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
