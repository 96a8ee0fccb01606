/*
 * Handles taps on the discover screen's controls, with kind choosing the action: 0 opens a
 * full-screen search dialog, 1 opens the filter bottom sheet, and 2, 3 and any higher kind switch
 * the fragment's tab. Both dialogs take their starting state from the fragment, that is
 * searchQuery and the four filter values, and hand the fragment to their listeners. Kinds 0 and 1
 * do nothing while the fragment has no context.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DiscoverClickHandler implements View.OnClickListener {
  public final int kind;
  public final DiscoverFragment fragment;

  public DiscoverClickHandler(DiscoverFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
  }

  @Override
  public final void onClick(View it) {
      SystemBarController windowInsetsController;
      EditText etSearch;
      ImageView ivClearSearch;
      switch (this.kind) {
          case 0:
              DiscoverFragment fragment = this.fragment;
              // getContext is checked first because requireContext, called below, throws when the
              // fragment is not attached.
              if (fragment.getContext() != null) {
                  Dialog searchDialog = new Dialog(fragment.requireContext(), R.style.Theme_Sangfy_SearchDialog);
                  View view = fragment.getLayoutInflater().inflate(R.layout.dialog_search_fullscreen, null);
                  searchDialog.setContentView(view);
                  Window window = searchDialog.getWindow();
                  // Window styling happens only when the dialog has a window; the views below are
                  // wired either way.
                  if (window != null) {
                      window.setLayout(-1, -1);
                      Hashing.setDecorFitsSystemWindows(window, false);
                      window.clearFlags(1024);
                      window.addFlags(Integer.MIN_VALUE);
                      window.setStatusBarColor(ContextCompat.getColor(fragment.requireContext(), R.color.bg_dark));
                      window.setNavigationBarColor(ContextCompat.getColor(fragment.requireContext(), R.color.bg_dark));
                      View decorView = window.getDecorView();
                      ActivityHolder itHolder = new ActivityHolder(decorView);
                      // From API 30 the platform WindowInsetsController is wrapped; older versions
                      // use the window-based controller.
                      if (Build.VERSION.SDK_INT >= 30) {
                          WindowInsetsController insetsController = window.getInsetsController();
                          SystemBarControllerApi30 api30Controller = new SystemBarControllerApi30(insetsController, itHolder);
                          windowInsetsController = api30Controller;
                          api30Controller.window = window;
                      } else {
                          windowInsetsController = new WindowSystemUiController(window, itHolder);
                      }
                      // Both bars get non-light appearance, matching the bg_dark colours set
                      // above.
                      windowInsetsController.setAppearanceLightNavigationBars(false);
                      windowInsetsController.setAppearanceLightStatusBars(false);
                      ViewInsetsCompat.setInsetsListener(view, new MultiRoleAdapter(14));
                  }
                  etSearch = view.findViewById(R.id.etSearchQuery);
                  ivClearSearch = view.findViewById(R.id.btnClearSearch);
                  ImageView btnBackSearch = view.findViewById(R.id.btnBackSearch);
                  RecyclerView rvSearchResults = view.findViewById(R.id.rvSearchResultsGrid);
                  View layoutEmptySearch = view.findViewById(R.id.layoutEmptySearchResult);
                  // The column count comes from an integer resource, so it can differ between
                  // resource configurations.
                  int spanCount = fragment.getResources().getInteger(R.integer.grid_columns_discover);
                  fragment.getContext();
                  rvSearchResults.setLayoutManager(new GridLayoutManager(fragment.requireContext(), spanCount));
                  // The adapter starts with a copy of the results for the current query, so the
                  // dialog reopens showing the previous search.
                  FeedAdapter resultsAdapter = new FeedAdapter(new ArrayList<>(fragment.searchUsers(fragment.searchQuery)));
                  rvSearchResults.setAdapter(resultsAdapter);
                  etSearch.setText(fragment.searchQuery);
                  // With a saved query, the clear button is shown and the cursor goes after the
                  // last character; for an empty query, the button keeps its layout visibility.
                  if (!fragment.searchQuery.isEmpty()) {
                      ivClearSearch.setVisibility(View.VISIBLE);
                      etSearch.setSelection(fragment.searchQuery.length());
                  }
                  btnBackSearch.setOnClickListener(new DialogDismissListener(searchDialog, 0));
                  ivClearSearch.setOnClickListener(new PresetClickListener(etSearch, 0));
                  etSearch.addTextChangedListener(new SearchTextWatcher(fragment, ivClearSearch, resultsAdapter, layoutEmptySearch, rvSearchResults));
                  // A dialog's dismiss listener fires however it closes, including through the
                  // back button wired above.
                  searchDialog.setOnDismissListener(new DismissDispatcher(fragment, 0));
                  searchDialog.show();
                  etSearch.requestFocus();
                  // The delayed runnable gets the fragment and the field, and it runs 200 ms after
                  // focus is requested, once the dialog has been shown.
                  etSearch.postDelayed(new DispatchRunnable4(23, fragment, etSearch), 200L);
              }
              return;
          case 1:
              DiscoverFragment filterFragment = this.fragment;
              if (filterFragment.getContext() != null) {
                  // Each pill row below gets its option labels, the fragment's current value for
                  // that filter and a LocationPermissionCallback whose kind, 1 to 4, tells the
                  // rows apart.
                  BottomSheetDialog filterDialog = BottomSheetFactory.createSheet(filterFragment.requireContext());
                  View filterView = filterFragment.getLayoutInflater().inflate(R.layout.dialog_filter_discover, null);
                  filterDialog.setContentView(filterView);
                  Context bsContext = filterDialog.getContext();
                  if (bsContext != null) {
                      filterDialog.setOnShowListener(new BottomSheetShowListener(bsContext));
                  }
                  // Populate pills dynamically
                  String[] identities = {"All", "She/Her", "He/Him", "They/Them", "She/They"};
                  filterFragment.populatePills((LinearLayout) filterView.findViewById(R.id.containerIdentityChips), identities, filterFragment.pronounFilter, new LocationPermissionCallback(filterFragment, 1));
                  // Orientation
                  String[] orientations = {"All", "\ud83d\udc6b Straight",
                          "\ud83d\udc68\u200d\u2764\ufe0f\u200d\ud83d\udc68 Gay",
                          "\ud83d\udc69\u200d\u2764\ufe0f\u200d\ud83d\udc69 Lesbian", "\ud83d\udc96 Bisexual",
                          "\ud83c\udf08 Queer", "\ud83e\ude77 Pansexual", "\ud83d\udda4 Asexual"};
                  filterFragment.populatePills((LinearLayout) filterView.findViewById(R.id.containerOrientationChips), orientations, filterFragment.orientationFilter, new LocationPermissionCallback(filterFragment, 2));
                  // Distance filter
                  String[] distances = {"All", "< 5 km", "< 25 km", "< 100 km", "< 500 km", "< 2500 km", "< 15000 km"};
                  filterFragment.populatePills((LinearLayout) filterView.findViewById(R.id.containerDistanceChips), distances, filterFragment.distanceFilter, new LocationPermissionCallback(filterFragment, 3));
                  // Age Chips
                  ArrayList<String> ages = new ArrayList<>();
                  // Every option list starts with "All"; the age list is built as an ArrayList and
                  // turned into an array because populatePills takes a String[].
                  ages.add("All");
                  // Common range starts
                  ages.add("18-22");
                  ages.add("23-26");
                  filterFragment.populatePills((LinearLayout) filterView.findViewById(R.id.containerAgeChips), ages.toArray(new String[0]), filterFragment.ageFilter, new LocationPermissionCallback(filterFragment, 4));
                  View btnClose = filterView.findViewById(R.id.btnCloseFilterDialog);
                  // The close, reset and apply buttons are wired only if the layout has them;
                  // reset and apply share FilterActionListener with kinds 0 and 1 and get both the
                  // fragment and the sheet.
                  if (btnClose != null) {
                      btnClose.setOnClickListener(new DismissClickListener(filterDialog, 17));
                  }
                  View btnReset = filterView.findViewById(R.id.btnResetFilters);
                  if (btnReset != null) {
                      btnReset.setOnClickListener(new FilterActionListener(filterFragment, filterDialog, 0));
                  }
                  View btnApply = filterView.findViewById(R.id.btnApplyFilters);
                  if (btnApply != null) {
                      btnApply.setOnClickListener(new FilterActionListener(filterFragment, filterDialog, 1));
                  }
                  filterDialog.show();
              }
              return;
          case 2:
              // Tab kinds pass fixed labels; kind 4 or any value above 3 selects "Online".
              this.fragment.setSelectedTab("Recommended");
              return;
          case 3:
              this.fragment.setSelectedTab("Nearby");
              return;
          default:
              this.fragment.setSelectedTab("Online");
              return;
      }
  }
}
