/*
 * Adapts the four parallel lists from the varietas screen to rows of the item_varietas layout in a
 * ListView. getCount returns the size of the id list, and getView reads the same position from the
 * other three lists, so all four need at least that many entries. Each row view is inflated once,
 * and its three text views are cached in a Holder tag that recycled views reuse.
 */
package com.ixnelin.sutas2018;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class VarietasListAdapter extends BaseAdapter {

    /**
     * The adapter keeps the lists it is given, so when the activity clears or refills them, the
     * change shows on the next redraw.
     */
    Context context;
    ArrayList<String> id;
    ArrayList<String> varietas;
    ArrayList<String> jenis_varietas;
    ArrayList<String> nama_tanaman;

    public VarietasListAdapter(Context context,
                              ArrayList<String> id,
                              ArrayList<String> varietas,
                              ArrayList<String> jenis_varietas,
                              ArrayList<String> nama_tanaman) {
        this.context = context;
        this.id = id;
        this.varietas = varietas;
        this.jenis_varietas = jenis_varietas;
        this.nama_tanaman = nama_tanaman;
    }

    @Override
    public int getCount() {

        // The row count comes from id alone; the id text itself is not displayed.
        return id.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public class Holder {
        TextView Varietas_TextView;
        TextView JenisVarietas_TextView;
        TextView NamaTanaman_TextView;
    }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        LayoutInflater layoutInflater;
        // convertView is null only when the ListView has no recycled row to offer; otherwise the
        // cached Holder is reused and the view lookups are not repeated.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout parameters on the layout's root are
            // not applied.
            convertView = layoutInflater.inflate(R.layout.item_varietas, null);
            holder = new Holder();
            // Fields and view ids differ by name: varietas goes to textViewSubSektor,
            // jenis_varietas to textViewKomoditas, nama_tanaman to textViewKode.
            holder.Varietas_TextView = convertView.findViewById(R.id.textViewSubSektor);
            holder.JenisVarietas_TextView = convertView.findViewById(R.id.textViewKomoditas);
            holder.NamaTanaman_TextView = convertView.findViewById(R.id.textViewKode);

            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        // Text is set on every call because a recycled view still shows the row it last displayed.
        holder.Varietas_TextView.setText(varietas.get(position));
        holder.JenisVarietas_TextView.setText(jenis_varietas.get(position));
        holder.NamaTanaman_TextView.setText(nama_tanaman.get(position));

        return convertView;
    }
}
