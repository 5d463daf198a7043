/*
 * Shows the wallpaper file names in a grid, each with a thumbnail from assets/wallpapers. It marks
 * the item whose index is saved under prefKey and passes a tapped item's position to onClick. It
 * reuses ZipperAdapter.Holder, so the name view holds the file name and the ticket view holds the
 * mark.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import utils.Callback;
import utils.Prefs;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<ZipperAdapter.Holder> {
    List<String> names;
    Callback onClick;
    String prefKey;

    public WallpaperAdapter(List<String> names, Callback onClick, String prefKey) {
        this.names = names;
        this.onClick = onClick;
        this.prefKey = prefKey;
    }

    @Override
    public ZipperAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZipperAdapter.Holder(parent);
    }

    @Override
    public void onBindViewHolder(ZipperAdapter.Holder holder, final int position) {
        holder.name.setText(names.get(position));
        // the wallpaper saved under prefKey is marked as the current one
        boolean current = Prefs.getString(prefKey, holder.itemView.getContext()).equals("" + position);
        holder.ticket.setText(current ? "Current" : "");
        t1.c_2.u(holder.icon.getContext()).r("file:///android_asset/wallpapers/" + names.get(position)).r(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is boxed to an Integer to fit Callback.accept(Object).
                onClick.accept(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
