/*
 * Builds the main watch screen as a grid with one row per media item passed to setData. Each row
 * starts with an info card showing the title, expiry status and format icon over the item's cover.
 * Audiobooks then get a play card and an open card; every other format gets only the open card.
 * Tapping play tells the phone to open the player and starts Activity_Player, while tapping open
 * asks the phone to open the item and shows a confirmation. Both actions then finish the hosting
 * activity, so the context passed in must be an Activity.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.ActionPage;
import android.support.wearable.view.GridPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.ContentType;
import com.brivavan.mobile.android.mediaconsole.service.UtilityService;
import com.brivavan.mobile.android.omcshared.OmcPlayerAction;
import com.brivavan.mobile.android.omcshared.Utils;

import java.util.List;

//Wear toolkit pager adapter for Main Activity
class GridPagerAdapter_Main extends GridPagerAdapter {
    /**
     * Page ids used by instantiateItem. They equal grid columns only for audiobooks, because other
     * rows skip PAGER_PLAYER_ACTION_COLUMN.
     */
    private static final int PAGER_INFO_COLUMN = 0;
    private static final int PAGER_PLAYER_ACTION_COLUMN = 1;
    private static final int PAGER_OPEN_ACTION_COLUMN = 2;
    private static final int GRID_AUDIO_COLUMN_COUNT = 3;
    private static final int GRID_OTHER_COLUMN_COUNT = 2;
    public int playingMediaId = -1;
    /**
     * Read each time an info card is inflated, so a change only affects cards built after it.
     */
    public boolean isRound = false;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<WearMediaNugget> wearMediaNuggets;

    public GridPagerAdapter_Main(Context ctx) {
        context = ctx;
        layoutInflater = LayoutInflater.from(ctx);
    }

    /**
     * The list is kept by reference, not copied. Every other method indexes straight into it by
     * row, so its size and order decide the rows.
     */
    public void setData(List<WearMediaNugget> wearMediaNuggets) {
        this.wearMediaNuggets = wearMediaNuggets;
    }

    @Override
    public int getRowCount() {
        // A null list gives zero rows. The other methods index the list without a null check.
        if (this.wearMediaNuggets == null) {
            return 0;
        } else {
            return this.wearMediaNuggets.size();
        }
    }

    @Override
    public int getColumnCount(int row) {
        // Audiobooks get info, play and open; every other content type gets info and open.
        if (this.wearMediaNuggets.get(row).contentType == ContentType.Audiobook) {
            return GRID_AUDIO_COLUMN_COUNT;
        } else {
            return GRID_OTHER_COLUMN_COUNT;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int row, int column) {
        WearMediaNugget wearMediaNugget = wearMediaNuggets.get(row);

        //Determine pager column
        //If this is not an audiobook, need to increment column by 1 as it's a 2 column grid
        int pagerColumn = column;
        // Non-audiobook rows have no play page, so grid column 1 becomes pager column 2. For
        // example, an eBook's second card (column 1) maps to 2 and gets the open page, while
        // column 0 stays the info card.
        if (wearMediaNugget.contentType != ContentType.Audiobook) {
            if (column > 0) {
                pagerColumn = column + 1;
            }
        }

        switch (pagerColumn) {
            case PAGER_INFO_COLUMN:
                return getInfoView(container, wearMediaNugget);

            case PAGER_PLAYER_ACTION_COLUMN:
                return getPlayActionPage(container, wearMediaNugget);

            case PAGER_OPEN_ACTION_COLUMN:
                return getOpenActionPage(container, wearMediaNugget);
        }
        // Reached only for a pager column outside 0 to 2, which the column counts above never
        // produce.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int row, int column, Object view) {
        // This cast works because each builder adds its card to the container and returns the card
        // itself as the page object.
        container.removeView((View) view);
    }

    //Execute action based on selected action type
    private void performAction(WearMediaNugget wearMediaNugget, String actionType, int animationType) {
        // These literals are the same ones the two action-card builders pass in. Any other string
        // falls through both branches and does nothing.
        if (actionType.equals("/omc_start/open")) {
            //Start open action
            //Send open message to device
            UtilityService.startDeviceActivity(context, wearMediaNugget, actionType);

            //Show done indicator
            Intent intent = new Intent(context, ConfirmationActivity.class);
            // The open card passes OPEN_ON_PHONE_ANIMATION here.
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, animationType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);

            //Finish this activity
            ((Activity) context).finish();

        } else if (actionType.equals("/omc_start/play")) {

            //Start play action
            //Send play message to device
            UtilityService.sendDevicePlayerMessage(context, wearMediaNugget, OmcPlayerAction.Open);

            //Open Activity_Player
            Intent intent = new Intent(context, Activity_Player.class);
            // The whole nugget goes into the Intent as an extra, so WearMediaNugget has to be
            // Serializable or Parcelable for this call.
            intent.putExtra("extra_medianugget", wearMediaNugget);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);

            //Finish this activity
            ((Activity) context).finish();
        }
    }

    //Create click listener for open/play action (send intent when tapped)
    private View.OnClickListener actionClickListener(WearMediaNugget wearMediaNugget, String actionType, int animationType) {
        // The listener captures this card's nugget and action, so each card acts on the item of
        // its own row.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(wearMediaNugget, actionType, animationType);
            }
        };
    }

    //Info card
    private View getInfoView(ViewGroup container, WearMediaNugget wearMediaNugget) {
        View view = layoutInflater.inflate(R.layout.gridpager_main_card, container, false);

        //Set title
        TextView titleText = (TextView) view.findViewById(R.id.title);
        titleText.setText(wearMediaNugget.title);

        //Format expiration date for library book
        TextView statusText = (TextView) view.findViewById(R.id.status);
        // The text is always set, but the line is hidden when the item has no expiration date.
        statusText.setText(Utils.getRemainingDaysText(context, wearMediaNugget.expirationDate));
        statusText.setVisibility(wearMediaNugget.expirationDate != null ? View.VISIBLE : View.GONE);

        //Set icon if applicable
        ImageView contentTypeIcon = (ImageView) view.findViewById(R.id.contentType);
        // -1 marks a content type with no icon. Any type other than the three listed keeps -1,
        // which hides the icon view below.
        int contentTypeIconId = -1;
        switch (wearMediaNugget.contentType) {
            case Audiobook:
                contentTypeIconId = R.drawable.format_icon_audiobook;
                break;
            case eBook:
                contentTypeIconId = R.drawable.format_icon_ebook;
                break;
            case VideoStreaming:
                contentTypeIconId = R.drawable.format_icon_video;
                break;
        }

        if (contentTypeIconId != -1) {
            contentTypeIcon.setImageResource(contentTypeIconId);
        }
        contentTypeIcon.setVisibility(contentTypeIconId != -1 ? View.VISIBLE : View.GONE);

        //Add padding for round watch interface
        view.findViewById(R.id.titleHolder).setPadding(isRound ? 20 : 0, 0, 0, 0);

        // The card is inflated with attach set to false and added here, so this same view can be
        // returned as the page object.
        container.addView(view);
        return view;
    }

    @Override
    public Drawable getBackgroundForRow(int row) {
        WearMediaNugget wearMediaNugget = wearMediaNuggets.get(row);

        if (wearMediaNugget.cover != null) {
            // The cover bitmap is drawn left-aligned. Items without a cover fall back to the
            // default cover drawable.
            BitmapDrawable bg = new BitmapDrawable(context.getResources(), wearMediaNugget.cover);
            bg.setGravity(Gravity.LEFT);
            return bg;
        } else {
            return context.getDrawable(R.drawable.default_cover);
        }
    }

    //Open on device action card
    private ActionPage getOpenActionPage(ViewGroup container, WearMediaNugget wearMediaNugget) {
        //Inflate the view from XML
        ActionPage actionPage = (ActionPage) layoutInflater.inflate(R.layout.gridpager_action, container, false);

        //Get message from string resources
        actionPage.setOnClickListener(actionClickListener(wearMediaNugget, "/omc_start/open", ConfirmationActivity.OPEN_ON_PHONE_ANIMATION));
        // The label joins the open string and the item's nodeName with a space. Two lines leave
        // room for a long node name.
        actionPage.setText(String.format("%s %s", context.getString(R.string.action_open), wearMediaNugget.nodeName));
        actionPage.getLabel().setMaxLines(2);

        container.addView(actionPage);
        return actionPage;
    }

    //Play action card
    private ActionPage getPlayActionPage(ViewGroup container, WearMediaNugget wearMediaNugget) {
        //Inflate the view from XML
        ActionPage actionPage = (ActionPage) layoutInflater.inflate(R.layout.gridpager_action, container, false);

        //Get message from string resources
        actionPage.setOnClickListener(actionClickListener(wearMediaNugget, "/omc_start/play", ConfirmationActivity.SUCCESS_ANIMATION));
        actionPage.setImageResource(R.drawable.icon_play);
        actionPage.setText(context.getString(R.string.action_play));

        container.addView(actionPage);
        return actionPage;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by reference because every builder returns the view itself.
        return view == o;
    }
}
