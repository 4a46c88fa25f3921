package unnamed;

import android.content.DialogInterface;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

/**
 * The accepting button of a title's download dialogs: kind 0 downloads a damaged book again,
 * deleting its part files first; kind 1 downloads the parts of a title that has none yet.
 */
public final class EpubZipPositiveListener implements DialogInterface.OnClickListener {
	public final OmcActivity activity;
	public final MediaNugget nugget;
	public final int kind;

	public EpubZipPositiveListener(OmcActivity activity, MediaNugget nugget, int kind) {
		this.activity = activity;
		this.nugget = nugget;
		this.kind = kind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OmcService service = activity.service;
		if (service == null || nugget == null) {
			return;
		}
		for (PartNugget part : (Iterable<PartNugget>) service.loadParts(nugget.sequence)) {
			if (kind == 0) {
				service.deletePartFile(part, false);
			}
			service.queueDownload(part.partNumber);
		}
	}
}
