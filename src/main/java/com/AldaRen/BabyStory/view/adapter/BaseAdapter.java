/*
 * Generic RecyclerView adapter base that keeps its rows in a List and pairs each list edit with
 * the matching notify call: single-row calls for one item and a full refresh for bulk edits. Row
 * clicks and long presses are wired in onBindViewHolder to the two optional listener interfaces.
 * Each listener receives the holder's adapter position at the moment of the tap. Subclasses still
 * supply view holder creation.
 */
package com.AldaRen.BabyStory.view.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Public and mutable, so edits made directly on it skip the notify calls below and the
     * RecyclerView is not told about them.
     */
    public List<T> data;
    public Activity mContext;
    public final LayoutInflater layoutInflater;
    public OnItemSelected onItemSelected;
    public OnItemLongClickListener onItemLongClickListener;
    /**
     * Keeps the caller's list object itself, not a copy, so both sides see the same contents.
     */
    public BaseAdapter(Activity context, List<T> data) {
        this.mContext = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public BaseAdapter(Activity context) {
        this.mContext = context;
        this.data = new ArrayList<T>();
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void addAllData(List<T> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * An empty list skips the full refresh.
     */
    public void reverseData() {
        if (!data.isEmpty()) {
            Collections.reverse(data);
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // -1 is what getAdapterPosition reports for a holder with no position, so such calls are
        // ignored; other out-of-range values reach List.remove and throw.
        if (position == -1) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(T element) {
        // The index is found before removing so that notifyItemRemoved gets the row the element
        // used to occupy; only the first equal element is removed.
        int indexOf = data.indexOf(element);
        if (indexOf != -1) {
            data.remove(element);
            notifyItemRemoved(indexOf);
        }
    }

    public List<T> getData() {
        return data;
    }

    public void add(int position, T item) {
        // Items already present by equals are ignored, so addToFirst and addToLast never add
        // duplicates.
        if (data.contains(item)) {
            return;
        }
        data.add(position, item);
        notifyItemInserted(position);
    }

    public void addToFirst(T item) {
        add(0, item);
    }

    public void addToLast(T item) {
        add(data.size(), item);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the item at position and refreshes that row.
     */
    public void set(int position, T item) {
        // Same -1 guard as remove(int).
        if (position == -1) {
            return;
        }
        data.set(position, item);
        notifyItemChanged(position);
    }

    @Nullable
    public T get(int position) {
        // Past the end gives null, e.g. with three items get(3) returns null instead of throwing.
        return position < getItemCount() ? data.get(position) : null;
    }

    @Nullable
    public T first() {
        return getItemCount() > 0 ? data.get(0) : null;
    }

    @Nullable
    public T last() {
        return getItemCount() > 0 ? data.get(getItemCount() - 1) : null;
    }

    @SuppressWarnings("unused")
    public void set(T item) {
        // If the item is absent, indexOf gives -1, List.set throws and the catch only prints the
        // trace, leaving the list unchanged.
        try {
            data.set(data.indexOf(item), item);
            notifyItemChanged(data.indexOf(item));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public void setAndNotify(T item) {
        // Works as an upsert: an unknown item is appended, and a known one is replaced in place
        // with its row refreshed.
        int indexOfItem = data.indexOf(item);
        if(indexOfItem == -1){
            addToLast(item);
        }else {
            data.set(data.indexOf(item), item);
            notifyItemChanged(indexOfItem);
        }
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {

        try {
            if (holder.itemView != null) {
                // A listener is attached only if it is registered when the row is bound; one
                // registered later reaches a row when that row is bound again.
                if (onItemSelected != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at tap time, so it follows moves made since
                            // binding and can be -1 once the row is gone.
                            onItemSelected.onSelected(holder.getAdapterPosition());
                        }
                    });
                }
                if (onItemLongClickListener != null) {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            onItemLongClickListener.onItemLongClick(holder.getAdapterPosition());
                            // Consumed, so no normal click follows the long press.
                            return true;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A row whose binding throws is hidden instead of crashing the list.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
    }

    public interface OnItemSelected {
        void onSelected(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
