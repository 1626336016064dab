/*
 * Wallpaper search screen. On first creation it shows a default-tag fragment. A search, started
 * from the search button, the keyboard's send or search action, or a tag chosen in a fragment
 * through onTagSelected, replaces that fragment with a result fragment carrying the keyword.
 * Result and no-result fragments are recorded in onAttachFragment, so getListFragment can return
 * the current list fragment. lastKeyword suppresses repeat searches for the same text. The input
 * also controls the clear button's visibility and the cursor.
 */
package com.yy.only.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.yy.only.base.R;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.TagSelectListener;
import com.yy.only.base.fragment.WallpaperSearchWithDefaultTagFragment;
import com.yy.only.base.fragment.WallpaperSearchWithNoResultFragment;
import com.yy.only.base.fragment.WallpaperSearchWithResultFragment;
import com.yy.only.diy.model.WallpaperTagModel;

public class WallpaperSearchActivity extends BaseThemeActivity implements OnClickListener, TagSelectListener {
    private TextView searchButton;
    EditText searchInput;
    ImageView clearButton;
    private ImageView backButton;
    private View loadView;
    private String lastKeyword;
    private int tagId;
    /**
     * Set in onAttachFragment, which also runs when the fragment manager re-attaches restored
     * fragments, so it is filled again after recreation without being saved.
     */
    private Fragment resultFragment;

    @Override
    protected BaseWallpaperListFragment getListFragment() {
        // Returns null while the default-tag fragment is showing, or when the current result
        // fragment is not a BaseWallpaperListFragment.
        if (resultFragment instanceof BaseWallpaperListFragment) {
            return (BaseWallpaperListFragment) resultFragment;
        }
        return null;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only these two fragment types are recorded. The default-tag fragment never replaces
        // resultFragment.
        if (fragment instanceof WallpaperSearchWithResultFragment || fragment instanceof WallpaperSearchWithNoResultFragment) {
            resultFragment = fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        initRootContainer(R.id.root_container);
        initViews();
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            WallpaperSearchWithDefaultTagFragment fragment = new WallpaperSearchWithDefaultTagFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    private void initViews() {
        backButton = (ImageView) this.findViewById(R.id.image_button_of_back);
        clearButton = (ImageView) this.findViewById(R.id.iv_search_content_clear);
        searchInput = (EditText) this.findViewById(R.id.search_content_view);

        searchButton = (TextView) this.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        loadView = this.findViewById(R.id.load_view);

        searchInput.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send and search actions run the search and consume the event. Any other action
                // returns false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        searchInput.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restores the cursor that onTagSelected hides.
                searchInput.setCursorVisible(true);
            }
        });
        searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchInput.setCursorVisible(true);
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The clear button shows only while there is text. Its own setText("") passes
                // through this watcher and hides it again.
                if (TextUtils.isEmpty(text)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
    }

    @Override
    public void onTagSelected(WallpaperTagModel tagModel) {
        if (tagModel != null) {
            searchInput.setText(tagModel.getTagName());
            // Moves the caret to the end of the inserted tag name.
            searchInput.setSelection(tagModel.getTagName().length());
            tagId = tagModel.getTagId();
            // Goes through onClick to search(), so a tag whose name equals the last keyword starts
            // no new search.
            searchButton.performClick();
            searchButton.requestFocus();
            // Focus moves to the button and the cursor is hidden until the input is tapped or
            // focused again.
            searchInput.setCursorVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == searchButton) {
            search();
        }
    }

    final void search() {
        String text = searchInput.getText().toString();
        // Empty text or a repeat of the last searched keyword does nothing. For example, searching
        // "cat" twice replaces the fragment only once. lastKeyword is not cleared by the clear
        // button, so retyping the same word does not reload.
        if (!TextUtils.isEmpty(text) && !text.equals(lastKeyword)) {
            lastKeyword = text;
            hideKeyboard();
            WallpaperSearchWithResultFragment searchFragment = new WallpaperSearchWithResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_KEY_KEYWORD", text);
            searchFragment.setArguments(bundle);
            tagId = -100;

            showFragment(searchFragment);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden loading view takes no layout space.
     */
    public void setLoadingVisible(boolean isShow) {
        loadView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in the container, whether the default-tag fragment
        // or earlier results, before adding the new one.
        ft.replace(R.id.container, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected BaseThemeListFragment getThemeListFragment() {
        // This screen has no theme list.
        return null;
    }

    public void hideKeyboard() {
        super.hideSoftInputMethod(searchInput);
    }
}
