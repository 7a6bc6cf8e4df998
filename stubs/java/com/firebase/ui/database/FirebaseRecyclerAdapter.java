/*
 * Stand-in for FirebaseUI's FirebaseRecyclerAdapter, which is not served here: a RecyclerView adapter
 * over the children of a database location (see the FirebaseDatabase stand-in), showing those stored
 * and adding each one pushed.
 */
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> models = new ArrayList<>();
    private final int modelLayout;
    private final Class<VH> viewHolderClass;

    public FirebaseRecyclerAdapter(final Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, DatabaseReference ref) {
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        // Only additions are handled, each appended at the end with previousChildName ignored.
        // FirebaseUI's adapter also tracks changed, removed and moved children and inserts each
        // one after its previous sibling.
        ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                models.add(snapshot.getValue(modelClass));
                notifyItemInserted(models.size() - 1);
            }
        });
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(modelLayout, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        populateViewHolder(viewHolder, models.get(position), position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
