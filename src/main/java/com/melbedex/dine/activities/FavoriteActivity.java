/*
 * Lists the signed-in user's favourite hotels from the server and lets each one be opened or
 * removed. favoriteList is the adapter's only data source. callFavoriteListAPI replaces its
 * contents and refreshes every row, callDeleteFavoriteAPI drops one row once the server confirms,
 * and showEmptyText runs after both. userId is read once in onCreate and forms the path of both
 * requests. isDataChanged is set only by a removal confirmed on this screen; returning from the
 * details screen just reloads the list.
 */
package com.melbedex.dine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.models.DineDeleteFavoriteModel;
import com.melbedex.dine.models.DineHotelListModel;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's favourite hotels. A row opens the hotel's details; its heart removes it
 * from the favourites. Started for result by HomeActivity, which learns through "isDataChanged"
 * whether anything was removed.
 */
public class FavoriteActivity extends BaseActivity {

    /**
     * Request code of the details screen; the list is loaded again when it returns, since the
     * favourite may have been removed there.
     */
    private static final int HOTEL_DETAILS_REQUEST = 1;

    /**
     * The list is final and only cleared or filled in place, so the adapter always reads the
     * current contents without being handed a new list.
     */
    private final List<DineHotelListModel> favoriteList = new ArrayList<>();
    private FavoriteAdapter adapter;
    private TextView emptyTV;
    private ViewProgressDialog progressDialog;
    /**
     * This is never reset to false, so a single confirmed removal during the screen's life is
     * enough to report a change.
     */
    private boolean isDataChanged = false;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        emptyTV = findViewById(R.id.favoriteEmptyTV);
        ImageView backArrow = findViewById(R.id.favoriteBackArrow);
        RecyclerView recyclerView = findViewById(R.id.favoriteListRecyclerView);
        progressDialog = new ViewProgressDialog(this);
        // When no id is stored the default 0 is used, and both requests are built with it, for
        // example "fav/list/0".
        userId = SharedPrefsUtils.getIntegerPreference(getApplicationContext(), "userId", 0);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter has to exist before the first load because both callbacks call its notify
        // methods.
        adapter = new FavoriteAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        callFavoriteListAPI();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // The extra is always sent, as false when nothing was removed, and the result code is
        // always RESULT_OK.
        returnIntent.putExtra("isDataChanged", isDataChanged);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen's resultCode and data are ignored; any return from it reloads the
        // whole list.
        if (requestCode == HOTEL_DETAILS_REQUEST) {
            callFavoriteListAPI();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismissDialog();
    }

    private void callFavoriteListAPI() {
        progressDialog.showDialog("");
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        // For example, userId 12 gives the path "fav/list/12".
        Call<List<DineHotelListModel>> call = apiInterface.getFavouriteList("fav/list/" + userId);
        call.enqueue(new Callback<List<DineHotelListModel>>() {
            @Override
            public void onResponse(Call<List<DineHotelListModel>> call, Response<List<DineHotelListModel>> response) {
                progressDialog.dismissDialog();
                // The list is cleared before the null check, so a response without a body shows an
                // empty list and the empty text instead of stale rows.
                favoriteList.clear();
                if (response.body() != null) {
                    favoriteList.addAll(response.body());
                }
                adapter.notifyDataSetChanged();
                showEmptyText();
            }

            @Override
            public void onFailure(Call<List<DineHotelListModel>> call, Throwable t) {
                progressDialog.dismissDialog();
                // After a failure the list keeps what it held, so the empty text shows only if it
                // was already empty, for example when the very first load fails.
                showEmptyText();
            }
        });
    }

    private void callDeleteFavoriteAPI(final DineHotelListModel model) {
        progressDialog.showDialog("");
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        // For example, user 12 and hotel 5 give "fav/delete/12/5".
        Call<DineDeleteFavoriteModel> call = apiInterface.deleteFavouriteList("fav/delete/" + userId + "/" + model.getHotelid());
        call.enqueue(new Callback<DineDeleteFavoriteModel>() {
            @Override
            public void onResponse(Call<DineDeleteFavoriteModel> call, Response<DineDeleteFavoriteModel> response) {
                progressDialog.dismissDialog();
                DineDeleteFavoriteModel dineDeleteFavoriteModel = response.body();
                if (dineDeleteFavoriteModel == null) {
                    return;
                }
                if (dineDeleteFavoriteModel.getStatus().equals("success")) {
                    // The row is looked up again rather than reusing the clicked position, because
                    // the list may have been reloaded while the request ran. A result of -1 skips
                    // the row update, but isDataChanged is still set.
                    int position = favoriteList.indexOf(model);
                    if (position != -1) {
                        favoriteList.remove(position);
                        // Removing a single item keeps the other rows bound and animates only this
                        // one away. A full refresh would rebind everything.
                        adapter.notifyItemRemoved(position);
                    }
                    isDataChanged = true;
                    showEmptyText();
                }
                // The server's message is shown for any parsed body, whether or not the removal
                // succeeded.
                showMessage(dineDeleteFavoriteModel.getMessage());
            }

            @Override
            public void onFailure(Call<DineDeleteFavoriteModel> call, Throwable t) {
                progressDialog.dismissDialog();
                t.printStackTrace();
            }
        });
    }

    private void showEmptyText() {
        emptyTV.setVisibility(favoriteList.isEmpty() ? View.VISIBLE : View.GONE);
    }


    /**
     * One row a favourite: photo, name and location, and the heart that removes it.
     */
    private class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteHolder> {

        @NonNull
        @Override
        public FavoriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FavoriteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_favorite_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FavoriteHolder holder, int position) {
            DineHotelListModel model = favoriteList.get(position);
            holder.name.setText(model.getName());
            holder.location.setText(model.getLocation());
            // Picasso refuses an empty path, so a hotel without a photo shows the placeholder.
            if (model.getPhoto() != null && !model.getPhoto().equals("")) {
                Picasso.with(FavoriteActivity.this).load(model.getPhoto())
                        .placeholder(R.drawable.placeholder_hotel_thumbnail)
                        .error(R.drawable.placeholder_hotel_thumbnail)
                        .into(holder.photo);
            } else {
                // Holders are recycled, so a load still pending from a previous hotel is
                // cancelled; otherwise that photo could later replace the placeholder.
                Picasso.with(FavoriteActivity.this).cancelRequest(holder.photo);
                holder.photo.setImageResource(R.drawable.placeholder_hotel_thumbnail);
            }
        }

        @Override
        public int getItemCount() {
            return favoriteList.size();
        }

        class FavoriteHolder extends RecyclerView.ViewHolder {
            final ImageView photo;
            final TextView name, location;

            FavoriteHolder(View itemView) {
                super(itemView);
                photo = itemView.findViewById(R.id.favoriteRowImage);
                name = itemView.findViewById(R.id.favoriteRowNameTV);
                location = itemView.findViewById(R.id.favoriteRowLocationTV);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time. NO_POSITION appears while the row is
                        // being removed or before a layout pass after a data change, and such
                        // clicks are ignored.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            Intent intent = new Intent(FavoriteActivity.this, HotelDetailsActivity.class);
                            // The details screen receives only the hotel id; its answer is handled
                            // in onActivityResult through HOTEL_DETAILS_REQUEST.
                            intent.putExtra("hotel_id", favoriteList.get(position).getHotelid());
                            startActivityForResult(intent, HOTEL_DETAILS_REQUEST);
                        }
                    }
                });
                itemView.findViewById(R.id.favoriteRowRemoveBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            callDeleteFavoriteAPI(favoriteList.get(position));
                        }
                    }
                });
            }
        }
    }
}
