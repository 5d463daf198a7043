/*
 * Binds a list of ZipperApp entries to grid items that show an icon, a name and a ticket, and
 * opens an entry's link with ACTION_VIEW when it is tapped. isBg decides how the icon string is
 * read: as an address loaded through t1.c_2 into the ImageView, or as a drawable resource id. Its
 * Holder is the item view that WallpaperAdapter also uses.
 */
package adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ZipperApp;

import com.bestzippers.fish.lock.screen.R;

import java.util.List;

public class ZipperAdapter extends RecyclerView.Adapter<ZipperAdapter.Holder> {
    List<ZipperApp> apps;
    // true for the downloaded list, whose icons are web addresses
    boolean isBg;

    public ZipperAdapter(List<ZipperApp> apps, boolean isBg) {
        this.apps = apps;
        this.isBg = isBg;
    }

    /** A grid item: an image with a name and a ticket below it. */
    public static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView ticket;

        Holder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches item views itself; parent is
            // still passed so the layout's size attributes are applied.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zipper, parent, false));
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            ticket = itemView.findViewById(R.id.ticket);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ZipperApp app = apps.get(position);
        holder.name.setText(app.name);
        holder.ticket.setText(app.ticket);
        if (isBg)
            t1.c_2.u(holder.icon.getContext()).r(app.icon).r(holder.icon);
        else
            holder.icon.setImageResource(Integer.parseInt(app.icon));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // app is final so the anonymous listener can capture the entry bound at this
                // position.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
