/*
 * Bottom-sheet picker that shows recent photos or videos in a three-column grid. onCreate reads
 * the mode and duration limit from the arguments and registers the multi-permission request, since
 * the AndroidX result API needs registration while the fragment is being created. onViewCreated
 * binds the views, paints the tabs, wires the click listeners and adapter, then either loads media
 * at once or asks for permission. loadMedia shows the loading state and runs a MediaLoadTask on
 * the private single-thread executor. onDestroy stops the executor and tells the callback about a
 * dismissal if no selection was recorded.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.belrotro.sangfy.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.activity.result.ActivityResultLauncher;

public class GalleryBottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public RecyclerView mediaList;
    public StoryGalleryAdapter adapter;
    public ActivityResultLauncher permissionLauncher;
    
    public TextView titleView;
    public TextView limitBadge;
    public TextView photosTab;
    public TextView videosTab;
    
    public View loadingView;
    public View emptyView;
    public TextView emptyMessage;
    
    /**
     * isVideo chooses between photo and video mode. The limit, in seconds, is shown on the badge
     * in video mode and given to the adapter.
     */
    public boolean isVideo = false;
    public long maxDurationSec = 60;
    /**
     * onDestroy reports a dismissal to the callback only while this is still false.
     */
    public boolean selectionDone = false;

    /**
     * A single worker runs load tasks one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public PhotoUploadListener callback;

    @Override
    public final int getTheme() {
        return R.style.Theme_Sangfy_BottomSheetDialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments keep the defaults, which are photo mode and a 60-second limit.
        if (getArguments() != null) {
            isVideo = getArguments().getBoolean("arg_is_video", false);
            maxDurationSec = getArguments().getLong("arg_max_duration_sec", 60);
        }
        
        // launched with a String[] of permissions
        permissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), new PhotoPermissionListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_story_gallery, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown rejects new tasks but still lets a task already submitted finish, so a load in
        // progress may complete after the fragment is destroyed.
        executor.shutdown();
        if (!selectionDone && callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bsd = (BottomSheetDialog) dialog;
            View bottomSheet = bsd.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // Colour 0 is fully transparent, so only the inflated layout's own background
                // shows.
                bottomSheet.setBackgroundColor(0);
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Skipping the collapsed state means a drag down hides the sheet instead of
                // stopping half open.
                behavior.setSkipCollapsed(true);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        titleView = view.findViewById(R.id.txtGalleryTitle);
        limitBadge = view.findViewById(R.id.badgeGalleryLimit);
        photosTab = view.findViewById(R.id.tabGalleryPhotos);
        videosTab = view.findViewById(R.id.tabGalleryVideos);
        
        View closeBtn = view.findViewById(R.id.btnGalleryClose);
        View browseBtn = view.findViewById(R.id.btnBrowseSystemPicker);
        mediaList = view.findViewById(R.id.rvGalleryMedia);
        
        loadingView = view.findViewById(R.id.layoutLoadingGallery);
        emptyView = view.findViewById(R.id.layoutGalleryEmpty);
        emptyMessage = view.findViewById(R.id.txtGalleryEmptyMessage);
        View emptyBrowseBtn = view.findViewById(R.id.btnOpenSystemGalleryEmpty);

        // The tabs are painted from isVideo before any click can happen, so the first frame
        // already matches the mode from the arguments.
        updateTabs();

        if (photosTab != null) {
            photosTab.setOnClickListener(new GalleryClickListener(this, 0));
        }
        if (videosTab != null) {
            videosTab.setOnClickListener(new GalleryClickListener(this, 1));
        }

        if (closeBtn != null) closeBtn.setOnClickListener(new GalleryClickListener(this, 2));
        
        // A single listener instance with kind 3 serves both browse buttons, so the two behave the
        // same.
        GalleryClickListener pickListener = new GalleryClickListener(this, 3);
        if (browseBtn != null) browseBtn.setOnClickListener(pickListener);
        if (emptyBrowseBtn != null) emptyBrowseBtn.setOnClickListener(pickListener);

        // The adapter receives maxDurationSec as it stands at this point; later changes to the
        // field do not reach it.
        adapter = new StoryGalleryAdapter(maxDurationSec, new PhotoPermissionListener(this));
        if (mediaList != null) {
            mediaList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mediaList.setAdapter(adapter);
        }

        // This stays false when there is no context, which leads to a permission request instead
        // of a load.
        boolean hasPermission = false;
        Context context = getContext();
        if (context != null) {
            // From API 33 only the media permission for the current mode is checked. From API 34,
            // partial access to user-selected media also counts as granted. A result of 0 means
            // PERMISSION_GRANTED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                String permission = isVideo ? "android.permission.READ_MEDIA_VIDEO" : "android.permission.READ_MEDIA_IMAGES";
                hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), permission) == 0;
                if (!hasPermission && Build.VERSION.SDK_INT >= 34) {
                    hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
                }
            } else {
                hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0;
            }
        }

        if (hasPermission) {
            loadMedia();
        } else {
            // Both media permissions are requested whatever the mode, and the result goes to the
            // PhotoPermissionListener registered in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"});
            } else {
                permissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
            }
        }
    }

    /**
     * Do not call this after onDestroy: the executor is shut down by then and would throw
     * RejectedExecutionException.
     */
    public final void loadMedia() {
        // The loading view is the only one left visible until the task reports back.
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        if (mediaList != null) mediaList.setVisibility(View.GONE);

        MediaLoadTask task = new MediaLoadTask(this, isVideo, 3);
        executor.execute(task);
    }

    public final void updateTabs() {
        if (isVideo) {
            if (titleView != null) titleView.setText("Recent Videos");
            // In video mode the badge shows the limit, for example "Max 60s" for the default.
            if (limitBadge != null) { limitBadge.setVisibility(View.VISIBLE); limitBadge.setText("Max " + maxDurationSec + "s"); }
            
            // Both tabs are restyled on every call, with the selected tab in opaque white and the
            // other in the inactive colour, so calling this again after a mode change keeps them
            // consistent.
            if (photosTab != null) { photosTab.setBackgroundResource(R.drawable.bg_story_tab_inactive); photosTab.setTextColor(0xFF94A3B8); }
            if (videosTab != null) { videosTab.setBackgroundResource(R.drawable.bg_story_tab_active); videosTab.setTextColor(0xFFFFFFFF); }
        } else {
            if (titleView != null) titleView.setText("Recent Photos");
            if (limitBadge != null) limitBadge.setVisibility(View.GONE);
            
            if (photosTab != null) { photosTab.setBackgroundResource(R.drawable.bg_story_tab_active); photosTab.setTextColor(0xFFFFFFFF); }
            if (videosTab != null) { videosTab.setBackgroundResource(R.drawable.bg_story_tab_inactive); videosTab.setTextColor(0xFF94A3B8); }
        }
    }
}
