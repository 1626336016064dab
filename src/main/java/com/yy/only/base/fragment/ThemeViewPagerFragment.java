/*
 * Shows theme packages as swipeable pages, followed by any extra views, and runs the apply,
 * download and load flow for the selected theme. newInstance copies the packages, extras and mode,
 * setInitialPosition picks the first page, and onCreateView builds the pager whose adapter calls
 * createPageView and createExtraView. A button on a page calls startTheme, which starts a
 * ThemeDownloadTask and blocks touches. The finish callback calls onThemeAction, which either
 * opens the local theme or loads it through an Rx chain. That chain ends in applyStageTheme, which
 * sets the current theme, sends a result to the host and schedules a delayed step. The host
 * activity receives results and finish events only while it is attached.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.report.ReportManager;
import com.yy.only.base.share.ShareDialog;
import com.yy.only.base.share.ShareManager;
import com.yy.only.base.share.ThemeShareDialog;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.utils.ThemeNavigator;
import com.yy.only.base.utils.ThemeStateManager;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.view.LoadingOverlay;
import com.yy.only.base.view.LockLoadingView;
import com.yy.only.base.view.ProgressView;
import com.yy.only.base.view.ScrollableViewPager;
import com.yy.only.base.view.TapDetector;
import com.yy.only.diy.ThemeExtraInfo;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThemeViewPagerFragment extends Fragment {

    /**
     * Set in onAttach only when the activity implements ThemeFragmentHost, and cleared in
     * onDetach, so every use checks it for null.
     */
    ThemeFragmentHost host;

    private static final String TAG = "ThemeViewPagerFragment";

    ScrollableViewPager viewPager;
    PagerAdapter pagerAdapter;

    /**
     * Non-null only while a download is running. startDownloadTask sets it, and both
     * cancelDownload and hideProgress clear it.
     */
    private ThemeDownloadTask downloadTask;

    /**
     * While true, finishApply does nothing, so a tap cannot close the screen during a theme load.
     */
    boolean isLoading;

    final ArrayList<ThemePackageModel> themePackages = new ArrayList<>();
    final ArrayList<ExtraView> extraViews = new ArrayList<>();
    private int initialPosition;
    private int mode;
    private ProgressView downloadProgress;
    /**
     * Holds the theme id that was current before refreshCurrentTheme or applyStageTheme replaced
     * it.
     */
    String savedThemeId = ThemeManager.NO_THEME_ID;
    private ThemeShareDialog shareDialog;
    private ImageLoader thumbnailLoader = new ImageLoader();
    private rx.Subscription subscription;
    ShareManager shareManager;
    LoadingOverlay loadingOverlay;

    /**
     * Both lists are copied into the fragment's own final lists, so later changes to the caller's
     * lists do not reach the pager. Null arguments leave the lists empty.
     */
    public static ThemeViewPagerFragment newInstance(List<ThemePackageModel> themePackages, List<ExtraView> extraViews, int mode) {
        ThemeViewPagerFragment fragment = new ThemeViewPagerFragment();
        if (themePackages != null) {
            fragment.themePackages.addAll(themePackages);
        }
        if (extraViews != null) {
            fragment.extraViews.addAll(extraViews);
        }
        fragment.mode = mode;
        return fragment;
    }

    /**
     * Must be called before onCreateView, which reads the value once when it sets up the pager.
     */
    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }

    public ThemeViewPagerFragment() {

    }

    /**
     * Valid only after onCreateView has created viewPager.
     */
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ThemeFragmentHost) {
            host = (ThemeFragmentHost) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends an in-flight theme load so its subscriber does not run against a detached fragment.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        host = null;
    }

    /**
     * Returns true only when a download was running and has been cancelled. The toast uses
     * getActivity(), so this needs the fragment to be attached.
     */
    public boolean cancelDownload() {
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
            ToastManager.getInstance().show(getActivity(), getActivity().getString(R.string.already_cancel_download), Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_theme_view_pager, container, false);
        viewPager = (ScrollableViewPager) rootView.findViewById(R.id.my_viewpager);
        downloadProgress = (ProgressView) rootView.findViewById(R.id.theme_download_progress);
        setupPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter is attached, so the pager already knows its page count when it
        // jumps to initialPosition.
        viewPager.setCurrentItem(initialPosition);
        viewPager.addOnPageChangeListener(new ThemeViewPagerPageChangeListener(this));
        initShareManager();
        return rootView;
    }

    private void initShareManager() {
        shareManager = new ShareManager(getContext());
        shareManager.setCallback(new ShareCallback(this));
    }

    private void setupPagerAdapter() {
        pagerAdapter = new ThemeViewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Each listener captures this page's position, so a click always acts on the package at that
     * index. The visible buttons depend on whether this package is the current theme.
     */
    View createPageView(ViewGroup container, int position) {
        ThemePackageModel themePackage = themePackages.get(position);
        String themeId = themePackage.getThemeID();

        ViewGroup pageView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.theme_view_pager_item, container, false);
        ImageView largeThumbnail = (ImageView) pageView.findViewById(R.id.large_thumbnail);

        View diyCenterButton = pageView.findViewById(R.id.btn_diy_center);
        diyCenterButton.setOnClickListener(new DiyClickListener(this, position));

        View shareButton = pageView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new ShareClickListener(this, position));

        View applyCenterButton = pageView.findViewById(R.id.btn_apply_center);
        applyCenterButton.setOnClickListener(new ApplyClickListener(this, position));

        View diyLeftButton = pageView.findViewById(R.id.btn_diy_left);
        diyLeftButton.setOnClickListener(new DiyLeftClickListener(this, position));

        View resetPwdButton = pageView.findViewById(R.id.btn_reset_pwd);
        resetPwdButton.setOnClickListener(new ResetPwdClickListener(this, position));

        View cancelApplyButton = pageView.findViewById(R.id.btn_cancel_apply);
        cancelApplyButton.setOnClickListener(new CancelApplyClickListener(this));

        View vipMask = pageView.findViewById(R.id.vip_flag);
        // The VIP badge stays visible until ThemeStateManager reports the theme as unlocked.
        vipMask.setVisibility((themePackage.isVip() && !ThemeStateManager.getInstance().isUnlocked(themePackage.getThemeID())) ? View.VISIBLE : View.INVISIBLE);

        View infoButton = pageView.findViewById(R.id.view_info);
        infoButton.setOnClickListener(new ThemeViewPagerClickListener(this, position));
        // With mode 2 the info button is hidden and the remove button is shown and wired instead.
        infoButton.setVisibility((mode != 2 && themePackage.getExtraInfo() != null) ? View.VISIBLE : View.GONE);

        View removeBtn = pageView.findViewById(R.id.remove_btn);
        removeBtn.setVisibility(mode == 2 ? View.VISIBLE : View.INVISIBLE);

        if (mode == 2) {
            removeBtn.setOnClickListener(new ThemeViewPagerDeleteClickListener(this, position));
        }

        LockLoadingView largeThumbnailLoading = (LockLoadingView) pageView.findViewById(R.id.thumbnail_loading);
        String thumbnailUrl = themePackage.getThumbUrl();
        String defaultThumbnailUrl = CacheUtils.getThumbnailPath(themePackage.getThemeID());
        // With no thumbnail URL, the cached thumbnail path is used both as the source and as the
        // fallback.
        if (TextUtils.isEmpty(thumbnailUrl)) {
            thumbnailUrl = defaultThumbnailUrl;
        }
        thumbnailLoader.loadImage(largeThumbnail, largeThumbnailLoading, null, thumbnailUrl, defaultThumbnailUrl, new ThemeViewPagerBitmapLoadListener(this, largeThumbnailLoading, largeThumbnail, pageView), true);
        // TapDetector runs FinishApplyRunnable on a tap on the large thumbnail.
        largeThumbnail.setOnTouchListener(new TapDetector(new FinishApplyRunnable(this)));

        // The current theme gets cancel-apply and centered DIY buttons. Any other theme gets apply
        // and left DIY buttons. The reset-password button is hidden in both cases.
        if (ThemeManager.getCurrentThemeId().equals(themeId)) {
            resetPwdButton.setVisibility(View.INVISIBLE);
            cancelApplyButton.setVisibility(View.VISIBLE);
            diyCenterButton.setVisibility(View.VISIBLE);
            diyLeftButton.setVisibility(View.INVISIBLE);
            applyCenterButton.setVisibility(View.INVISIBLE);
        } else {
            resetPwdButton.setVisibility(View.INVISIBLE);
            cancelApplyButton.setVisibility(View.INVISIBLE);
            diyCenterButton.setVisibility(View.INVISIBLE);
            diyLeftButton.setVisibility(View.VISIBLE);
            applyCenterButton.setVisibility(View.VISIBLE);
        }

        return pageView;
    }

    View createExtraView(ViewGroup container, int position) {
        ExtraView extraView = extraViews.get(position);
        View view = extraView.getView();
        // An Android view can have only one parent, and adding one that is still attached throws.
        // The extra view is therefore detached from any previous page before it is wrapped again.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        extraView.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        extraView.refresh();

        // The wrapper fills the page width and centers the extra view, which keeps its own content
        // height.
        RelativeLayout layout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(view, layoutParams);
        return layout;
    }

    final void finishApply() {
        if (!isLoading) {
            hideProgress();
            if (host != null) {
                host.onFinish(this);
            }
        }
    }

    void showThemeInfo(View anchorView, int position) {
        ThemePackageModel themePackage = themePackages.get(position);
        ThemeExtraInfo extraInfo = themePackage.getExtraInfo();
        // Packages without extra info get no popup at all.
        if (extraInfo == null) {
            return;
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.theme_info_popup, null);
        View authorLayout = contentView.findViewById(R.id.author_container);
        if (TextUtils.isEmpty(extraInfo.author)) {
            authorLayout.setVisibility(View.GONE);
        } else {
            authorLayout.setVisibility(View.VISIBLE);
            TextView authorTv = (TextView) authorLayout.findViewById(R.id.author);
            authorTv.setText(extraInfo.author);
        }

        View titleLayout = contentView.findViewById(R.id.title_container);
        if (TextUtils.isEmpty(extraInfo.title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            TextView titleTv = (TextView) titleLayout.findViewById(R.id.title);
            titleTv.setText(extraInfo.title);
        }

        TextView themeSizeTv = (TextView) contentView.findViewById(R.id.theme_size);
        // The byte size is converted to megabytes. For example, 3145728 bytes / 1024 / 1024 = 3.0,
        // which is shown as "3.00MB".
        float themeSize = themePackage.getSize() / 1024f / 1024f;
        themeSizeTv.setText(String.format("%.2fMB", themeSize));

        TextView themeTypefaceTv = (TextView) contentView.findViewById(R.id.theme_typeface);
        // The line says whether fonts need downloading, based on whether every typeface id in the
        // extra info is already available.
        themeTypefaceTv.setText(TypefaceManager.getInstance(getActivity()).areAllAvailable(extraInfo.typefaceIds) ? R.string.noneed_download_typeface : R.string.need_download_typeface);

        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is placed at the top-right of the screen, 20dp from the right edge and 40dp
        // below the status bar.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(40) + DisplayUtils.getStatusBarHeight());
    }

    /**
     * The true flag makes the finish callback open the theme directly, while downloadThemeAt
     * passes false so it loads the theme asynchronously instead.
     */
    void applyThemeAt(int index) {
        startTheme(themePackages.get(index), true);
    }

    void downloadThemeAt(int index) {
        startTheme(themePackages.get(index), false);
    }

    /**
     * The current id is stored in savedThemeId and then cleared, so no page counts as current. The
     * adapter is then notified, though existing pages are rebuilt only if the adapter reports them
     * as changed.
     */
    final void refreshCurrentTheme() {
        savedThemeId = ThemeManager.getCurrentThemeId();
        ThemeManager.setCurrentThemeId(ThemeManager.NO_THEME_ID);
        pagerAdapter.notifyDataSetChanged();
    }

    void loadThemeAt(int index) {
        loadThemeAsync(themePackages.get(index));
    }

    public void onThemeClicked(int index) {
        ThemePackageModel model = themePackages.get(index);
        // A locked VIP theme opens the plain share dialog instead of being marked opened.
        if (model.isVip() && !ThemeStateManager.getInstance().isUnlocked(model.getThemeID())) {
            shareTheme(model);
        } else {
            ThemeStateManager.getInstance().markOpened(model.getThemeID());
            showShareDialog(model);
        }
    }

    private void showShareDialog(ThemePackageModel model) {
        // The guard stops a dialog being built for a detached fragment. One ThemeShareDialog is
        // created lazily and then reused, with its package and mode reset on every call.
        if (isAdded() && getActivity() != null) {
            if (shareDialog == null) {
                shareDialog = new ThemeShareDialog(getActivity());
                shareDialog.setShareManager(shareManager);
            }
            shareDialog.setThemePackage(model);
            if (mode == 2) {
                shareDialog.setFavoriteMode();
            } else {
                shareDialog.setNormalMode();
            }
            shareDialog.setAutoDismiss(true);
            shareDialog.showDialog();
        }
    }

    private void startTheme(ThemePackageModel themePackage, boolean localTheme) {
        // When the package needs a minVersion above 5, the upgrade prompt is shown and nothing is
        // downloaded.
        if (themePackage.getExtraInfo() != null && themePackage.getExtraInfo().minVersion > 5) {
            Log.v(TAG, "theme version is larger than app version, forceUpgrade");
            showUpgradeDialog();
        } else {
            startDownloadTask(themePackage, isThemeDownloaded(themePackage), localTheme);
        }
    }

    /**
     * The downloaded flag tells the task whether the theme's files already exist locally. Progress
     * is shown and touches are blocked only after the task has started.
     */
    private void startDownloadTask(ThemePackageModel themePackage, boolean downloaded, boolean localTheme) {
        downloadTask = new ThemeDownloadTask(this, getActivity(), themePackage, downloaded, new DownloadCancelCallback(this),
                new DownloadFailCallback(this), new DownloadFinishCallback(this, themePackage, localTheme));
        downloadTask.start();
        showProgress();
    }

    /**
     * A theme counts as downloaded only when it is loaded and has a stage model.
     */
    private boolean isThemeDownloaded(ThemePackageModel themePackage) {
        ThemeModel theme = ThemeManager.getInstance().getTheme(themePackage.getThemeID());
        return theme != null && theme.getStageModel() != null;
    }

    final void onDownloadCancelled() {
        hideProgress();
    }

    final void onDownloadFailed() {
        hideProgress();
    }

    /**
     * The progress overlay is hidden first, so touches come back before the theme is opened or
     * loaded.
     */
    void onThemeAction(ThemePackageModel themePackage, boolean localTheme) {
        hideProgress();
        if (localTheme) {
            applyLocalTheme(themePackage);
        } else {
            loadThemeAsync(themePackage);
        }
    }

    private void applyLocalTheme(ThemePackageModel themePackage) {
        // Nothing happens when the id is empty or the theme is not loaded. In that case
        // finishApply is not called and the screen stays open.
        if (themePackage != null && !TextUtils.isEmpty(themePackage.getThemeID())) {
            ThemeModel theme = ThemeManager.getInstance().getTheme(themePackage.getThemeID());
            if (theme != null) {
                ThemeNavigator.openTheme(getActivity(), 1, themePackage.getThemeID(), themePackage, true);
                ReportManager.getInstance().reportThemeApplied(getActivity(), themePackage.getThemeID());
                finishApply();
            }
        }
    }

    void loadThemeAsync(ThemePackageModel packageModel) {
        // isLoading is raised even when packageModel is null, and in that case no subscription is
        // created.
        isLoading = true;
        if (packageModel != null) {
            // ThemeLoadFunc runs on the calling thread, ThemeLoadMapper runs on an io thread, and
            // the subscriber runs on the main thread. Keeping the subscription lets onDetach
            // cancel the chain.
            subscription = Observable.just(packageModel).map(new ThemeLoadFunc(this)).observeOn(Schedulers.io()).map(new ThemeLoadMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ThemeLoadSubscriber(this, packageModel));
        }
    }

    void applyStageTheme(StageModel stageModel, ThemePackageModel packageModel) {
        // The previous current id is kept before the new one is set, so it can still be read after
        // the switch.
        savedThemeId = ThemeManager.getCurrentThemeId();
        ThemeManager.setCurrentThemeId(stageModel.getThemeID());
        sendResultIntent(packageModel);
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread
        // such as the main thread, which the load chain's subscriber uses. The delayed step fires
        // after 1500 ms.
        new Handler().postDelayed(new DelayedApplyRunnable(this), 1500);
    }

    private void loadThemeById(String themeId) {
        // No schedulers are set, so the loader and both actions run on the calling thread.
        Observable.create(new ThemeIdLoader(this, themeId)).subscribe(new ThemeIdSuccessAction(this), new ThemeIdErrorAction(this));
    }

    final void showMessage(int messageId) {
        ToastManager.getInstance().show(getContext(), messageId, Toast.LENGTH_SHORT);
    }

    private void sendResultIntent(ThemePackageModel packageModel) {
        Intent intent = new Intent();
        intent.putExtra("KEY_THEME_PACKAGE_MODEL", packageModel);
        intent.putExtra("KEY_THEME_ID", packageModel.getThemeID());
        intent.putExtra("KEY_SERVER_ID", packageModel.getServerID());
        intent.putExtra("KEY_THEME_APPLIED", true);
        intent.putExtra("KEY_THEME_MODIFIED", false);
        // Without an attached host the result is built but never delivered.
        if (host != null) {
            host.onResult(intent);
        }
    }

    private void shareTheme(ThemePackageModel model) {
        new ShareDialog(getActivity(), model).showDialog();
    }

    private void showUpgradeDialog() {
        Dialog upgradeDialog = new Dialog(getActivity());
        upgradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.package_upgrade_dialog, null);
        upgradeDialog.setContentView(contentView);
        View cancelBtn = contentView.findViewById(R.id.cancel);
        View confirmBtn = contentView.findViewById(R.id.confirm);
        TextView progressTv = (TextView) contentView.findViewById(R.id.progress);
        View actionContainerView = contentView.findViewById(R.id.action_container);

        // The progress text starts hidden, and the cancel and confirm listeners receive the dialog
        // so they can close it.
        progressTv.setVisibility(View.INVISIBLE);
        cancelBtn.setOnClickListener(new UpgradeCancelListener(this, upgradeDialog));
        confirmBtn.setOnClickListener(new UpgradeConfirmListener(this, upgradeDialog));
        upgradeDialog.show();
    }

    private void showProgress() {
        if (getActivity() != null) {
            // FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches while a download
            // runs, and hideProgress clears it again.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.reset();
        }
    }

    private void hideProgress() {
        // The window and view changes need an attached activity, but the task reference is cleared
        // in every case.
        if (getActivity() != null && isAdded()) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            downloadProgress.setVisibility(View.INVISIBLE);
            downloadProgress.reset();
        }
        downloadTask = null;
    }

    public void setDownloadProgress(int progress) {
        // Download progress can arrive before the view exists or after it is gone, so a missing
        // view is ignored.
        if (downloadProgress != null) {
            downloadProgress.setProgress(progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareManager != null) {
            shareManager.release();
        }
    }
}
