/*
 * Shows a list of AppData entries as RecyclerView rows and opens an entry's URL when its row is
 * tapped. onCreateViewHolder inflates the row, the ViewHolder caches its three views, and
 * onBindViewHolder fills them and wires a click that goes through onRowClick to openAppUrl with
 * the row's position.
 */
package in.ralvovel.livenews.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.ralvovel.livenews.R;
import in.ralvovel.livenews.dataModel.AppData;

import java.util.List;

public class AppDataAdapter extends RecyclerView.Adapter<AppDataAdapter.ViewHolder> {
    public List<AppData> apps;
    public Activity activity;

    public AppDataAdapter(Activity activity, List<AppData> apps) {
        this.apps = apps;
        this.activity = activity;
    }

    private void onRowClick(int i, View view) {
        openAppUrl(i);
    }

    public final void openAppUrl(int i) {
        // Any activity that handles ACTION_VIEW for the app URL may open it; if none exists, the
        // ActivityNotFoundException is caught and a toast is shown instead of crashing.
        Uri uri = Uri.parse(this.apps.get(i).getApp_url());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // An empty name hides the TextView with GONE so it takes no space; the text is still set
        // below.
        if (this.apps.get(i).getApp_name().isEmpty()) {
            viewHolder.appNameView.setVisibility(View.GONE);
        } else {
            viewHolder.appNameView.setVisibility(View.VISIBLE);
        }
        viewHolder.appNameView.setText(this.apps.get(i).getApp_name());
        // Glide runs only for a non-null, non-empty icon URL and falls back to app_logo on a load
        // error; with no URL the ImageView keeps what it already shows.
        if (!(this.apps.get(i).getApp_icon() == null || this.apps.get(i).getApp_icon().isEmpty())) {
            Glide.with(activity).load(this.apps.get(i).getApp_icon()).error(R.drawable.app_logo).into(viewHolder.appIconView);
        }
        viewHolder.appLayout.setOnClickListener(view -> onRowClick(i, view));
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_more_app, viewGroup, false));
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so RecyclerView reuses a holder only for that same
        // position.
        return i;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout appLayout;
        public TextView appNameView;
        public ImageView appIconView;

        public ViewHolder(View view) {
            super(view);
            this.appLayout = view.findViewById(R.id.lyt_app_list);
            this.appNameView = view.findViewById(R.id.txt_app_name);
            this.appIconView = view.findViewById(R.id.img_app_icon);
        }
    }
}
