/*
 * Base RecyclerView adapter that holds the context, a LayoutInflater made from that context, and
 * the caller's own item list. The list is kept by reference, not copied, so changes the caller
 * makes show up once the adapter is notified. The row count is the list size; subclasses read
 * items, layoutInflater and the optional click listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import butterknife.ButterKnife;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final LayoutInflater layoutInflater;
    protected final ArrayList<T> items;
    /**
     * Stays null until setOnItemClickListener is called, so code that uses it must check for null.
     */
    protected OnItemClickListener<T> itemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public BaseListAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Binds its fields through the generated X$Holder_ViewBinding class, where there is one. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means annotated view fields are set before any subclass
            // constructor code runs.
            ButterKnife.bind(this, itemView);
        }

        /** Called for right-to-left layouts. */
        public void alignTextToEnd() {
        }
    }
}
