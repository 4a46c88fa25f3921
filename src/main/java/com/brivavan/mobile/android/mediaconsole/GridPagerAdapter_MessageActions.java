/*
 * Shows a one-row status screen: a text card with the message from setData, a retry card, and,
 * when showOpen is set, an open card. The column constants also serve as action ids, so the same
 * number picks the page in instantiateItem and the behaviour in performAction. Retry asks
 * Activity_Main to reload its titles, so the context must be an Activity_Main. Open asks the phone
 * to open with no media item, shows a confirmation animation and finishes the activity.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.ActionPage;
import android.support.wearable.view.GridPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.service.UtilityService;

//Wear toolkit pager adapter for showing status messages and action buttons
class GridPagerAdapter_MessageActions extends GridPagerAdapter {
    private static final int MESSAGE_COLUMN = 0;
    private static final int RETRY_COLUMN = 1;
    private static final int OPEN_COLUMN = 2;
    /**
     * There are three columns with the open card and two without. Message and retry always come
     * first, so hiding open only drops the last column.
     */
    private static final int GRID_COLUMN_COUNT = 3;
    private Context context;
    private LayoutInflater layoutInflater;
    private String message;
    private boolean showOpen;

    public GridPagerAdapter_MessageActions(Context ctx) {
        context = ctx;
        layoutInflater = LayoutInflater.from(ctx);
    }

    /**
     * Both values are read when columns are counted and pages are built. Before the first call,
     * showOpen is false and message is null.
     */
    public void setData(String message, boolean showOpen) {
        this.message = message;
        this.showOpen = showOpen;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount(int row) {
        // For example, showOpen false gives 2, so the pager only asks for columns 0 and 1 and the
        // open card is never built.
        return showOpen ? GRID_COLUMN_COUNT : GRID_COLUMN_COUNT - 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int row, int column) {
        switch (column) {
            case MESSAGE_COLUMN:
                return getMessageView(container);

            case RETRY_COLUMN:
                return getRetryActionPage(container);

            case OPEN_COLUMN:
                return getOpenActionPage(container);
        }
        // Reached only for a column above OPEN_COLUMN.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int row, int column, Object view) {
        container.removeView((View) view);
    }

    //Execute action based on selected action type
    private void performAction(int column, int animationType) {
        switch (column) {
            case RETRY_COLUMN:
                //Reload titles
                ((Activity_Main) context).loadTitles();
                break;

            case OPEN_COLUMN:
                //Start open action
                //Send open message to device
                UtilityService.startDeviceActivity(context, null, "/omc_start/open");

                //Show done indicator
                Intent intent = new Intent(context, ConfirmationActivity.class);
                intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, animationType);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);

                //Finish this activity
                ((Activity) context).finish();

                break;
        }
    }

    //Create click listener for open/retry action (send intent when tapped)
    private View.OnClickListener actionClickListener(int column, int animationType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The column, not the tapped view, chooses the action, so every card built with a
                // given column behaves the same.
                performAction(column, animationType);
            }
        };
    }

    //Message
    private View getMessageView(ViewGroup container) {
        View mainView = layoutInflater.inflate(R.layout.gridpager_message, container, false);

        //Show message
        TextView messageText = (TextView) mainView.findViewById(R.id.message);
        messageText.setText(message);

        container.addView(mainView);
        return mainView;
    }

    //Open on device action card
    private ActionPage getOpenActionPage(ViewGroup container) {
        //Inflate the view from XML
        ActionPage actionPage = (ActionPage) layoutInflater.inflate(R.layout.gridpager_action, container, false);

        //Get message from string resources
        actionPage.setOnClickListener(actionClickListener(OPEN_COLUMN, ConfirmationActivity.OPEN_ON_PHONE_ANIMATION));
        // The label joins the open string and the generic device name with a space. It may wrap to
        // two lines.
        actionPage.setText(String.format("%s %s", context.getString(R.string.action_open), context.getString(R.string.device)));
        actionPage.setImageDrawable(context.getDrawable(R.drawable.ic_full_openonphone));
        actionPage.getLabel().setMaxLines(2);

        container.addView(actionPage);
        return actionPage;
    }

    //Retry action card
    private ActionPage getRetryActionPage(ViewGroup container) {
        //Inflate the view from XML
        ActionPage actionPage = (ActionPage) layoutInflater.inflate(R.layout.gridpager_action, container, false);

        //Get message from string resources
        actionPage.setOnClickListener(actionClickListener(RETRY_COLUMN, ConfirmationActivity.SUCCESS_ANIMATION));
        // The retry card shows the done icon with the retry label.
        actionPage.setImageResource(R.drawable.ic_done);
        actionPage.setText(context.getString(R.string.retry));

        container.addView(actionPage);
        return actionPage;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by reference because the builders return the views themselves.
        return view == o;
    }
}
