package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.DeviceNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.util.ArrayList;

/**
 * Kind 0 lists the account's linked devices (devices, filled by the loading task; this device in
 * bold). Kind 1 is the share dialog's e-mail button, kind 2 its Goodreads button.
 */
public final class DeviceShareHandler extends BaseAdapter implements View.OnClickListener {

    public final int kind;
    public final Activity activity;
    public final OmcService service;
    public final ListView listView;
    public final MediaNugget media;
    public final SourceNugget source;
    public final Dialog dialog;
    public ArrayList devices = new ArrayList();

    public DeviceShareHandler(Activity activity, OmcService service, ListView listView) {
        this(0, activity, service, listView, null, null, null);
        listView.setAdapter(this);
    }

    public DeviceShareHandler(MediaNugget media, Activity activity, SourceNugget source) {
        this(1, activity, null, null, media, source, null);
    }

    public DeviceShareHandler(MediaNugget media, SourceNugget source, Dialog dialog, Activity activity) {
        this(2, activity, null, null, media, source, dialog);
    }

    private DeviceShareHandler(int kind, Activity activity, OmcService service, ListView listView, MediaNugget media, SourceNugget source, Dialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.service = service;
        this.listView = listView;
        this.media = media;
        this.source = source;
        this.dialog = dialog;
    }

    /** Shows the loaded devices. */
    public void setDevices(ArrayList list) {
        this.devices = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        DeviceNugget device = (DeviceNugget) devices.get(position);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(device.name);
        text.setTypeface(null, device.current ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            String title = CryptoUtils.sanitize(media.title);
            StringBuilder body = new StringBuilder(title);
            if (media.hash != null && media.hash.length() > 0) {
                body.append("\n").append(CryptoUtils.sanitize(media.hash));
            }
            if (source != null && source.websiteUrl != null && source.websiteUrl.length() > 0) {
                body.append("\n").append(source.websiteUrl);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
            try {
                activity.startActivity(Intent.createChooser(intent, title));
            } catch (ActivityNotFoundException e) {
                ActivationStore.showMessage(activity, e.getMessage(), false);
            }
        } else if (kind == 2) {
            if (dialog != null) {
                dialog.dismiss();
            }
            GoodreadsOAuthApi.authorize(activity, ((OmcActivity) activity).sessionState, media);
        }
    }
}
