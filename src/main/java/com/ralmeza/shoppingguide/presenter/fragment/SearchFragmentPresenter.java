/*
 * Drives the search page through the view interface and keeps all page state in two fields,
 * fromHot and searched. loadSearchData reads the start word and wires the search icon, clear
 * button, text box and suggestion list. It then requests the hot words and the level-1 classes,
 * and each answer fills one tag flow. Each text change sends a suggestion request, and an answer
 * is applied only while it still matches the box. searchGoods records the word and opens the
 * results, and refresh re-reads history. Answers are observed on the main thread, so every view
 * call runs there.
 */
package com.ralmeza.shoppingguide.presenter.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.dao.SearchHistoryDaoImpl;
import com.ralmeza.shoppingguide.dao.contract.SearchHistoryDao;
import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralmeza.shoppingguide.net.ApiClient;
import com.ralmeza.shoppingguide.net.ApiParams;
import com.ralmeza.shoppingguide.presenter.fragment.contract.ISearchFragmentPresenter;
import com.ralmeza.shoppingguide.ui.fragment.contract.ISearchFragmentView;
import com.ralmeza.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.ralmeza.shoppingguide.util.intent.IntentUtil;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the search page: hot words, categories, history, suggestions and search.
 */
public class SearchFragmentPresenter implements ISearchFragmentPresenter {

    /**
     * Every request here goes to this root; the r parameter chooses the endpoint.
     */
    private static final String BASE_URL = "https://mapi.shop.example/";

    private ISearchFragmentView view;
    /**
     * The local store behind the history section: the clear button empties it and searchGoods adds
     * to it.
     */
    private SearchHistoryDao historyDao = new SearchHistoryDaoImpl();
    /** The word the page was opened with (the hint, searched when the box is empty), or null. */
    private Goods_Search_Hot_New fromHot;
    /** The word last searched: its suggestions are not shown. */
    private String searched;

    /**
     * Shared by every request. A failure only prints its trace and leaves the views as they were.
     */
    private final Action1<Throwable> onError = throwable -> throwable.printStackTrace();

    public SearchFragmentPresenter(ISearchFragmentView view) {
        this.view = view;
    }

    @Override
    public void loadSearchData() {
        // The extra may be absent, leaving fromHot null. The hint is then kept, and an empty box
        // makes the icon search the empty string.
        fromHot = (Goods_Search_Hot_New) view.getActivityIntent().getSerializableExtra("intent_search_data_from");
        if (fromHot != null) {
            view.getSearchEditText().setHint(fromHot.getName());
        }
        // With an empty box and a start word, the icon searches that word, which is the hint. Any
        // typed text wins, even when fromHot is set.
        view.getRightSearchIcon().setOnClickListener(v -> {
            String keyword = view.getSearchKeyword();
            view.search(keyword.isEmpty() && fromHot != null ? fromHot.getName() : keyword);
        });
        // History is re-read right after deleting, so its section hides at once instead of waiting
        // for refresh.
        view.getClearHistoryLayout().setOnClickListener(v -> {
            historyDao.deleteAll();
            loadSearchHistory();
        });
        // Only afterTextChanged acts. It reads the whole box through the view rather than the
        // Editable, and every edit, clearing included, goes to loadSuggestions.
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadSuggestions(view.getSearchKeyword());
            }
        });
        // A tapped suggestion is searched as is; the list holds the strings from the last accepted
        // suggestion answer.
        view.getRelativeWordListView().setOnItemClickListener(
                (parent, v, position, id) -> view.search((String) parent.getItemAtPosition(position)));

        // Hot words come from home/index-init. Only their names are kept, in the order the server
        // sends them.
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParams.encode("home/index-init"));
        ApiClient.create(BASE_URL)
                .getHomeIndexInit(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    List<String> words = new ArrayList<>();
                    for (Goods_Search_Hot_New hot : response.getData().getHot_search()) {
                        words.add(hot.getName());
                    }
                    showTags(view.getHotListLayout(), view.getHotFlowLayout(), words);
                }, onError);
        // The map is reused with r replaced. It holds nothing else, so the class request carries
        // only home/agg-class.
        params.put("r", ApiParams.encode("home/agg-class"));
        ApiClient.create(BASE_URL)
                .getCategoryPro(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only level-1 class names become tags; the sub-classes in the answer are not
                    // used here.
                    List<String> words = new ArrayList<>();
                    for (ResponseCategoryPro.DataBean category : response.getData()) {
                        words.add(category.getName());
                    }
                    showTags(view.getCategoryListLayout(), view.getCategoryFlowLayout(), words);
                }, onError);
    }

    @Override
    public void loadSearchHistory() {
        List<String> words = new ArrayList<>();
        for (Goods_Search_Hot_New hot : historyDao.queryAll()) {
            words.add(hot.getName());
        }
        // Re-run by refresh and by the clear button, so the section always reflects the store at
        // that moment.
        showTags(view.getHistoryListLayout(), view.getHistoryFlowLayout(), words);
    }

    @Override
    public void refresh() {
        loadSearchHistory();
    }

    @Override
    public void searchGoods(Goods_Search_Hot_New hot) {
        // Set before the results open, so a late suggestion answer for this word is dropped even
        // while the box still holds it.
        searched = hot.getName();
        // The word joins the store now, but the history tags show it only after loadSearchHistory
        // or refresh runs again.
        historyDao.insert(hot);
        view.getRelativeWordLayout().setVisibility(View.GONE);
        IntentUtil.startSearchResult(view.getHostActivity(), searched);
    }

    /** Shows the suggestions for the typed word; an empty box hides them. */
    private void loadSuggestions(final String keyword) {
        // An empty box sends no request and hides the list at once. Any answer still on its way
        // for an earlier word fails the check below, because the box no longer equals that word.
        if (keyword.isEmpty()) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParams.encode("search/suggest"));
        params.put("kw", ApiParams.encode(keyword));
        ApiClient.create(BASE_URL)
                .getSearchSuggest(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An answer for a word no longer in the box, or just searched, is dropped.
                    if (keyword.equals(view.getSearchKeyword()) && !keyword.equals(searched)) {
                        // Example: typing "a" then "ab" sends two requests. If the "a" answer
                        // comes last, the box reads "ab", so that answer is ignored and the "ab"
                        // list stays.
                        view.getRelativeWordListView().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                                android.R.layout.simple_list_item_1, response.getData()));
                        // An empty answer hides the panel rather than showing an empty list.
                        view.getRelativeWordLayout()
                                .setVisibility(response.getData().isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }, onError);
    }

    /** Fills a flow with the words (a tap searches the word); no words hide its section. */
    private void showTags(LinearLayout section, TagFlowLayout flow, final List<String> words) {
        if (flow == null) {
            return; // the page was closed before the answer came
        }
        // An empty list hides the whole section, title included. The adapter is still replaced, so
        // old tags give way to none.
        section.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        flow.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(TagFlowLayout parent, int position, String word) {
                // Tags are plain TextViews built in code, styled only by the background drawable.
                TextView tag = new TextView(parent.getContext());
                tag.setText(word);
                tag.setBackgroundResource(R.drawable.bg_search_tag);
                return tag;
            }
        });
        // The listener captures this call's list, so a tap reads the word from the same list the
        // adapter shows, at the same index.
        flow.setOnTagClickListener((v, position) -> view.search(words.get(position)));
    }
}
