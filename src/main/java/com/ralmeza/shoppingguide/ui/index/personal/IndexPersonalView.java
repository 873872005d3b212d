/*
 * Defines what the presenter may ask of the personal screen: its host activity and the specific
 * rows, text views and logo image it updates.
 */
package com.ralmeza.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {

    /**
     * Gives the presenter an Activity for work that needs one, without depending on the fragment
     * type.
     */
    Activity getHostActivity();

    TextView getTvPersonalVersionNameOld();

    TextView getTvPersonalVersionNameNotificationOld();

    TextView getTvPersonalVersionNameRemindPro();

    TextView getTvPersonalCacheSize();

    LinearLayout getLinearPersonalShare();

    LinearLayout getLinearPersonalUpdateOld();

    TextView getTvPersonalVersionNameRemindOld();

    LinearLayout getLinearPersonalUpdatePro();

    LinearLayout getLinearVersionNamePro();

    TextView getTvPersonalVersionNamePro();

    TextView getTvPersonalVersionNameNotificationPro();

    LinearLayout getLinearDownloadStatusPro();

    TextView getTvPersonalAppUpdateDownloadStatus();

    ImageView getImagePersonalTopLogo();
}
