/*
 * Shows a grid of user profiles fetched from the Firestore "users" collection, then filtered and
 * ordered locally by tab, search text, filter-sheet choices, discovery preferences and distance
 * from the device. onCreateView wires the views and listeners, restores cached coordinates, starts
 * loadUsers and asks for location. Every later change funnels through applyFilters, which rebuilds
 * the adapter list from the shared users list. A location fix goes from requestLocation to
 * saveUserLocation, which caches it and recomputes labels in updateDistances. onResume rereads
 * discovery preferences, and block-list changes arrive through onChanged until onDestroyView
 * unregisters the fragment.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class DiscoverFragment extends Fragment implements FeedRefreshListener {


    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ShimmerFrameLayout shimmerView;
    public View emptyView;
    public FeedAdapter adapter;
    /**
     * Full, unfiltered list that every filter reads from. It is recreated empty in onCreateView,
     * and its emptiness is what makes loadUsers show the shimmer.
     */
    public ArrayList<User> users;
    /**
     * True while the first fetch into an empty list is pending. While it is set, applyFilters
     * keeps both the grid and the empty state hidden. stopShimmer clears it.
     */
    public boolean loading = false;


    public TextView tabRecommended, tabNearby, tabOnline;
    /**
     * One of "Recommended", "Nearby" or "Online". "Online" keeps only online users; "Nearby"
     * applies maxDistance and sorts by distance; "Recommended" adds no rule of its own.
     */
    public String selectedTab = "Recommended";


    /**
     * Each filter value set from the filter sheet is disabled by "All" or by an empty string.
     */
    public String pronounFilter = "All";
    public String orientationFilter = "All";
    public String distanceFilter = "All";
    public String ageFilter = "All";
    /**
     * Empty means no search; otherwise applyFilters keeps only users whose name, username, bio,
     * location or a tag contains it, ignoring case.
     */
    public String searchQuery = "";


    /**
     * Kilometres, read from preferences. It applies only on the Nearby tab when no explicit
     * distance filter is set, and a value of 500 or more removes the cap.
     */
    public float maxDistance = 50f;
    /**
     * "Men" drops users whose gender or pronouns read as female, and "Women" drops those read as
     * male. "Everyone", "All", an empty value or any other value drops no one.
     */
    public String interestedIn = "Everyone";
    /**
     * Read from preferences in onResume, where a change to it counts as a reason to refilter.
     */
    public boolean discoveryAllowed = true;


    /**
     * The pair (0, 0) means no known position. distanceTo only uses coordinates when both of these
     * values are nonzero.
     */
    public double userLat = 0, userLng = 0;


    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * fragment reaches the created state. Either a fine or a coarse grant is enough. On denial
     * nothing happens, and distances then come only from stored labels or cached coordinates.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    perms -> {
                        // The result map can lack a key, so Boolean.TRUE.equals is used to treat a
                        // null entry as not granted.
                        Boolean fine = perms.get(Manifest.permission.ACCESS_FINE_LOCATION);
                        Boolean coarse = perms.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                        if (Boolean.TRUE.equals(fine) || Boolean.TRUE.equals(coarse)) {
                            requestLocation();
                        }

                    });

    @Nullable @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_discover, container, false);

        users = new ArrayList<>();


        recyclerView = v.findViewById(R.id.rvDiscoverGrid);
        emptyView = v.findViewById(R.id.layoutEmptyDiscover);
        swipeRefresh = v.findViewById(R.id.swipeRefreshDiscover);
        shimmerView = v.findViewById(R.id.shimmerDiscover);
        // Both the grid and the empty state start hidden, so neither flashes before the first
        // applyFilters or shimmer decision.
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        if (recyclerView != null) recyclerView.setVisibility(View.GONE);


        // The column count comes from a resource, so it can differ per screen configuration.
        int cols = getResources().getInteger(R.integer.grid_columns_discover);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), cols));
        // The adapter starts empty; applyFilters and showSearchResults later replace its
        // secondaryItems list and notify it.
        adapter = new FeedAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);


        if (getContext() != null) {
            SharedPreferences prefs = requireContext()
                    .getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE);
            float cachedLat = prefs.getFloat("user_lat", 0f);
            float cachedLng = prefs.getFloat("user_lng", 0f);
            // Only the pair (0, 0) counts as absent. For example, cached (12.5, 0) is accepted,
            // while (0, 0) leaves the defaults.
            if (cachedLat != 0 || cachedLng != 0) {
                userLat = cachedLat;
                userLng = cachedLng;
            }
        }


        // The fetch starts before any location is known, so the list can appear at once. Distances
        // are refined later by saveUserLocation through updateDistances.
        loadUsers();


        if (getContext() != null) {
            // With permission already held, the location is requested directly; otherwise the
            // launcher asks for it, and its callback calls requestLocation on a grant.
            if (LocationHelper.hasLocationPermission(requireContext())) {
                requestLocation();
            } else {
                permissionLauncher.launch(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                });
            }
        }


        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(R.color.purple_light, R.color.purple_dark);
            swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.bg_card);


            // The pull-to-refresh gesture only starts when the grid is at its top.
            // canScrollVertically(-1) is true while the grid can still scroll upward.
            swipeRefresh.setOnChildScrollUpCallback((parent, child) ->
                    recyclerView.canScrollVertically(-1));

            swipeRefresh.setOnRefreshListener(() -> {
                // loading is cleared before reloading. loadUsers sets it again only when users is
                // still empty, so refreshing a filled list keeps the grid visible during the
                // fetch.
                loading = false;
                loadUsers();
                // Refresh only re-reads the location when permission is already granted; it never
                // prompts.
                if (swipeRefresh.getContext() != null
                        && LocationHelper.hasLocationPermission(swipeRefresh.getContext())) {
                    requestLocation();
                }
            });
        }


        View searchButton = v.findViewById(R.id.btnHeaderSearch);
        if (searchButton != null) {
            searchButton.setOnClickListener(sv -> showSearchDialog());
        }

        View filterButton = v.findViewById(R.id.btnHeaderFilter);
        if (filterButton != null) {
            // The sheet opens preset with the current four values. Its callback stores all four at
            // once and then refilters.
            filterButton.setOnClickListener(fv -> FilterBottomSheet.show(this,
                    pronounFilter, orientationFilter, distanceFilter, ageFilter,
                    (p, o, d, a) -> {
                        pronounFilter = p;
                        orientationFilter = o;
                        distanceFilter = d;
                        ageFilter = a;
                        applyFilters();
                    }));
        }

        tabRecommended = v.findViewById(R.id.tabRecommended);
        tabNearby = v.findViewById(R.id.tabNearby);
        tabOnline = v.findViewById(R.id.tabOnline);
        // Each tab view is optional in the layout, but setSelectedTab itself restyles all three
        // without null checks.
        if (tabRecommended != null) tabRecommended.setOnClickListener(tv -> setSelectedTab("Recommended"));
        if (tabNearby != null)      tabNearby.setOnClickListener(tv -> setSelectedTab("Nearby"));
        if (tabOnline != null)      tabOnline.setOnClickListener(tv -> setSelectedTab("Online"));


        // Block-list changes call onChanged, which refilters. removeListener in onDestroyView
        // keeps this registration paired with the view's lifetime.
        BlockManager.getInstance().addListener(this);


        FrameLayout adContainer = v.findViewById(R.id.layoutDiscoverAdContainer);
        // The banner is loaded only when the layout has an ad container and the fragment is
        // attached.
        if (adContainer != null && getContext() != null)
            AdManager.getInstance().loadBannerWithRefresh(adContainer, getContext());

        return v;
    }

    private void showSearchDialog() {
        // Building the dialog needs a context, so a detached fragment shows nothing.
        if (getContext() == null) return;

        final android.app.Dialog dialog = new android.app.Dialog(getContext());
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        if (dialog.getWindow() != null) {
            // The window spans the full width and is pinned to the top, 60 dp down. For example,
            // at density 2.0, y is 120 px.
            android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
            android.view.Window w = dialog.getWindow();
            lp.copyFrom(w.getAttributes());
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = android.view.Gravity.TOP;
            lp.y = (int) (60 * getResources().getDisplayMetrics().density);
            w.setAttributes(lp);
            w.setBackgroundDrawableResource(R.drawable.bg_glass_dark);
        }


        EditText edtQuery = dialog.findViewById(R.id.edtSearchQuery);
        // A previous search is shown again so it can be edited.
        if (!searchQuery.isEmpty() && edtQuery != null) edtQuery.setText(searchQuery);


        android.app.Dialog finalDialog = dialog;

        // An empty query clears the search, reloads and redraws at once from the current list
        // without waiting for the fetch. A nonempty query goes to showSearchResults instead of
        // applyFilters.
        dialog.findViewById(R.id.btnDoSearch).setOnClickListener(sv2 -> {
            String query = edtQuery != null ? edtQuery.getText().toString().trim() : "";
            finalDialog.dismiss();

            if (query.isEmpty()) {
                searchQuery = "";
                loadUsers();
                applyFilters();
            } else {
                searchQuery = query;
                showSearchResults(query);
            }
        });

        dialog.show();
    }

    private void showSearchResults(String query) {
        // These results skip applyFilters, so only the account-state and block checks in
        // searchUsers apply. No tab, filter, preference or distance rules apply, and no ad entries
        // are added.
        ArrayList<User> result = searchUsers(query != null ? query.trim().toLowerCase(Locale.ROOT) : "");
        // Clears loading and the refresh spinner, so the results show even if a fetch is still
        // pending.
        stopShimmer();


        if (adapter != null) {
            adapter.secondaryItems=result;
            adapter.notifyDataSetChanged();
        }
        if (emptyView != null) emptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        if (recyclerView != null) recyclerView.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);

        if (getActivity() != null) {
            // For example, 1 match gives "1 result found", 3 give "3 results found", and none
            // names the query.
            String msg = result.isEmpty()
                    ? "No results for \"" + query + "\""
                    : result.size() + " result" + (result.size() > 1 ? "s" : "") + " found";
            getActivity().runOnUiThread(() ->
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Matching is a case-insensitive substring test on name, username, bio and location, with tags
     * checked only if none of those match. For example, "jazz" matches a user tagged "Jazz Piano".
     * A null or empty query returns every user that passes the uid, block and account-state
     * checks, and an empty users list returns an empty list.
     */
    public final ArrayList<User> searchUsers(String query) {
        ArrayList<User> result = new ArrayList<>();
        if (users == null || users.isEmpty()) return  result;

        String q = query != null ? query.trim().toLowerCase(Locale.ROOT) : "";
        for (User u : users) {
            if (u == null || u.getUid() == null) continue;
            if (BlockManager.getInstance().isBlockedEither(u.getUid())) continue;
            // Suspended, banned and deactivated accounts never appear, whatever the query.
            if (u.isSuspended() || u.isBanned() || u.isDeactivated()) continue;

            if (q.isEmpty()) { result.add(u); continue; }

            String name     = u.getName()     != null ? u.getName().toLowerCase(Locale.ROOT)     : "";
            String username = u.getUsername() != null ? u.getUsername().toLowerCase(Locale.ROOT) : "";
            String bio      = u.getBio()      != null ? u.getBio().toLowerCase(Locale.ROOT)      : "";
            String location = u.getLocation() != null ? u.getLocation().toLowerCase(Locale.ROOT) : "";

            boolean match = name.contains(q)
                    || username.contains(q)
                    || bio.contains(q)
                    || location.contains(q);

            if (!match && u.getTags() != null) {
                for (String tag : u.getTags()) {
                    if (tag != null && tag.toLowerCase(Locale.ROOT).contains(q)) { match = true; break; }
                }
            }

            if (match) result.add(u);
        }
        return  result;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregisters here so block changes stop refiltering a view that no longer exists.
        BlockManager.getInstance().removeListener(this);
    }

    @Override
    public final void onChanged() {
        // applyFilters changes views, so the work is posted to the UI thread. Nothing happens when
        // the fragment is detached.
        if (getActivity() != null)
            getActivity().runOnUiThread(this::applyFilters);
    }


    /**
     * Precondition: all three tab views must be non-null. A name other than the three known tabs
     * is still stored and refiltered, but no tab is restyled.
     */
    public final void setSelectedTab(String tab) {
        selectedTab = tab;
        if ("Recommended".equals(tab)) {
            tabRecommended.setBackgroundResource(R.drawable.bg_pill_active);
            tabRecommended.setTextColor(getResources().getColor(R.color.white));
            tabNearby.setBackgroundResource(R.drawable.bg_pill_inactive);
            tabNearby.setTextColor(getResources().getColor(R.color.text_secondary));
            tabOnline.setBackgroundResource(R.drawable.bg_pill_inactive);
            tabOnline.setTextColor(getResources().getColor(R.color.text_secondary));
        } else if ("Nearby".equals(tab)) {
            tabRecommended.setBackgroundResource(R.drawable.bg_pill_inactive);
            tabRecommended.setTextColor(getResources().getColor(R.color.text_secondary));
            tabNearby.setBackgroundResource(R.drawable.bg_pill_active);
            tabNearby.setTextColor(getResources().getColor(R.color.white));
            tabOnline.setBackgroundResource(R.drawable.bg_pill_inactive);
            tabOnline.setTextColor(getResources().getColor(R.color.text_secondary));
        } else if ("Online".equals(tab)) {
            tabRecommended.setBackgroundResource(R.drawable.bg_pill_inactive);
            tabRecommended.setTextColor(getResources().getColor(R.color.text_secondary));
            tabNearby.setBackgroundResource(R.drawable.bg_pill_inactive);
            tabNearby.setTextColor(getResources().getColor(R.color.text_secondary));
            tabOnline.setBackgroundResource(R.drawable.bg_pill_active);
            tabOnline.setTextColor(getResources().getColor(R.color.white));
        }
        applyFilters();
    }

    /**
     * Builds one bold chip per option in the given layout, replacing what was there. The chip
     * matching selected, ignoring case, starts active, and a click makes the clicked chip the only
     * active one before the listener receives its option text. For example, at density 3.0 the
     * padding is 42 px by 24 px, and each chip has a 24 px right margin.
     */
    public final void populatePills(LinearLayout layout, String[] options, String selected, FilterChangeListener listener) {
        if (layout == null) return;
        layout.removeAllViews();
        ArrayList<TextView> chips = new ArrayList<>();
        // A one-element array lets the click lambdas update the current choice, since captured
        // locals must be effectively final.
        final String[] active = new String[]{selected};
        float dp = getResources().getDisplayMetrics().density;
        int hPad = (int) (14 * dp);
        int vPad = (int) (8 * dp);

        for (String opt : options) {
            TextView tv = new TextView(getContext());
            tv.setText(opt);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, vPad, 0);
            tv.setLayoutParams(lp);
            tv.setPadding(hPad, vPad, hPad, vPad);

            if (opt.equalsIgnoreCase(active[0])) {
                tv.setBackgroundResource(R.drawable.bg_pill_active);
                tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv.setBackgroundResource(R.drawable.bg_pill_inactive);
                tv.setTextColor(getResources().getColor(R.color.text_secondary));
            }

            tv.setOnClickListener(v -> {
                active[0] = opt;
                // By the time any click happens the loop has finished, so chips holds every chip
                // in the row.
                for (TextView chip : chips) {
                    chip.setBackgroundResource(R.drawable.bg_pill_inactive);
                    chip.setTextColor(getResources().getColor(R.color.text_secondary));
                }
                tv.setBackgroundResource(R.drawable.bg_pill_active);
                tv.setTextColor(getResources().getColor(R.color.white));
                listener.onChange(opt);
            });

            chips.add(tv);
            layout.addView(tv);
        }
    }


    /**
     * A user is skipped at the first check it fails. The checks run in order: null user or uid,
     * block, account state, Online tab, interestedIn, search text, pronoun, orientation, distance,
     * then age. Survivors are sorted on the Nearby tab and handed to the adapter with ad entries
     * mixed in, unless loading is set.
     */
    public final void applyFilters() {

        ArrayList<User> primary = new ArrayList<>();
        if (users != null) {
            for (User u : users) {
                if (u == null) continue;


                String uid = u.getUid();
                // Unlike searchUsers, an empty uid is rejected here as well as a null one.
                if (uid == null || uid.isEmpty()) continue;
                if (BlockManager.getInstance().isBlockedEither(uid)) continue;


                if (u.isSuspended() || u.isBanned() || u.isDeactivated()) continue;


                if ("Online".equalsIgnoreCase(selectedTab) && !u.isOnline()) continue;


                // For example, with interestedIn "Men", a user with gender "woman" or pronouns
                // "she/they" is dropped. A user with no gender or pronouns is kept.
                if (!"Everyone".equalsIgnoreCase(interestedIn)
                        && !"All".equalsIgnoreCase(interestedIn)
                        && !TextUtils.isEmpty(interestedIn)) {
                    String g = u.getGender()   != null ? u.getGender().trim()   : "";
                    String p = u.getPronouns() != null ? u.getPronouns().trim() : "";
                    if ("Men".equalsIgnoreCase(interestedIn)) {
                        boolean isFemale =
                                g.equalsIgnoreCase("Female") || g.equalsIgnoreCase("Woman")
                                        || g.equalsIgnoreCase("Women")  || g.equalsIgnoreCase("Girl")
                                        || p.equalsIgnoreCase("She/Her") || p.equalsIgnoreCase("She")
                                        || p.equalsIgnoreCase("Her")     || p.equalsIgnoreCase("She/They");
                        if (isFemale) continue;
                    } else if ("Women".equalsIgnoreCase(interestedIn)) {
                        boolean isMale =
                                g.equalsIgnoreCase("Male") || g.equalsIgnoreCase("Man")
                                        || g.equalsIgnoreCase("Men")  || g.equalsIgnoreCase("Boy")
                                        || p.equalsIgnoreCase("He/Him") || p.equalsIgnoreCase("He")
                                        || p.equalsIgnoreCase("Him");
                        if (isMale) continue;
                    }
                }


                // This runs the same matching as searchUsers, so a query left in searchQuery keeps
                // narrowing the list after other filter changes.
                if (!TextUtils.isEmpty(searchQuery)) {
                    String q = searchQuery.toLowerCase(Locale.ROOT);
                    String name     = u.getName()     != null ? u.getName().toLowerCase(Locale.ROOT)     : "";
                    String username = u.getUsername() != null ? u.getUsername().toLowerCase(Locale.ROOT) : "";
                    String bio      = u.getBio()      != null ? u.getBio().toLowerCase(Locale.ROOT)      : "";
                    String location = u.getLocation() != null ? u.getLocation().toLowerCase(Locale.ROOT) : "";

                    boolean match = name.contains(q) || username.contains(q)
                            || bio.contains(q) || location.contains(q);

                    if (!match && u.getTags() != null) {
                        for (String tag : u.getTags()) {
                            if (tag != null && tag.toLowerCase(Locale.ROOT).contains(q)) {
                                match = true; break;
                            }
                        }
                    }
                    if (!match) continue;
                }


                if (!"All".equalsIgnoreCase(pronounFilter) && !TextUtils.isEmpty(pronounFilter)) {
                    String up = u.getPronouns();
                    // The user's pronouns must equal the filter text, ignoring case, and users
                    // with no pronouns are excluded.
                    if (up == null || !up.equalsIgnoreCase(pronounFilter)) continue;
                }


                if (!"All".equalsIgnoreCase(orientationFilter) && !TextUtils.isEmpty(orientationFilter)) {
                    String filterCanon = Hashing.toLabel(orientationFilter);
                    String userRaw = u.getOrientation();
                    String userCanon = Hashing.toLabel(userRaw);
                    // Both sides are passed through Hashing.toLabel before comparing, and a user
                    // with no orientation is always excluded.
                    if (userRaw == null || !userCanon.equalsIgnoreCase(filterCanon)) continue;
                }


                // The distance is computed once and shared by both the explicit filter and the
                // Nearby cap.
                double d = distanceTo(u);
                if (!"All".equalsIgnoreCase(distanceFilter) && !TextUtils.isEmpty(distanceFilter)) {
                    try {
                        // All but digits and dots are stripped, so "25 km" gives 25. With an
                        // active filter, a user whose distance is unknown (-1) is dropped. If
                        // parsing fails, the exception is swallowed and the user is kept.
                        double maxKm = Double.parseDouble(
                                distanceFilter.replaceAll("[^0-9.]", ""));
                        if (d < 0 || d > maxKm) continue;
                    } catch (Exception ignored) {}
                } else if ("Nearby".equalsIgnoreCase(selectedTab)
                        && maxDistance < 500 && (d < 0 || d > maxDistance)) {
                    continue;
                }


                if (!"All".equalsIgnoreCase(ageFilter) && !TextUtils.isEmpty(ageFilter)) {
                    try {
                        // Both ranges are inclusive, so 22 passes "18-22" and 23 passes "23-26".
                        // Any exception while reading the age keeps the user.
                        int age = u.getAgeInt();
                        if ("18-22".equals(ageFilter) && (age < 18 || age > 22)) continue;
                        if ("23-26".equals(ageFilter) && (age < 23 || age > 26)) continue;
                    } catch (Exception ignored) {}
                }

                primary.add(u);
            }
        }


        if ("Nearby".equalsIgnoreCase(selectedTab))
            Collections.sort(primary, (a, b) -> {
                double da = distanceTo(a), db = distanceTo(b);
                if (da < 0) da = Double.MAX_VALUE;
                if (db < 0) db = Double.MAX_VALUE;
                return Double.compare(da, db);
            });

        // The list is still filtered while loading, but the adapter is left untouched and both
        // views stay hidden behind the shimmer.
        if (loading) {
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
            return;
        }


        if (adapter != null) {
            // For example, with ads enabled, 13 users yield 6 users, "ad_discover_1", 6 users,
            // "ad_discover_2", then 1 user. 12 users end with an ad entry. Numbering restarts at 1
            // on every call.
            ArrayList<User> withAds = new ArrayList<>();
            int position = 0;
            int adNum = 1;
            boolean adsEnabled = AdManager.getInstance().getConfig().adsEnabled;
            // After every sixth user an ad placeholder entry is inserted
            for (User u : primary) {
                withAds.add(u);
                position++;
                if (adsEnabled && position % 6 == 0) {
                    // An ad entry is a blank User whose only data is its uid.
                    User ad = new User();
                    ad.setUid("ad_discover_" + adNum++);
                    withAds.add(ad);
                }
            }
            adapter.secondaryItems=withAds;
            adapter.notifyDataSetChanged();
        }

        // Show/hide empty state
        if (primary.isEmpty()) {
            // The empty state depends on the filtered users alone, so ad entries never count as
            // content.
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
        } else {
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
        }
    }


    public final void requestLocation() {
        // A successful fix goes to saveUserLocation. An error is ignored, so the previous
        // coordinates stay in use.
        if (getContext() == null) return;
        LocationHelper.requestCurrentLocation(requireContext(),
                new LocationCallback() {
                    @Override public void onLocation(GeoPoint location) {
                        saveUserLocation(location.latitude, location.longitude);
                    }
                    @Override public void onError(String error) {}
                });
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    public final double distanceTo(User u) {
        // The result is in kilometres, and -1 means unknown. Callers drop or sort last on -1,
        // depending on the check.
        if (u == null) return -1;
        // Primary: compute real km from both coordinates when they are available
        if (userLat != 0 && userLng != 0
                && (u.getLatitude() != 0 || u.getLongitude() != 0)) {
            // distanceBetween writes metres into results[0], so dividing by 1000 converts to
            // kilometres; for example, 2500 m gives 2.5.
            float[] results = new float[1];
            Location.distanceBetween(userLat, userLng,
                    u.getLatitude(), u.getLongitude(), results);
            return results[0] / 1000.0;
        }
        // Fallback: parse the stored distance label
        String d = u.getDistance();
        // A missing or blank label leaves the distance unknown.
        if (d == null || d.trim().isEmpty()) return -1;
        try {
            String lower = d.trim().toLowerCase();
            // A label without the letter "m" anywhere gives -1 before any number is parsed.
            if (!lower.contains("km") && !lower.contains("m") && !lower.contains("mi")) return -1;
            // A label with "mi" counts as miles. One with "m" but no "km" counts as metres, so
            // "800 m" gives 0.8, while "3.2 km" gives 3.2. A label with none of these units gives -1.
            if (lower.contains("mi"))
                return Double.parseDouble(lower.replaceAll("[^0-9.]", "")) * 1.609344;
            if (lower.contains("m") && !lower.contains("km"))
                return Double.parseDouble(lower.replaceAll("[^0-9.]", "")) / 1000.0;
            return Double.parseDouble(lower.replaceAll("[^0-9.]", ""));
        } catch (Exception e) {
            // For example, "km" with no digits strips to "", so parseDouble throws and -1 is
            // returned. A miles label such as "2 mi" instead returns 3.218688.
            return -1;
        }
    }

    /** Recomputes user.distance for every loaded user based on current userLat/userLng. */
    public final void updateDistances() {
        // Nothing is done until users exist and a position other than (0, 0) is known.
        if (users == null || (userLat == 0 && userLng == 0)) return;
        for (User u : users) {
            if (u == null) continue;
            if (u.getLatitude() == 0 && u.getLongitude() == 0) {
                // Location-only user: use the stored location string as the distance label
                if (u.getLocation() != null && !u.getLocation().isEmpty()) {
                    u.setDistance(u.getLocation());
                }
                continue;
            }
            // LocationHelper builds the label from both coordinate pairs. A null result falls
            // through to the location text.
            String d = LocationHelper.distanceText(userLat, userLng,
                    u.getLatitude(), u.getLongitude());
            if (d != null) {
                u.setDistance(d);
            } else if (u.getLocation() != null && !u.getLocation().isEmpty()) {
                // Distance computation failed; fall back to location string
                u.setDistance(u.getLocation());
            }
        }
        // The list is redrawn so new labels and positions take effect. Note that distanceTo
        // prefers coordinates and reads these labels only as a fallback.
        applyFilters();
    }

    public final void loadUsers() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // A signed-out user gets an empty uid, which is then passed on with the results.
        String myUid = auth.getCurrentUser() != null ? auth.getCurrentUser().getUid() : "";

        // The shimmer and the hidden grid apply only to a first load. A reload over a filled list
        // keeps the current grid in place.
        if (users == null || users.isEmpty()) {
            loading = true;
            if (shimmerView != null) {
                shimmerView.setAlpha(1f);
                shimmerView.setVisibility(View.VISIBLE);
                shimmerView.startShimmer();
            }
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
        }

        // Only up to 100 documents are fetched, in Firestore's default order by document ID.
        // SuccessDispatcher2 receives this fragment and the uid. A failure only stops the shimmer
        // and leaves users unchanged.
        FirebaseFirestore.getInstance()
                .collection("users")
                .limit(100L)
                .get()
                .addOnSuccessListener(new SuccessDispatcher2(7, this, myUid))
                .addOnFailureListener(e -> stopShimmer());
    }

    /**
     * The shimmer fades over 300 ms before it is hidden. This method does not redraw the list.
     */
    private void stopShimmer() {
        loading = false;
        if (shimmerView != null) {
            shimmerView.stopShimmer();
            shimmerView.animate().alpha(0f).setDuration(300)
                    .withEndAction(() -> shimmerView.setVisibility(View.GONE)).start();
        }
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getContext() == null) return;

        SharedPreferences prefs = requireContext()
                .getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE);
        float       newDist    = prefs.getFloat("discovery_distance",        50f);
        String      newInt     = prefs.getString("discovery_interested_in", "Everyone");
        boolean     newDisc    = prefs.getBoolean("discovery_allowed",       true);
        float       cachedLat  = prefs.getFloat("user_lat",                  0f);
        float       cachedLng  = prefs.getFloat("user_lng",                  0f);

        // Floats are compared exactly, so any stored change to the distance counts as a change.
        boolean changed = newDist    != maxDistance
                || !newInt.equalsIgnoreCase(interestedIn)
                || newDisc   != discoveryAllowed;

        // Pick up cached coordinates if none are set yet
        if ((userLat == 0 && userLng == 0) && (cachedLat != 0 || cachedLng != 0)) {
            // Coordinates cached by an earlier saveUserLocation are adopted if none are held yet,
            // and that alone forces a recompute.
            userLat = cachedLat;
            userLng = cachedLng;
            changed = true;
        }

        maxDistance      = newDist;
        interestedIn     = newInt;
        discoveryAllowed = newDisc;

        // Refiltering is skipped before the first fetch, since there would be nothing to show.
        if (changed && users != null && !users.isEmpty()) {
            updateDistances();
            applyFilters();
        }


        FirebaseUser me = FirebaseAuth.getInstance().getCurrentUser();
        // The profile document is loaded only for a signed-in user, and ProfileLoadListener2
        // receives it together with this fragment.
        if (me == null) return;
        FirebaseFirestore.getInstance()
                .collection("users").document(me.getUid())
                .get()
                .addOnSuccessListener(new ProfileLoadListener2(this, 1));
    }

    public final void saveUserLocation(double lat, double lng) {
        // A fix at (0, 0) is ignored because everywhere else that pair means no known position.
        if (lat == 0 && lng == 0) return;
        userLat = lat;
        userLng = lng;

        // Cache in SharedPreferences so the coordinates can be loaded on next open
        if (getContext() != null) {
            // The values are stored as floats, keeping about seven significant digits, and apply()
            // writes them asynchronously.
            requireContext()
                    .getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE)
                    .edit()
                    .putFloat("user_lat", (float) lat)
                    .putFloat("user_lng", (float) lng)
                    .apply();
        }

        // Share the location for the signed-in user
        FirebaseUser me = FirebaseAuth.getInstance().getCurrentUser();
        if (me != null && getContext() != null)
            LocationHelper.shareLocation(requireContext(), me.getUid());

        // Recalculate distance labels now that we have fresh coordinates
        updateDistances();
    }
}
