/*
 * Turns eight parallel string lists into list rows, one per entry of id, each built from
 * item_komoditas with seven TextViews filled from the same position of the other lists. getCount
 * takes the row count from id alone, and getView reads the lists by position on every call, so it
 * always shows their current contents. A new row is inflated once and its TextViews are stored in
 * a Holder kept as the view's tag; a recycled row reuses that Holder and only has its texts
 * replaced.
 */
package com.ixnelin.sutas2018;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows one row per entry of id, reading the other seven lists at the same position. They are the
 * caller's lists, so each must stay at least as long as id.
 */
public class KomoditasListAdapter extends BaseAdapter {

    /**
     * Used only to get the layout inflater in getView.
     */
    Context context;
    /**
     * Only the size of id is read; it sets the row count, and its values are never shown.
     */
    ArrayList<String> id;
    ArrayList<String> kode;
    ArrayList<String> jenis_komoditas;
    ArrayList<String> satuan_luas;
    ArrayList<String> satuan_produksi;
    ArrayList<String> bentuk_produksi;
    ArrayList<String> komoditas;
    ArrayList<String> subsektor;

    /**
     * Keeps references to the caller's lists without copying them or checking their lengths; if
     * any list is shorter than id, getView throws IndexOutOfBoundsException for positions past its
     * end.
     */
    public KomoditasListAdapter(Context context,
                                ArrayList<String> id,
                                ArrayList<String> kode,
                                ArrayList<String> jenis_komoditas,
                                ArrayList<String> satuan_luas,
                                ArrayList<String> satuan_produksi,
                                ArrayList<String> bentuk_produksi,
                                ArrayList<String> komoditas,
                                ArrayList<String> subsektor) {
        this.context = context;
        this.id = id;
        this.kode = kode;
        this.jenis_komoditas = jenis_komoditas;
        this.satuan_luas = satuan_luas;
        this.satuan_produksi = satuan_produksi;
        this.bentuk_produksi = bentuk_produksi;
        this.komoditas = komoditas;
        this.subsektor = subsektor;
    }

    @Override
    public int getCount() {

        // With 7 entries in id there are 7 rows, even if kode holds more.
        return id.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data can only be reached through the lists by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id passed to an item click listener does not tell rows
        // apart; use the position instead.
        return 0;
    }

    /**
     * Caches the seven TextViews so recycled rows skip findViewById.
     */
    public class Holder {
        TextView Kode_TextView;
        TextView Jenis_Komoditas_TextView;
        TextView Satuan_Luas_TextView;
        TextView Satuan_Produksi_TextView;
        TextView Bentuk_Produksi_TextView;
        TextView Komoditas_TextView;
        TextView Subsektor_TextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        LayoutInflater layoutInflater;
        // A null convertView means the list has no spare row to recycle, so one is inflated and
        // its views looked up once.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout_ attributes on the root of item_komoditas are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.item_komoditas, null);
            holder = new Holder();
            holder.Kode_TextView = convertView.findViewById(R.id.textViewKode);
            holder.Jenis_Komoditas_TextView = convertView.findViewById(R.id.textViewJenisKomoditas);
            holder.Satuan_Luas_TextView = convertView.findViewById(R.id.textViewSatuanLuas);
            holder.Satuan_Produksi_TextView = convertView.findViewById(R.id.textViewSatuanProduksi);
            holder.Bentuk_Produksi_TextView = convertView.findViewById(R.id.textViewBentukProduksi);
            holder.Komoditas_TextView = convertView.findViewById(R.id.textViewKomoditas);
            holder.Subsektor_TextView = convertView.findViewById(R.id.textViewSubSektor);

            // The tag is how a recycled row finds its Holder again in the else branch.
            convertView.setTag(holder);
        } else {
            // The cast relies on every recycled row having been inflated above with a Holder tag.
            holder = (Holder) convertView.getTag();
        }
        // All seven texts are set on every call, because a recycled row still shows the texts of
        // the position it last displayed.
        holder.Kode_TextView.setText(kode.get(position));
        holder.Jenis_Komoditas_TextView.setText(jenis_komoditas.get(position));
        holder.Satuan_Luas_TextView.setText(satuan_luas.get(position));
        holder.Satuan_Produksi_TextView.setText(satuan_produksi.get(position));
        holder.Bentuk_Produksi_TextView.setText(bentuk_produksi.get(position));
        holder.Komoditas_TextView.setText(komoditas.get(position));
        holder.Subsektor_TextView.setText(subsektor.get(position));

        return convertView;
    }
}
