/*
 * Hosts the libGDX wallpaper preview beneath a native Android UI. onCreate stacks four layers in
 * the content frame: the game view at the bottom, then the main layout, then a pop-up layer, and
 * finally a guide overlay when the guide flag is not yet set. Five picker pages in a tab-strip
 * pager set the sprite, background, clock, particle and rating choices. Their items come from
 * DrawableCache and their selections from GameSettings, and refreshPickers re-applies both when
 * the cache calls refresh or content is unlocked. The apply button opens the system live wallpaper
 * chooser, and onActivityResult compares the wallpaper state before and after to pick a toast.
 */
package taboo.wallpaper.game;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import common.prefs.Flags;
import emoji.live.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

import taboo.wallpaper.game.adapter.ImageAdapter;
import taboo.wallpaper.game.ads.AdLoader;
import taboo.wallpaper.game.ads.AdProvider;
import taboo.wallpaper.game.cache.DrawableCache;
import taboo.wallpaper.game.cache.GameSettings;
import taboo.wallpaper.game.model.ThumbnailItem;
import taboo.wallpaper.game.service.ConnectionManager;
import taboo.wallpaper.game.service.LiveWallpaper;
import taboo.wallpaper.game.util.LogUtils;
import taboo.wallpaper.game.view.GuideOverlay;
import taboo.wallpaper.game.view.NativeView;
import taboo.wallpaper.game.view.PickerTabStrip;
import taboo.wallpaper.game.view.RootView;
import taboo.wallpaper.game.view.ToolPagerAdapter;
import taboo.wallpaper.game.view.ToolViewPaper;
import taboo.wallpaper.game.view.dialog.DialogView;
import taboo.wallpaper.game.view.picker.ClockPicker;
import taboo.wallpaper.game.view.picker.ElementPicker;
import taboo.wallpaper.game.view.picker.MagicTouchPicker;
import taboo.wallpaper.game.view.picker.PickerView;
import taboo.wallpaper.game.view.picker.RateUsPicker;
import taboo.wallpaper.game.view.picker.WallpaperPicker;

public class AndroidLauncher extends AndroidApplication implements View.OnClickListener, DrawableCache.Refreshable {
    /**
     * Request code shared by every chooser fallback in openWallpaperChooser, so onActivityResult
     * treats the result the same whichever one launched.
     */
    private final static int REQUEST_SET_WALLPAPER = 1000;
    /**
     * Whether this app's live wallpaper was already active when the chooser opened;
     * onActivityResult uses it to skip the success toast when nothing changed.
     */
    private boolean wallpaperWasSet;
    ImageAdapter thumbnailAdapter;
    GuideOverlay guideOverlay;
    View applyButton;
    RootView rootView;
    View recommendButton;
    Button moreButton;
    ToolViewPaper viewPaper;
    PickerTabStrip tabStrip;
    ElementPicker spritePicker;
    WallpaperPicker backgroundPicker;
    ClockPicker clockPicker;
    MagicTouchPicker particlePicker;
    /**
     * Filled in tab order by createPickers; this same list instance is handed to ToolPagerAdapter.
     */
    private List<PickerView> pickers = new ArrayList(5);
    private FrameLayout popUpLayer;
    List<ThumbnailItem> thumbnails = new ArrayList();
    private NativeView nativeAdView;

    ScreenConfig screenConfig;

    /**
     * Stays null when GameSettings has ads disabled.
     */
    AdProvider adProvider;

    String selectedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so it can be added with full-screen params; after
        // setContentView its parent is the frame that the other layers are added to.
        rootView = (RootView) LayoutInflater.from(this).inflate(R.layout.main, null);
        setContentView(rootView, fullScreenParams());
        ViewGroup content = (ViewGroup) rootView.getParent();

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // create the custom screen configuration
        screenConfig = new ScreenConfig();
        // The libGDX listener starts from the saved picker indexes and the display size, so the
        // preview matches the stored choices before any picker is touched.
        screenConfig.setSpriteIndex(GameSettings.getInstance().getSpriteIndex());
        screenConfig.setBackgroundIndex(GameSettings.getInstance().getBackgroundIndex());
        screenConfig.setClockIndex(GameSettings.getInstance().getClockIndex());
        screenConfig.setParticleIndex(GameSettings.getInstance().getParticleIndex());
        screenConfig.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
        screenConfig.setScreenHeight(getResources().getDisplayMetrics().heightPixels);

        // Create game view
        View gameView = initializeForView(screenConfig, config);
        rootView.setGameView(gameView);
        // Index 0 puts the game view beneath the inflated layout, so the UI draws over the
        // wallpaper preview.
        content.addView(gameView, 0, createLayoutParams());

        // Create PopUp layer
        popUpLayer = new FrameLayout(this);
        // Added after the layout, so pop-ups cover every control; setting a click listener makes
        // the layer clickable, so it takes touches meant for the UI below until refresh turns that
        // off.
        content.addView(popUpLayer, fullScreenParams());
        popUpLayer.setOnClickListener(this);

        recommendButton = findViewById(R.id.recommend);
        moreButton = (Button) findViewById(R.id.more);
        // Initializing recycler view to be in horizontal scrolling model
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbnailAdapter = new ImageAdapter(thumbnails);
        recyclerView.setAdapter(thumbnailAdapter);

        // The flag is set before the overlay is built, so the guide is not shown again on later
        // launches even if it is never finished.
        if (!Flags.has("guide")) {
            Flags.set("guide");
            // Create GuideView
            guideOverlay = new GuideOverlay(this);
            content.addView(guideOverlay, fullScreenParams());
            guideOverlay.setOnGuideNextListener(new GuideStepListener(this));
        }

        // Get the picker views
        pickers = createPickers();
        // Create the view paper
        viewPaper = (ToolViewPaper) findViewById(R.id.viewPaper);
        // The adapter pages through the pickers in the order createPickers appended them, and the
        // tab strip below follows this pager.
        ToolPagerAdapter adapter = new ToolPagerAdapter(pickers);
        viewPaper.setAdapter(adapter);
        // Bind the view paper
        tabStrip = (PickerTabStrip) findViewById(R.id.tabStrip);
        tabStrip.setViewPaper(viewPaper);

        // The wallpaper apply button
        applyButton = findViewById(R.id.applyButton);
        applyButton.setOnClickListener(this);

        // Bind the guide overlay to the tab strip position
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(this));

        if (GameSettings.getInstance().isAdEnabled()) {
            adProvider = new AdLoader(this);
            adProvider.setAdListener(new LauncherAdListener(this));
        }

        nativeAdView = (NativeView) findViewById(R.id.nativeAdView);
        nativeAdView.loadAd();

        ConnectionManager.getInstance().getConnection().setListener(new ConnectionListener(this));

        DrawableCache.getInstance().addListener(this);
    }

    /**
     * Appends to the existing pickers field and returns that same list, so the assignment in
     * onCreate keeps the instance; each picker's listener holds this activity.
     */
    private List<PickerView> createPickers() {
        // Append sprites picker
        spritePicker = new ElementPicker(this);
        pickers.add(spritePicker);
        spritePicker.setOnItemClickedListener(new SpritePickListener(this));

        // Append background picker
        backgroundPicker = new WallpaperPicker(this);
        pickers.add(backgroundPicker);
        backgroundPicker.setOnItemClickedListener(new BackgroundPickListener(this));

        // Append clock picker
        clockPicker = new ClockPicker(this);
        pickers.add(clockPicker);
        clockPicker.setOnItemClickedListener(new ClockPickListener(this));

        // Append particle picker
        particlePicker = new MagicTouchPicker(this);
        pickers.add(particlePicker);
        particlePicker.setOnItemClickedListener(new ParticlePickListener(this));

        // Append rate us picker
        RateUsPicker rate = new RateUsPicker(this);
        pickers.add(rate);
        // A negative stored rating leaves the rate picker's default selection in place.
        int rated = GameSettings.getInstance().getRating();
        if (rated >= 0) {
            rate.setCurrent(rated);
        }
        rate.setOnItemClickedListener(new RatePickListener(this));

        return pickers;
    }

    @Override
    public void refresh() {
        popUpLayer.setClickable(false);
        popUpLayer.setLongClickable(false);

        refreshPickers();
    }

    /**
     * Unlocks first, so the pickers already show the unlocked content behind the dialog.
     */
    public void showCongratulations() {
        applyUnlock();
        new DialogView.DialogBuilder(this)
                .setTitle("Congratulations")
                .setMessage("Unlocked successfully!")
                .setPositiveButton("OK", new UnlockedOkListener(this))
                .showDialog();
    }

    public void showUnlockPrompt() {
        // Skipped while the guide overlay is on screen; GuideStepListener nulls the field when the
        // guide ends.
        if (guideOverlay == null) {
            new DialogView.DialogBuilder(this)
                    .setTitle("Unlock Content")
                    .setMessage("Watch a video to unlock ALL feature.\nFREE & FOREVER!")
                    .setPositiveButton("YES", new UnlockAcceptListener(this))
                    .setNegativeButton("NO", new UnlockDeclineListener(this))
                    .showDialog();
        }
    }

    private void applyUnlock() {
        GameSettings.getInstance().unlockAll();
        refreshPickers();
    }

    @Override
    public void onBackPressed() {
        // Remove the pop-up layer first. otherwise, close the activity
        if (popUpLayer.getChildCount() > 0) {
            clearPopUp();
        } else {
            super.onBackPressed();
        }
    }

    public void clearPopUp() {
        popUpLayer.removeAllViews();
        // Resource 0 removes the dialog background, leaving an empty, see-through layer.
        popUpLayer.setBackgroundResource(0);
    }

    public void show(View view) {
        popUpLayer.addView(view, fullScreenParams());
        popUpLayer.setBackgroundResource(R.drawable.dialog_bg);
    }

    /**
     * Items are set before current indexes, so each selection applies to the new item list; the
     * indexes come from GameSettings, not from screenConfig.
     */
    private void refreshPickers() {
        spritePicker.setItems(DrawableCache.getInstance().getSprites());
        backgroundPicker.setItems(DrawableCache.getInstance().getBackgrounds());
        clockPicker.setItems(DrawableCache.getInstance().getClocks());
        particlePicker.setItems(DrawableCache.getInstance().getParticles());
        spritePicker.setCurrent(GameSettings.getInstance().getSpriteIndex());
        backgroundPicker.setCurrent(GameSettings.getInstance().getBackgroundIndex());
        clockPicker.setCurrent(GameSettings.getInstance().getClockIndex());
        particlePicker.setCurrent(GameSettings.getInstance().getParticleIndex());
    }

    @Override
    public void onClick(View v) {
        // Taps on the pop-up layer are only logged, so they stop there instead of reaching the
        // controls below.
        if (v == popUpLayer) {
            LogUtils.log("onClick: PopUpLayer");
        } else if (v == applyButton) {
            openWallpaperChooser();
        }
    }

    public String getLiveWallpaperClassName() {
        return LiveWallpaper.class.getName();
    }

    /**
     * Tries four launch intents in turn, each only after the previous one throws
     * ActivityNotFoundException. The order is the change-live-wallpaper screen with this
     * component, a chooser for ACTION_SET_WALLPAPER, the change screen with the class name as a
     * string extra, then the live wallpaper chooser. If all four fail, nothing opens and only
     * stack traces are printed.
     */
    protected void openWallpaperChooser() {
        wallpaperWasSet = isLiveWallpaperActive();

        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaper.class));
        try {
            startActivityForResult(intent, REQUEST_SET_WALLPAPER);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                        "Select Live Wallpaper");
                startActivityForResult(chooser, REQUEST_SET_WALLPAPER);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
                try {
                    intent = new Intent();
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, getLiveWallpaperClassName());
                    startActivityForResult(intent, REQUEST_SET_WALLPAPER);
                } catch (ActivityNotFoundException e1) {
                    e1.printStackTrace();
                    try {
                        intent = new Intent();
                        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                        startActivityForResult(intent, REQUEST_SET_WALLPAPER);
                    } catch (ActivityNotFoundException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }

        // Zero resources turn off the transition animation; this runs whether or not any intent
        // launched.
        this.overridePendingTransition(0, 0);
    }

    private FrameLayout.LayoutParams fullScreenParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * True only when the current live wallpaper belongs to this package and runs the LiveWallpaper
     * service; a static wallpaper gives null info, and any exception also yields false.
     */
    private boolean isLiveWallpaperActive() {
        try {
            WallpaperManager wpManager = WallpaperManager.getInstance(this);
            WallpaperInfo wpInfo = wpManager.getWallpaperInfo();

            if (wpInfo != null &&
                    TextUtils.equals(wpInfo.getPackageName(), getPackageName()) &&
                    TextUtils.equals(wpInfo.getServiceName(), LiveWallpaper.class.getName())) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SET_WALLPAPER) {
            boolean isWallpaperActive = isLiveWallpaperActive();
            // Success only when the wallpaper went from inactive to active; if it was already
            // active and still is, no toast appears.
            if (!wallpaperWasSet && isWallpaperActive) {
                Toast.makeText(TabooApplication.getInstance(), R.string.set_wallpaper_success, Toast.LENGTH_SHORT).show();
            } else if (!isWallpaperActive) {
                Toast.makeText(TabooApplication.getInstance(), R.string.set_wallpaper_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity from the cache's listeners so later cache updates do not call
        // refresh on a destroyed activity.
        DrawableCache.getInstance().listeners.remove(this);
    }
}
