/*
 * Keeps the main tabs in one container. selectTab hides the current fragment, then shows the
 * chosen one or adds it on first use, and commits at once so currentTab and the tab colours match
 * the screen. A push start stores its classify id and sets isFromPush before home is selected. A
 * push arriving while the activity runs also selects home and calls the home fragment's handler.
 * Back goes first to the current tab's static handler, and a back it does not take finishes the
 * activity.
 */
package com.ralmeza.shoppingguide.ui.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.dao.DbHelper;
import com.ralmeza.shoppingguide.storage.prefs.ClassifyPrefs;
import com.ralmeza.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.ralmeza.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.ralmeza.shoppingguide.ui.index.editor.IndexEditorSayFragment;
import com.ralmeza.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.ralmeza.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.ralmeza.shoppingguide.ui.index.personal.IndexPersonalFragment;

/**
 * The app's start: a bottom bar of six tabs, each showing its fragment and hiding the others.
 * A start from a push (extra {@link #EXTRA_PUSH_CLASSIFY_ID}) opens home on the pushed classify.
 */
public class IndexActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_PUSH_CLASSIFY_ID = "push_classify_id";
    /**
     * These indexes address TAB_IDS and fragments alike, so their order must match the ids.
     */
    public static final int TAB_HOME = 0, TAB_CATEGORY = 1, TAB_DDQ = 2, TAB_NINE = 3, TAB_EDITOR = 4, TAB_PERSONAL = 5;
    private static final int[] TAB_IDS = {R.id.tv_index_tab_home, R.id.tv_index_tab_category, R.id.tv_index_tab_ddq,
            R.id.tv_index_tab_nine, R.id.tv_index_tab_editor, R.id.tv_index_tab_personal};

    /**
     * True from a push start until home has opened the pushed classify.
     */
    public static boolean isFromPush = false;
    /**
     * Slots stay null until a tab is first selected; after that each fragment lives as long as the
     * activity, hidden rather than removed.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab yet, so the first selectTab has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DbHelper.init(this);
        setContentView(R.layout.activity_index);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Runs before selectTab so the stored push id is in place when home is created.
        readPush(getIntent());
        selectTab(TAB_HOME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then return this push intent, not the launching one.
        setIntent(intent);
        // An intent without the extra changes nothing and keeps the current tab.
        if (readPush(intent)) {
            selectTab(TAB_HOME);
            // selectTab committed synchronously just before, so the home fragment exists when it
            // handles the push.
            IndexTodayNewsFragment.handlePushIntent();
        }
    }

    private boolean readPush(Intent intent) {
        String classifyId = intent.getStringExtra(EXTRA_PUSH_CLASSIFY_ID);
        if (classifyId == null) {
            return false;
        }
        isFromPush = true;
        // Stored before home is shown, so home can read it from ClassifyPrefs.
        ClassifyPrefs.setPushClassifyId(getApplicationContext(), classifyId);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Ids outside TAB_IDS match no index, so such a click does nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /**
     * Shows the fragment of the tab, creating it on its first selection, and hides the others.
     */
    public void selectTab(int tab) {
        // Selecting the shown tab again does nothing: no commit and no recolouring.
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[tab] == null) {
            fragments[tab] = newTabFragment(tab);
            // The tag is "tab" plus the index, for example "tab2" for the ddq tab.
            transaction.add(R.id.frame_index_content, fragments[tab], "tab" + tab);
        } else {
            transaction.show(fragments[tab]);
        }
        // commitNow runs the transaction before returning, so the fragment is attached by the next
        // line. Allowing state loss lets a push that arrives after the state is saved still switch
        // tabs.
        transaction.commitNowAllowingStateLoss();
        currentTab = tab;
        // The selected tab's text turns red and the others turn grey.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(i == tab ? Color.parseColor("#E53935") : Color.parseColor("#666666"));
        }
    }

    private static Fragment newTabFragment(int tab) {
        // Any index outside 1 to 5 falls through to home.
        switch (tab) {
            case TAB_CATEGORY:
                return IndexCategoryPro1Fg.newInstance();
            case TAB_DDQ:
                return IndexDdqNewFragment.newInstance("ddq");
            case TAB_NINE:
                return IndexNineNewFragment.newInstance("nine");
            case TAB_EDITOR:
                return IndexEditorSayFragment.newInstance("editor");
            case TAB_PERSONAL:
                return IndexPersonalFragment.newInstance("personal");
            default:
                return IndexTodayNewsFragment.newInstance("home");
        }
    }

    /**
     * Back asks the current tab first; the activity finishes when the tab does not take it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is intercepted; other keys keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean handled;
        // Each handler returns true when it used the key. The editor tab has no case, so back
        // always finishes there.
        switch (currentTab) {
            case TAB_HOME:
                handled = IndexTodayNewsFragment.onBackKeyPressed(keyCode, event);
                break;
            case TAB_CATEGORY:
                handled = IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
                break;
            case TAB_DDQ:
                handled = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case TAB_NINE:
                handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case TAB_PERSONAL:
                handled = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            default:
                handled = false;
        }
        if (!handled) {
            finish();
        }
        // true is returned even when finishing, so default back handling never runs as well.
        return true;
    }
}
