package com.yy.only.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.OnTagSelectedListener;
import com.yy.only.base.fragment.SearchWithDefaultTagFragment;
import com.yy.only.base.fragment.SearchWithResultFragment;
import com.yy.only.base.view.SimpleTextWatcher;
import com.yy.only.diy.model.ThemeTagModel;

/**
 * Theme search: the hot tags first, then the themes matching a keyword or a tag.
 */
public class ThemeSearchActivity extends BaseThemeActivity implements View.OnClickListener, OnTagSelectedListener {
    EditText searchInput;
    private View loadView;
    private String lastKeyword;
    private SearchWithResultFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        initRootContainer(R.id.root_container);
        searchInput = (EditText) findViewById(R.id.search_content_view);
        loadView = findViewById(R.id.load_view);
        findViewById(R.id.image_button_of_back).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        final View clearButton = findViewById(R.id.iv_search_content_clear);
        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SearchWithDefaultTagFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_button_of_back) {
            finish();
        } else if (v.getId() == R.id.search_btn) {
            search();
        } else {
            searchInput.setText("");
        }
    }

    @Override
    public void onTagSelected(ThemeTagModel tagModel) {
        searchInput.setText(tagModel.getTagName());
        searchInput.setSelection(searchInput.length());
        search();
    }

    final void search() {
        String text = searchInput.getText().toString();
        if (!TextUtils.isEmpty(text) && !text.equals(lastKeyword)) {
            lastKeyword = text;
            hideSoftInput();
            resultFragment = new SearchWithResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_KEY_KEYWORD", text);
            resultFragment.setArguments(bundle);
            showFragment(resultFragment);
        }
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    public void setLoading(boolean loading) {
        loadView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void hideSoftInput() {
        hideSoftInputMethod(searchInput);
    }

    @Override
    protected BaseWallpaperListFragment getListFragment() {
        return null;
    }

    @Override
    protected BaseThemeListFragment getThemeListFragment() {
        return resultFragment;
    }
}
