/*
 * Shows the drawer's header and item list, and reports taps to the host. On attach, the fragment
 * takes the host as its close-button listener if the host implements OnNavigationDrawerCloseClick.
 * The host also calls setUp and setDrawerListener. onCreateView builds the adapter, and
 * onViewCreated fills it through setLoggedInUserData, which the host may call again after a login
 * or logout. The items list is shared: setLoggedInUserData refills it and DrawerAdapter reads it
 * by position, so the listener's positions depend on the login state at tap time.
 */
package com.melbedex.dine.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.customViews.CircularImageView;
import com.melbedex.dine.models.DineViewProfileModel;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.utils.Utils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The navigation drawer of HomeActivity: a header with the user's photo, name and email (or a
 * guest header) and the list of items. The item positions are those of HomeActivity.displayView:
 * a guest, an email user and a social user (no Change Password) each get their own list.
 */
public class FragmentDrawer extends Fragment {

    private static final List<String> GUEST_ITEMS = Arrays.asList("Login / Sign Up", "About Us", "Contact Us");
    /**
     * Order is the position contract with the listener. In the social list, every item after Edit
     * Profile sits one place earlier than in this list.
     */
    private static final List<String> EMAIL_USER_ITEMS = Arrays.asList("Add Hotel", "Favorites", "Edit Profile",
            "Change Password", "About Us", "Contact Us", "Log Out");
    private static final List<String> SOCIAL_USER_ITEMS = Arrays.asList("Add Hotel", "Favorites", "Edit Profile",
            "About Us", "Contact Us", "Log Out");
    /**
     * Shown in the photo circle when there is no photo.
     */
    private static final int NO_PHOTO = android.R.color.darker_gray;

    /**
     * Changed only in setLoggedInUserData, which always follows a change with notifyDataSetChanged
     * so the RecyclerView never binds a stale position.
     */
    private final List<String> items = new ArrayList<>();
    /**
     * Null until onCreateView; setLoggedInUserData does nothing while it is null.
     */
    private DrawerAdapter adapter;
    private CircularImageView profileImage;
    private TextView userNameTV, userEmailTV;
    /**
     * Set only by setUp; while null, a tapped item is still reported but the drawer is not closed.
     */
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;
    private OnNavigationDrawerCloseClick closeClickListener;

    public FragmentDrawer() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // No setter is called for the close listener: the host itself is the listener.
        if (context instanceof OnNavigationDrawerCloseClick) {
            closeClickListener = (OnNavigationDrawerCloseClick) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        profileImage = view.findViewById(R.id.drawerProfileImage);
        userNameTV = view.findViewById(R.id.drawerUserNameTV);
        userEmailTV = view.findViewById(R.id.drawerUserEmailTV);
        ImageView closeBtn = view.findViewById(R.id.drawerCloseBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the host does not implement the interface; the tap is then ignored.
                if (closeClickListener != null) {
                    closeClickListener.onNavigationCloseClick();
                }
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.drawerRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DrawerAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because it needs the header views and the adapter that onCreateView has just
        // made.
        setLoggedInUserData();
    }

    /**
     * Keeps the drawer layout and this fragment's view in it, so that a tapped item closes the
     * drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Uses getActivity, so the fragment must be attached. fragmentId is the id of this
        // fragment's view in the activity layout, and closeDrawer needs that view.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Picks the items for the signed-in state and fills the header. A signed-in user's header shows
     * the stored profile at once, then the profile fetched from "profile/<userId>", which is also
     * stored in the profile* preferences for the other screens.
     */
    public void setLoggedInUserData() {
        Context context = getContext();
        // Before attach or before the views exist, nothing is changed, and a later call has to
        // fill the drawer.
        if (context == null || adapter == null) {
            return;
        }
        boolean loginStatus = SharedPrefsUtils.getBooleanPreference(context, "loginStatus", false);
        boolean socialLogin = SharedPrefsUtils.getBooleanPreference(context, "socialLogin", false);
        // Clearing first keeps repeated calls from stacking a second copy of the items.
        items.clear();
        // Stops an earlier photo load that is still pending from landing in the header after the
        // user has changed.
        Picasso.with(context).cancelRequest(profileImage);
        if (!loginStatus) {
            items.addAll(GUEST_ITEMS);
            adapter.notifyDataSetChanged();
            userNameTV.setText("Welcome Guest");
            userEmailTV.setText("Log in to add hotels, reviews and favorites");
            profileImage.setImageResource(NO_PHOTO);
            return;
        }
        items.addAll(socialLogin ? SOCIAL_USER_ITEMS : EMAIL_USER_ITEMS);
        adapter.notifyDataSetChanged();

        // Defaults to 0 when no id is stored, and the request path is then built with 0.
        final int userId = SharedPrefsUtils.getIntegerPreference(context, "userId", 0);
        userNameTV.setText(SharedPrefsUtils.getStringPreference(context, "profileUserName", ""));
        userEmailTV.setText(SharedPrefsUtils.getStringPreference(context, "profileEmail", ""));
        String socialMediaImage = SharedPrefsUtils.getStringPreference(context, "socialMediaImage", "");
        // A stored social photo address takes precedence over the saved file. Picasso shows the
        // grey fill while loading and if the load fails.
        if (!socialMediaImage.equals("")) {
            Picasso.with(context).load(socialMediaImage).placeholder(NO_PHOTO).error(NO_PHOTO).into(profileImage);
        } else {
            Bitmap storedImage = Utils.readStoredProfileImage(String.valueOf(userId), "/profile.jpg");
            if (storedImage != null) {
                profileImage.setImageBitmap(storedImage);
            } else {
                profileImage.setImageResource(NO_PHOTO);
            }
        }

        // The callback may run after the fragment is detached, when getContext returns null; the
        // application context stays usable for the preference reads and writes.
        final Context appContext = context.getApplicationContext();
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<DineViewProfileModel> call = apiInterface.getUserProfile("profile/" + userId);
        // Runs asynchronously; Retrofit on Android delivers onResponse and onFailure on the main
        // thread, so the views may be touched there.
        call.enqueue(new Callback<DineViewProfileModel>() {
            @Override
            public void onResponse(Call<DineViewProfileModel> call, Response<DineViewProfileModel> response) {
                // Null for an unsuccessful HTTP response or an empty body.
                DineViewProfileModel profile = response.body();
                // An answer for a user who has since logged out is dropped.
                if (profile == null || !SharedPrefsUtils.getBooleanPreference(appContext, "loginStatus", false)
                        || SharedPrefsUtils.getIntegerPreference(appContext, "userId", 0) != userId) {
                    return;
                }
                // Preferences are written even when the fragment is gone, so other screens still
                // get the fresh profile.
                SharedPrefsUtils.setStringPreference(appContext, "profileUserName", profile.getName());
                SharedPrefsUtils.setStringPreference(appContext, "profileEmail", profile.getEmail());
                SharedPrefsUtils.setStringPreference(appContext, "profileGender", profile.getGender());
                SharedPrefsUtils.setStringPreference(appContext, "profileLocation", profile.getLocation());
                // The header views are touched only while the fragment is attached to its
                // activity.
                if (isAdded()) {
                    userNameTV.setText(profile.getName());
                    userEmailTV.setText(profile.getEmail());
                }
            }

            @Override
            public void onFailure(Call<DineViewProfileModel> call, Throwable t) {
                // A failure is only logged; the header keeps the stored values shown earlier.
                t.printStackTrace();
            }
        });
    }

    /**
     * One text row an item; a tap hands the row and its position to the drawer listener and
     * closes the drawer.
     */
    private class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // Reads the shared list by position, so the list must not change without a notify
            // call.
            holder.title.setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            final TextView title;

            ItemHolder(final View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.drawerRowTitleTV);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION while the row is being removed, or after a data change that
                        // has not been laid out yet; such taps are ignored.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The listener is told first, then the drawer closes.
                        if (drawerListener != null) {
                            drawerListener.onDrawerItemSelected(v, position);
                        }
                        if (mDrawerLayout != null) {
                            mDrawerLayout.closeDrawer(containerView);
                        }
                    }
                });
            }
        }
    }

    public interface FragmentDrawerListener {
        /**
         * position indexes the current item list, which differs for guest, email and social users.
         */
        void onDrawerItemSelected(View view, int position);
    }

    public interface OnNavigationDrawerCloseClick {
        void onNavigationCloseClick();
    }
}
