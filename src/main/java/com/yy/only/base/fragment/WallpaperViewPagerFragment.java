/*
 * Shows wallpapers full screen in a swipeable pager. Each wallpaper page carries DIY, share, apply
 * and info buttons, plus a remove button in mode 1, and each listener is built with the page
 * position. newInstance fills the wallpaper and extra-view lists once, and createWallpaperView and
 * createExtraView build pages from them. A download runs through one WallpaperActionHelper while a
 * progress view and a not-touchable window flag block input. Results go to the host through
 * WallpaperActionCallback, and one ShareManager and one share dialog are created and reused.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.ad.feed.AdGridHelper;
import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.share.WallpaperShareDialog;
import com.yy.only.base.share.ShareManager;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.view.FitScaleImageView;
import com.yy.only.base.view.LoadingOverlay;
import com.yy.only.base.view.LockLoadingView;
import com.yy.only.base.view.ProgressView;
import com.yy.only.base.view.ScrollableViewPager;
import com.yy.only.base.view.TapDetector;
import com.yy.only.diy.WallpaperExtraInfo;
import com.yy.only.diy.model.WallpaperModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WallpaperViewPagerFragment extends Fragment {
  Context context;
  /**
   * Filled by newInstance; createWallpaperView, startDownload, shareWallpaper and showInfoPopup
   * index it directly with the position they receive.
   */
  final ArrayList<WallpaperModel> wallpapers = new ArrayList<>();
  /**
   * Filled by newInstance; createExtraView indexes it by position, and returnResult passes its
   * size to AdGridHelper.
   */
  final ArrayList<ExtraView> extraViews = new ArrayList<>();

  PagerAdapter pagerAdapter;
  ScrollableViewPager viewPager;

  private ProgressView progressView;
  /**
   * The download in progress, or null. Starting a new one replaces it, and cancelDownload and
   * hideProgress clear it.
   */
  private WallpaperActionHelper downloadTask;
  /**
   * Set only when the host implements WallpaperActionCallback and cleared in onDetach, so each use
   * checks for null.
   */
  WallpaperActionCallback callback;
  /**
   * While true, finishLoading leaves the progress view and the window flag as they are.
   */
  boolean busy;
  /**
   * Read only in onCreateView, so setInitialPosition must be called before the view is created.
   */
  private int initialPosition;

  /**
   * Mode 1 shows a remove button on each page and hides the info button.
   */
  private int mode;
  private ImageLoader imageLoader = new ImageLoader();
  private WallpaperShareDialog shareDialog;
  LoadingOverlay maskView;

  ShareManager shareManager;

  /**
   * Holds the id that refreshCurrentTheme cleared from ThemeManager.
   */
  String savedWallpaperId = ThemeManager.NO_THEME_ID;

  /**
   * A null list leaves the matching list empty. Elements are added to the fragment's own lists, so
   * later additions to or removals from the passed lists do not reach it.
   */
  public static WallpaperViewPagerFragment newInstance(List<WallpaperModel> models,
      List<ExtraView> extraViews, int mode) {
    WallpaperViewPagerFragment fragment = new WallpaperViewPagerFragment();
    if (models != null) {
      fragment.wallpapers.addAll(models);
    }
    if (extraViews != null) {
      fragment.extraViews.addAll(extraViews);
    }
    fragment.mode = mode;
    return fragment;
  }

  public void setInitialPosition(int position) {
    this.initialPosition = position;
  }

  public int getCurrentPosition() {
    // Valid only after onCreateView has set viewPager.
    return viewPager.getCurrentItem();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof WallpaperActionCallback) {
      this.callback = (WallpaperActionCallback) activity;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    this.callback = null;
  }

  /**
   * Returns true, with a toast, only when a download was held; otherwise nothing changes.
   */
  public boolean cancelDownload() {
    if (downloadTask != null) {
      downloadTask.cancel();
      downloadTask = null;
      showToast(R.string.already_cancel_download);
      return true;
    }
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept for showToast and applyDesktopWallpaper.
    context = getActivity();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (shareManager != null) {
      shareManager.release();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_wallpaper_view_pager, container, false);
    viewPager = (ScrollableViewPager) root.findViewById(R.id.my_viewpager);
    progressView = (ProgressView) root.findViewById(R.id.wallpaper_download_progress);
    initPagerAdapter();
    viewPager.setAdapter(pagerAdapter);
    // Set after the adapter so the position refers to its pages.
    viewPager.setCurrentItem(initialPosition);

    viewPager.addOnPageChangeListener(new PageChangeListener(this));
    initShareManager();
    return root;
  }

  private void initShareManager() {
    // A recreated view keeps the fragment's share manager; onDestroy releases it.
    if (shareManager != null) {
      return;
    }
    shareManager = new ShareManager(getContext());
    shareManager.setCallback(new WallpaperShareCallback(this));
  }

  private void initPagerAdapter() {
    pagerAdapter = new WallpaperPagerAdapter(this);
    viewPager.setAdapter(pagerAdapter);
  }

  View createWallpaperView(ViewGroup container, int position) {
    // The position is used directly as an index into wallpapers.
    WallpaperModel wallpaperModel = wallpapers.get(position);
    final String wallpaperId = wallpaperModel.getWallpaperId();

    ViewGroup page = (ViewGroup) (LayoutInflater.from(getActivity()).inflate(
        R.layout.large_view_pager_item, container, false));
    FitScaleImageView thumbnail = (FitScaleImageView) page.findViewById(R.id.large_thumbnail);
    thumbnail.setScaleEnabled(false);
    thumbnail.setFitSize(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
    thumbnail.setFitEnabled(true);
    View btnDiyCenter = page.findViewById(R.id.btn_diy_center);
    // Each click listener is built with this page's position.
    btnDiyCenter.setOnClickListener(new WallpaperDiyClickListener(this, position));
    View btnShare = page.findViewById(R.id.btn_share);
    btnShare.setOnClickListener(new WallpaperShareClickListener(this, position));
    View btnApplyCenter = page.findViewById(R.id.btn_apply_center);
    btnApplyCenter.setOnClickListener(new WallpaperApplyClickListener(this, position));
    View btnDiyLeft = page.findViewById(R.id.btn_diy_left);
    btnDiyLeft.setOnClickListener(new WallpaperDiyLeftClickListener(this, position));
    View btnReset = page.findViewById(R.id.btn_reset_pwd);
    View btnCancel = page.findViewById(R.id.btn_cancel_apply);
    btnCancel.setOnClickListener(new RefreshClickListener(this));
    View vipFlag = page.findViewById(R.id.vip_flag);
    vipFlag.setVisibility(View.INVISIBLE);
    View infoView = page.findViewById(R.id.view_info);
    infoView.setOnClickListener(new WallpaperInfoClickListener(this, position));
    // Info is hidden in mode 1 or when the model has no extra info, matching showInfoPopup's early
    // return.
    infoView.setVisibility(mode == 1 || wallpaperModel.getWallpaperExtraInfo() == null ? View.GONE : View.VISIBLE);
    View remove = page.findViewById(R.id.remove_btn);
    remove.setVisibility(mode == 1 ? View.VISIBLE : View.INVISIBLE);
    if (mode == 1) {
      remove.setOnClickListener(new RemoveClickListener(this, position));
    }

    LockLoadingView loadingView = (LockLoadingView) page.findViewById(R.id.thumbnail_loading);
    String middleUrl = wallpaperModel.getMiddleUrl();
    String path = CacheUtils.getWallpaperPath(wallpaperModel.getWallpaperId());
    // With no middle-size URL, the cached file path is used as the image source.
    if (TextUtils.isEmpty(middleUrl)) {
      middleUrl = path;
    }
    imageLoader.loadImage(thumbnail, loadingView, null, middleUrl, path, new ImageLoadListener(this, loadingView, thumbnail, page), true);
    thumbnail.setOnTouchListener(new TapDetector(new ImageTouchListener(this)));
    // The applied wallpaper shows the cancel and centred DIY buttons, and any other page shows the
    // left DIY and apply buttons; reset is always hidden. After refreshCurrentTheme the id is
    // "NO_THEME_ID", so no page matches.
    if (ThemeManager.getCurrentWallpaperId().equals(wallpaperId)) {
      btnReset.setVisibility(View.INVISIBLE);
      btnCancel.setVisibility(View.VISIBLE);
      btnDiyCenter.setVisibility(View.VISIBLE);
      btnDiyLeft.setVisibility(View.INVISIBLE);
      btnApplyCenter.setVisibility(View.INVISIBLE);
    } else {
      btnReset.setVisibility(View.INVISIBLE);
      btnCancel.setVisibility(View.INVISIBLE);
      btnDiyCenter.setVisibility(View.INVISIBLE);
      btnDiyLeft.setVisibility(View.VISIBLE);
      btnApplyCenter.setVisibility(View.VISIBLE);
    }

    return page;
  }

  /**
   * The content view may still sit in an earlier page's layout. An Android view can have only one
   * parent, so it is removed first or addView would throw.
   */
  final View createExtraView(ViewGroup container, int position) {
    ExtraView extra = extraViews.get(position);
    View contentView = extra.getView();
    if (contentView.getParent() != null) {
      ((ViewGroup) contentView.getParent()).removeView(contentView);
    }
    extra.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    extra.refresh();
    RelativeLayout layout = new RelativeLayout(getContext());
    // The content spans the width and is centred vertically.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    layout.addView(contentView, params);
    return layout;
  }

  /**
   * Hides progress and registers this fragment with the host only when not busy.
   */
  final void finishLoading() {
    if (!busy) {
      hideProgress();
      if (callback != null) {
        callback.setFragment(this);
      }
    }
  }

  void showInfoPopup(View anchor, int position) {
    WallpaperModel wallpaperModel = wallpapers.get(position);
    WallpaperExtraInfo extraInfo = wallpaperModel.getWallpaperExtraInfo();
    if (extraInfo == null) {
      return;
    }
    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.theme_info_popup, null);
    View authorContainer = contentView.findViewById(R.id.author_container);
    // Author and title rows are hidden when their text is empty, and the size row is always
    // hidden.
    if (TextUtils.isEmpty(extraInfo.author)) {
      authorContainer.setVisibility(View.GONE);
    } else {
      authorContainer.setVisibility(View.VISIBLE);
      TextView author = (TextView) authorContainer.findViewById(R.id.author);
      author.setText(extraInfo.author);
    }
    View titleContainer = contentView.findViewById(R.id.title_container);
    if (TextUtils.isEmpty(extraInfo.title)) {
      titleContainer.setVisibility(View.GONE);
    } else {
      titleContainer.setVisibility(View.VISIBLE);
      TextView title = (TextView) titleContainer.findViewById(R.id.title);
      title.setText(extraInfo.title);
    }
    TextView size = (TextView) contentView.findViewById(R.id.theme_size);
    size.setVisibility(View.GONE);
    PopupWindow popupWindow = new PopupWindow(
        contentView,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    // Focusable and outside-touchable with a background drawable, so a tap outside the popup
    // closes it.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Anchored top-right, 20dp in from the right edge and 40dp plus the status bar height down
    // from the top.
    popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, DisplayUtils.dpToPx(20.0F),
        DisplayUtils.dpToPx(40.0F) + DisplayUtils.getStatusBarHeight());
  }

  /**
   * startDownload and startDownloadAndApply differ only in the flag passed to start; either one
   * replaces any task already held in downloadTask.
   */
  final void startDownload(int position) {
    WallpaperModel model = wallpapers.get(position);
    downloadTask = new WallpaperActionHelper(this, model);
    downloadTask.start(false);
  }

  final void startDownloadAndApply(int position) {
    WallpaperModel model = wallpapers.get(position);
    downloadTask = new WallpaperActionHelper(this, model);
    downloadTask.start(true);
  }

  final void refreshCurrentTheme() {
    // The applied id is kept in savedWallpaperId and cleared globally before the adapter is
    // notified.
    savedWallpaperId = ThemeManager.getCurrentWallpaperId();
    ThemeManager.setCurrentWallpaperId(ThemeManager.NO_THEME_ID);
    // The pager re-queries the adapter after the global id has been cleared.
    pagerAdapter.notifyDataSetChanged();
  }

  final void shareWallpaper(int position) {
    WallpaperModel model = wallpapers.get(position);
    showShareDialog(model);

  }

  private void showShareDialog(final WallpaperModel model) {
    // Returns without showing anything when the fragment is not attached.
    if (!isAdded() || getActivity() == null) {
      return;
    }
    // The dialog is created once, bound to shareManager and reused; each call only swaps in the
    // wallpaper.
    if (shareDialog == null) {
      shareDialog = new WallpaperShareDialog(getActivity());
      shareDialog.setShareManager(shareManager);
    }
    shareDialog.setWallpaper(model);
    shareDialog.show();
  }

  public void setProgress(int percent) {
    // Ignored before the view exists.
    if (progressView != null) {
      progressView.setProgress(percent);
    }
  }

  final void returnResult() {
    Intent intent = new Intent();
    intent.putExtra("KEY_THEME_ID", ThemeManager.getCurrentThemeId());
    intent.putExtra("KEY_WALLPAPER_ID", ThemeManager.getCurrentWallpaperId());
    // getContentPosition maps the pager position, given both list sizes, to the index that is read
    // from wallpapers.
    int position = AdGridHelper.getContentPosition(viewPager.getCurrentItem(), wallpapers.size(), extraViews.size());
    intent.putExtra("KEY_WALLPAPER_MODEL", wallpapers.get(position));
    // The result always reports the theme as applied and not modified.
    intent.putExtra("KEY_THEME_APPLIED", true);
    intent.putExtra("KEY_THEME_MODIFIED", false);
    // Without a callback the intent is dropped.
    if (callback != null)
      callback.onIntent(intent);
  }

  final void showProgress() {
    // FLAG_NOT_TOUCHABLE stops the window receiving touches until hideProgress clears it; the call
    // expects the fragment to be attached.
    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    progressView.setVisibility(View.VISIBLE);
    progressView.reset();
  }

  final void hideProgress() {
    // When detached, the flag and the view are left alone, but downloadTask is still cleared.
    if (isAdded()) {
      getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      progressView.setVisibility(View.INVISIBLE);
      progressView.reset();
    }
    downloadTask = null;
  }

  /** Sets the downloaded file as the system (desktop) wallpaper too. */
  final void applyDesktopWallpaper(String wallpaperId) {
    // Decodes the whole cached file; a missing or unreadable file gives null and nothing is set.
    Bitmap bitmap = BitmapFactory.decodeFile(CacheUtils.getWallpaperPath(wallpaperId));
    if (bitmap == null) {
      return;
    }
    try {
      WallpaperManager.getInstance(context).setBitmap(bitmap);
    } catch (IOException e) {
      // A failed setBitmap is only logged.
      e.printStackTrace();
    }
  }

  final void showToast(int resId) {
    ToastManager.getInstance().show(context, resId, Toast.LENGTH_SHORT);
  }

  private void loadOnlineWallpaper(String wallpaperId) {
    // The callable runs on the IO scheduler, and the success, error and completion actions run on
    // the main thread.
    Observable.fromCallable(new LoadWallpaperFunc(this, wallpaperId)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadSuccessAction(this),
        new LoadErrorAction(this), new LoadFinishAction(this));
  }
}
