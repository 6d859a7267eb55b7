/*
 * Shows a two-column grid of wallpapers fetched from the server for the fixed query "diwali".
 * onCreate sets up the views and posts the first load, and pull-to-refresh calls get_all_items
 * again. Each load shows a progress dialog, builds a Retrofit client and enqueues the request. The
 * response either stores the returned list in the static wallpaper field and binds a new
 * Photos_adapter, or shows the no_photos text. The latest call and its dialog are kept in fields
 * so onDestroy can cancel and dismiss them.
 */
package com.e.wallpaper_new_code;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.wallpaper_new_code.Adapter.Photos_adapter;
import com.e.wallpaper_new_code.Model.Result;
import com.e.wallpaper_new_code.Model.wallpaper;
import com.e.wallpaper_new_code.Retrofit.APIService;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Get_thumbnail extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so the most recently loaded list outlives this activity and can be read by other
     * classes; each successful response replaces it.
     */
    public static ArrayList<wallpaper> wallpaper = new ArrayList<>();
    /** The wallpaper server's address. */
    public static String baseUrl = "https://api.example/wallpaper/";
    /**
     * Recreated on every successful load rather than updated in place.
     */
    private Photos_adapter mAdapter;
    /** The pending load and its dialog, cancelled and dismissed when the screen is destroyed. */
    private Call<Result> mCall;
    private ProgressDialog mProgress;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView no_photos;
    RecyclerView photos_recycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_thumbnail);
        setSupportActionBar(findViewById(R.id.toolbar));
        this.no_photos = findViewById(R.id.no_photos);
        StartAppSDK.init(this, "YOUR_DEV_ID", "YOUR_APP_ID", true);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar;
        // the translucent flag is cleared and the draw-backgrounds flag added so the colour
        // actually shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        // Loading goes ahead without waiting for the user's answer to this request.
        Util.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        this.photos_recycle = findViewById(R.id.photos_recycle);
        this.photos_recycle.setLayoutManager(new GridLayoutManager(this, 2));
        this.photos_recycle.setItemAnimator(new DefaultItemAnimator());
        this.mSwipeRefreshLayout = findViewById(R.id.pullToRefresh);
        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the first load until the layout is attached; the swipe spinner is
        // switched off because the progress dialog shows the wait instead.
        this.mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                Get_thumbnail.this.mSwipeRefreshLayout.setRefreshing(false);
                Get_thumbnail.this.get_all_items("diwali");
            }
        });
    }

    /**
     * Starts an asynchronous load and returns at once; Retrofit delivers the result to the
     * callback on the main thread. Each call overwrites mCall and mProgress, so only the latest
     * load is cancelled in onDestroy.
     */
    public void get_all_items(String name) {
        Log.d("photos_list...", "name..is" + name);
        // Captured as final so the callback dismisses its own dialog even if a later load has
        // replaced mProgress.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
        pd.show();
        this.mProgress = pd;
        // A new Retrofit client is built for every load.
        this.mCall = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(APIService.class).getWallpapers(name);
        this.mCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                pd.dismiss();
                // A null body (for example on a non-2xx response) and a body with a null list both
                // end on the no_photos view.
                if (response.body() != null) {
                    // Clearing first means a body without a list leaves the shared list empty
                    // rather than stale.
                    Get_thumbnail.wallpaper.clear();
                    if (response.body().getWallpaper() != null) {
                        Get_thumbnail.wallpaper = response.body().getWallpaper();
                        Get_thumbnail.this.mAdapter = new Photos_adapter(Get_thumbnail.this, Get_thumbnail.wallpaper);
                        Get_thumbnail.this.photos_recycle.setAdapter(Get_thumbnail.this.mAdapter);
                        // A non-null but empty list still shows the grid, just with no items.
                        Get_thumbnail.this.no_photos.setVisibility(View.GONE);
                        Get_thumbnail.this.photos_recycle.setVisibility(View.VISIBLE);
                        return;
                    }
                    Get_thumbnail.this.no_photos.setVisibility(View.VISIBLE);
                    Get_thumbnail.this.photos_recycle.setVisibility(View.GONE);
                    return;
                }
                Get_thumbnail.this.no_photos.setVisibility(View.VISIBLE);
                Get_thumbnail.this.photos_recycle.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                pd.dismiss();
                // A load cancelled by onDestroy shows nothing.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(Get_thumbnail.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Runs right after enqueue, not after the response, so the swipe spinner stops as soon as
        // the request starts.
        this.mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads the same fixed query.
        get_all_items("diwali");
    }

    @Override
    protected void onDestroy() {
        // mCall and mProgress are set together, so a non-null call means there is a dialog to
        // dismiss before the window goes away.
        if (this.mCall != null) {
            this.mCall.cancel();
            this.mProgress.dismiss();
        }
        super.onDestroy();
    }
}
